/*
 * Start panel for choosing among types 0, 1 and 2, shown as frames of spSwitch. On enter it may
 * preselect type 1 or 2 at random, and it shows the first-pay button only while the config allows
 * it and the user has not bought it. Play starts the game at once unless the chosen type is
 * locked. If it is locked, a promo is shown, and its result comes back as message 50001: success
 * keeps the chosen type, failure falls back to type 0, and either way the game then starts and the
 * layer closes.
 */
package cn.torlefen.ninjajump.layer;

import cn.torlefen.jump.Promo;
import cn.torlefen.jump.constant.Config;
import cn.bravelin.engine.core.SceneManager;
import cn.bravelin.engine.ui.UiButton;
import cn.bravelin.engine.ui.UiNode;
import cn.bravelin.engine.utils.Logger;
import org.andengine.input.touch.TouchEvent;

public class WinStartLayer extends GameLayer {

	private UiNode switchSprite;
	private int selectedType;
	
	public WinStartLayer() {
		super();
		loadLayout("game123/ui.json", "WinStart");
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		mask.setAlpha(0f);
		
		switchSprite = getChild("spSwitch");
		// Math.random()*10000 lies in [0, 10000), so a ratio of 7000 preselects type 1 or 2 about
		// 30% of the time; a ratio of 10000 or more never does.
		if(!Promo.usesCustomPay() && Math.random()*10000 > Config.getInt("DEFAULT_SUPER_THAN_RATIO")){
			selectType(Math.random()>0.5? 2:1);
		}else
			selectType(0);

		addButton("btnPlay");
		addButton("btnSwitch", switchSprite);		
		addButton("btnFirstPay");
		getChild("btnFirstPay").setVisible(1==Config.getInt("HAS_FIRST_PAY") && gameModel.user.hasBuyFrist==false);
		
		registerMessage(50001);
		registerMessage(30003);
	}
	@Override
	public void onExit() {
		super.onExit();
	}
	
	@Override
	public void onMessage(int message, Object value) {
		super.onMessage(message, value);
		
		switch(message){
		case 30003:
			// Message 30003 re-checks the same condition as onEnter, so the button hides once the
			// purchase is recorded.
			getChild("btnFirstPay").setVisible(1==Config.getInt("HAS_FIRST_PAY") && gameModel.user.hasBuyFrist==false);
			break;
		case 50001:
			boolean success = (Boolean)value;
			if(success){
				gameModel.selectThan(selectedType);
			}else{
				gameModel.selectThan(0);
			}			
			SceneManager.send(2004);
			SceneManager.send(1005, this);
			break;
		}
	}
	
	@Override
	public void onClick(UiButton button, TouchEvent event) {
		Logger.log("WinStart::onClick");
		super.onClick(button, event);
		if(button.name.equals("btnSwitch")){
			// Cycles through the types from the current frame: 0 to 1, 1 to 2, 2 back to 0.
			int type = (switchSprite.frameIndex + 1) % 3;
			selectType(type);
		}
		else if(button.name.equals("btnFirstPay")){
			Promo.showPromo(5, 0);			
		}
		else if(button.name.equals("btnPlay")){
			if(true == isTypeLocked()){
				Promo.showPromo(selectedType, 1001);
			}else{
				SceneManager.send(2004);
				SceneManager.send(1005, this);
			}
		}
	}
	
	
	private void selectType(int type){
		selectedType = type;
		switchSprite.setFrame(type);
		gameModel.selectThan(type);
		// The price label shows only on a locked type.
		switchSprite.getChild("txtPrice").setVisible(isTypeLocked());
	}
	
	private boolean isTypeLocked(){
		// indexOf returns -1 when the type is not in the user's thanIds, so any nonzero type the
		// user does not own is locked, and type 0 never is.
		return selectedType!=0 && -1>=gameModel.user.thanIds.indexOf(selectedType);
	}
	

}
