package cn.torlefen.c1.vo;

public class Rect {
	public float x;
	public float y;
	public float width;
	public float height;
	public int id;

	public Rect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	// True when the two overlap; touching edges do not count.
	public static boolean intersects(Rect a, Rect b) {
		return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
	}
}
