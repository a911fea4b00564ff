/*
 * Builds modal text-entry dialogs on the current activity: one creates a player role from the
 * typed name, the other hands an edited name to a leaderboard layer. Both use one builder with
 * confirm and cancel buttons, and cancel only closes the dialog.
 */
package cn.bravelin.account.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import cn.bravelin.engine.asset.AppContext;
import cn.torlefen.jump.JumpGame;
import cn.torlefen.ninjajump.layer.WinRankLayer;

/**
 * Dialogs that ask the player for a name.
 */
public class AccountDialog {
	public static void showCreateUser() {
		// The field is read only when confirm is pressed, so the listener captures it as a final
		// local.
		final EditText field = new EditText(AppContext.activity);
		show("创建用户", field, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				JumpGame.instance.createRole(field.getText().toString(), false);
			}
		});
	}

	// type names the dialog's kind; there is only the one.
	public static void showRename(int type, String name, final WinRankLayer layer) {
		final EditText field = new EditText(AppContext.activity);
		field.setText(name);
		show("修改名字", field, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				layer.updateName(field.getText().toString());
			}
		});
	}

	private static void show(String title, EditText field, DialogInterface.OnClickListener ok) {
		new AlertDialog.Builder(AppContext.activity).setTitle(title).setView(field)
				.setPositiveButton("确定", ok).setNegativeButton("取消", null).show();
	}
}
