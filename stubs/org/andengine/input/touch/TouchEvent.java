package org.andengine.input.touch;

// Stand-in for AndEngine's touch: a MotionEvent action at a point in reference coordinates.
public class TouchEvent {
	public final int action;
	public final float x;
	public final float y;

	public TouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
