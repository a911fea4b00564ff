package org.andengine.util.color;

// Stand-in for AndEngine's colour: red, green, blue and alpha from 0 to 1.
public class Color {
	public static final Color BLACK = new Color(0f, 0f, 0f, 1f);

	public final float red;
	public final float green;
	public final float blue;
	public final float alpha;

	public Color(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
