package cn.bravelin.engine.ui;

/**
 * A node that takes clicks within its box.
 */
public class UiButton extends UiNode {
	// The node that shows the press: the button itself, unless the layer gives another.
	public UiNode face = this;

	public boolean contains(float px, float py) {
		return visible && px >= x && px < x + w && py >= y && py < y + h;
	}

	public void setPressed(boolean pressed) {
		face.setAlpha(pressed ? 0.6f : 1f);
	}
}
