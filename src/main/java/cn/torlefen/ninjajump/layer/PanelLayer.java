/*
 * Gives each layer a screen-sized mask node, a list of clickable buttons taken from its layout,
 * and numbered messages it subscribes to on the engine bus. Subclasses load a layout, call
 * addButton and registerMessage, and override onMessage and onClick. onExit unsubscribes every
 * message and forgets the buttons, so a layer that enters again must repeat those calls.
 */
package cn.torlefen.ninjajump.layer;

import android.view.MotionEvent;
import cn.bravelin.engine.GameEngine;
import cn.bravelin.engine.events.EventListener;
import cn.bravelin.engine.events.GameEvent;
import cn.bravelin.engine.ui.UiButton;
import cn.bravelin.engine.ui.UiNode;
import cn.torlefen.jump.JumpGame;

import java.util.ArrayList;
import org.andengine.input.touch.TouchEvent;

/**
 * Base of the layers: a full-screen mask under the layout, buttons that click, and the messages
 * the layer listens to until it exits.
 */
public class PanelLayer extends UiNode implements EventListener {
	public UiNode mask = new UiNode();
	/**
	 * Captured when the layer is constructed.
	 */
	protected JumpGame gameModel = JumpGame.instance;
	private final ArrayList<UiButton> buttons = new ArrayList<UiButton>();
	private final ArrayList<String> messages = new ArrayList<String>();
	private UiButton pressed;

	public PanelLayer() {
		mask.w = GameEngine.getInstance().getScreenWidth();
		mask.h = GameEngine.getInstance().getScreenHeight();
		addChild(mask);
	}

	public void addButton(String name) {
		addButton(name, null);
	}

	// face, when given, is the node that shows the button pressed.
	public void addButton(String name, UiNode face) {
		// The named child must be a UiButton, which a layout creates only for names starting with
		// "btn".
		UiButton button = (UiButton) getChild(name);
		if (face != null) {
			button.face = face;
		}
		buttons.add(button);
	}

	public void registerMessage(int message) {
		messages.add(String.valueOf(message));
		// Registered under the decimal string of the number, the same form SceneManager.send uses
		// as the event type.
		GameEngine.getInstance().addListener(String.valueOf(message), this);
	}

	public void setText(String name, String text) {
		setText(name, text, this);
	}

	public void setText(String name, String text, UiNode node) {
		node.getChild(name).setText(text);
	}

	@Override
	public void onExit() {
		for (String message : messages) {
			GameEngine.getInstance().removeListener(message, this);
		}
		messages.clear();
		buttons.clear();
	}

	@Override
	public void onEvent(GameEvent event) {
		onMessage(Integer.parseInt(event.type), event.data);
	}

	public void onMessage(int message, Object value) {
	}

	public void onClick(UiButton button, TouchEvent event) {
	}

	/**
	 * A button clicks when a touch goes down and up on it.
	 */
	@Override
	public void touch(TouchEvent event) {
		if (event.action == MotionEvent.ACTION_DOWN) {
			for (UiButton button : buttons) {
				if (button.contains(event.x, event.y)) {
					// If several buttons contain the point, the last one added ends up as the
					// pressed button.
					pressed = button;
					pressed.setPressed(true);
				}
			}
		} else if (event.action == MotionEvent.ACTION_UP && pressed != null) {
			UiButton button = pressed;
			// Cleared before onClick, so a click that opens or closes layers starts with no button
			// pressed. Releasing outside the button cancels the click.
			pressed = null;
			button.setPressed(false);
			if (button.contains(event.x, event.y)) {
				onClick(button, event);
			}
		}
	}
}
