package org.andengine.util.color;

// Stand-in for AndEngine's colour helper.
public class ColorUtils {
	// A packed ARGB int as a colour.
	public static Color convertARGBPackedIntToColor(int argb) {
		return new Color((argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f, (argb >>> 24) / 255f);
	}
}
