/*
 * Places a UI node horizontally from a progress value times a scale, plus an offset that drifts
 * over time, with the result wrapped into a fixed width.
 */
package cn.torlefen.c1.vo;

import cn.bravelin.engine.ui.UiNode;

public class SpriteScroller{
	public float offset = 0f;
	public float drift;
	public float scale;
	public UiNode sprite;
	public float wrap;
	
	public SpriteScroller(UiNode sprite, float drift, float scale, float wrap, float offset){
		this.sprite = sprite;
		this.drift = drift;
		this.scale = scale;
		this.wrap = wrap;
		this.offset = offset; 
	}
	public SpriteScroller(UiNode sprite, float drift, float scale, float wrap){
		this.sprite = sprite;
		this.drift = drift;
		this.scale = scale;
		this.wrap = wrap;
	}
	
	public void advance(float progress, float deltaTime){
		offset -= drift * deltaTime;
		// Java % keeps the dividend's sign, so negative positions stay negative: progress 0, scale
		// 1, offset -130 and wrap 100 give x = -30.
		sprite.setX((progress * scale + offset) % wrap);
	}
}
