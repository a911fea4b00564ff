/*
 * End-of-game panel. On enter it fades a black mask in to 0.8 alpha over 0.5 s, wires its buttons,
 * saves the result and shows the score and best score. It then waits for message 20001 to fill in
 * the rank percentage. Retry and Home both close the layer with 1005 and then send their own scene
 * messages. Share posts a text naming the character and the percentage to Qzone through CeltAgent.
 */
package cn.torlefen.ninjajump.layer;

import cn.torlefen.jump.constant.Config;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.ui.UiButton;
import cn.bravelin.engine.utils.Logger;
import com.celtgame.sdk.CeltAgent;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class WinEndLayer extends GameLayer {

	public WinEndLayer() {
		super();
		loadLayout("game123/ui.json", "WinEnd");
	}
	
	int percent;
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		mask.setColor(Color.BLACK);
		mask.registerModifier(new AlphaModifier(0.5f, 0f, 0.8f));
		
		addButton("btnHome");
		addButton("btnRetry");
		addButton("btnShare");
		
		registerMessage(20001);
		
		// Reset so that a share before message 20001 arrives reports 0 percent.
		percent = 0;
		setText("txtRank", "");
		
		// Saving runs before the texts are set, so the best score is read after the result is
		// stored.
		gameModel.saveResult();
		setText("txtScore", gameModel.result.getScore() + "");
		setText("txtBestScore", gameModel.user.bestScore + "");
		
		// When sharing is turned off, the share button is hidden and btnRank and btnTip are moved
		// to fixed x positions.
		if(Config.getInt("HAS_SHARE") == 0){
			getChild("btnShare").setVisible(false);
			getChild("btnRank").setX(270f);
			getChild("btnTip").setX(400f);
		}
	}

	@Override
	public void onExit() {
		super.onExit();
	}
	
	@Override
	public void onMessage(int message, Object value) {
		super.onMessage(message, value);
		
		switch(message){
		case 20001:
			// The value must be a Float, and intValue truncates it: 87.9 becomes 87. The result is
			// also kept for the share text.
			percent = ((Float)value).intValue();
			setText("txtRank", "超越全国" + percent + "%的玩家");
			break;
		}
	}
	
	
	
	@Override
	public void onClick(UiButton button, TouchEvent event) {
		super.onClick(button, event);
		if(button.name.equals("btnRetry")){
			SceneManager.send(1005, this);
			SceneManager.send(2001);		
		}
		else if(button.name.equals("btnShare")){
			try{
				String tag = "忍者喵";
				// Only thanId 1 and 2 pick another name; any other id keeps the default.
				if(gameModel.result.thanId == 1){
					tag = "疾风兔";
				} else if(gameModel.result.thanId == 2){
					tag = "大侠汪";
				}
				String text = "我用" + tag + "获得了" + gameModel.result.getScore() + "分！超过全宇宙" + percent + "%玩家,你也来试试！";
				CeltAgent.getInstance().onShare(CeltAgent.SHARE_QQ_ZONE, "跳跃吧忍者", text, 0);	
			} 
			catch(Exception e){
				Logger.log("error::share->" + e);
			}
		}
		else if(button.name.equals("btnHome")){
			SceneManager.send(1005, this);
			SceneManager.send(2003);
			SceneManager.send(1002);
		}
	}


}
