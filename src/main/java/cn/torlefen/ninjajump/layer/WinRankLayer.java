/*
 * Leaderboard panel. On enter it shows an opaque tan mask, adds its buttons and a list container
 * at y 90, and registers its messages. If the user has no uuid yet it asks for an account;
 * otherwise it requests the ranking. Message 20002 delivers the rows to fillRankList. 20003
 * reloads after an account is created, and 20004 marks a rename that the next onUpdate redraws.
 * The two tab buttons switch showMine and reload. On exit the references are dropped and the
 * model's rank data is cleared.
 */
package cn.torlefen.ninjajump.layer;

import cn.torlefen.c1.vo.ORankItem;
import cn.bravelin.engine.GameEngine;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.ui.UiButton;
import cn.bravelin.engine.ui.UiNode;
import cn.bravelin.engine.utils.ColorParser;
import cn.bravelin.account.ui.AccountDialog;

import java.util.ArrayList;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.ColorUtils;

public class WinRankLayer extends PanelLayer {

	public WinRankLayer() {
		super();
		loadLayout("game123/ui.json", "WinRank");
	}
	
	private UiNode rankList;
	private boolean showMine;
	private ArrayList<ORankItem> rankItems;
	
	@Override
	public void onExit() {
		rankList = null;
		rankItems = null;
		gameModel.clearRank();
		super.onExit();
	}
	
	
	

	@Override
	public void onEnter() {
		super.onEnter();
		
		mask.setColor(ColorUtils.convertARGBPackedIntToColor(ColorParser.parse("#F1CF88")));
		mask.setAlpha(1f);
		addButton("btnReturn");
		addButton("btnRankMe");
		addButton("btnRankTop");
		addButton("btnRename");
		
		//排行榜
		rankList = new UiNode();
		rankList.setY(90);
		addChild(rankList);
		
		registerMessage(20002);
		registerMessage(20004);
		registerMessage(20003);
		registerMessage(10002);
		registerMessage(10001);
		
		showMine = false;
		// No uuid means no account exists yet, so loading waits for message 20003, which follows
		// account creation.
		if(gameModel.user.uuid == null){
			AccountDialog.showCreateUser();
		}else{
			gameModel.loadRank(showMine);
		}
	}
	
	public void updateName(String newName){
		gameModel.rename(newName);
	}
	
	
	@Override
	public void onMessage(int message, Object value) {
		super.onMessage(message, value);
		switch(message){
		case 20002:
			//排行榜
			fillRankList((ArrayList<ORankItem>)value);
			break;
		case 20003:
			gameModel.loadRank(showMine);
			GameEngine.getInstance().showToast("创建用户成功");
			break;
		case 20004:
			// Only sets a flag, so the cells are rebuilt in the next onUpdate and not inside the
			// message handler.
			pendingRename = true;
			break;
		case 10001:
		case 10002:
			GameEngine.getInstance().showToast("网络异常，无法读取数据");
			break;
		}
	}
	
	@Override
	public void onClick(UiButton button, TouchEvent event) {
		super.onClick(button, event);
		if(button.name.equals("btnRename")){
			if(gameModel.user.uuid == null){
				AccountDialog.showCreateUser();
			}else{
				AccountDialog.showRename(0, gameModel.user.name, this);
			}
		}else
		if(button.name.equals("btnRankMe")){
			showMine = true;
			refreshTabs();
			gameModel.loadRank(showMine);
		}
		else if(button.name.equals("btnRankTop")){
			showMine = false;
			refreshTabs();
			gameModel.loadRank(showMine);
		}
		else if(button.name.equals("btnReturn")){
			SceneManager.send(1005, this);
		}

	}
	
	
	
	// 异步消息处理
	private boolean pendingRename;
	@Override
	protected void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
		if(pendingRename){
			pendingRename = false;
			// Redraws from the stored rows so that the own row picks up the new user name; if no
			// list has arrived yet, the flag is cleared and no toast is shown.
			if(rankItems != null){
				fillRankList(rankItems);
				GameEngine.getInstance().showToast("改名成功");
			}
		}
	}
	
	

	
	private void refreshTabs(){
		// Only the tab you can switch to is visible: with showMine true, only btnRankTop shows.
		getChild("btnRankMe").setVisible(!showMine);
		getChild("btnRankTop").setVisible(showMine);
		rankList.removeAllChildren();
	}
	
	// 排行榜单元格
	private void fillRankList(ArrayList<ORankItem> items){
		
		// refreshTabs empties rankList first, so refilling the list after a rename does not
		// duplicate cells.
		refreshTabs();
		
		rankItems = items;
		UiNode cell;
		ORankItem item;		
		for(int i=0;i<items.size();i++){
			item = items.get(i);
			cell = new UiNode();
			cell.loadLayout("game123/ui.json", "CpRankItem");
			setText("txtRank", item.rank+"", cell);
			// A row with uid 0 shows the current user name from the model, so a rename shows up
			// without reloading the ranking.
			setText("txtName", (item.uid==0?(gameModel.user.name+"(我)"):item.name), cell);
			setText("txtScore", item.bestScore+"", cell);
			cell.getChild("spThan").setFrame(item.thanId);
			// Rows are 60 apart inside the container at y 90, so the third row (i = 2) sits at y
			// 120 in the list and 210 in the layer.
			cell.setY(i*60);
			cell.setX(0f);
			rankList.addChild(cell);
		}
	}

}
