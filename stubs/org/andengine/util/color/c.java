package org.andengine.util.color;

// Stand-in for the engine's colour helper.
public class c {
	// A packed ARGB int as a colour.
	public static a a(int argb) {
		return new a((argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f, (argb >>> 24) / 255f);
	}
}
