package org.andengine.input.touch;

// Stand-in for the engine's touch: a MotionEvent action at a point in reference coordinates.
public class a {
	public final int action;
	public final float x;
	public final float y;

	public a(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
