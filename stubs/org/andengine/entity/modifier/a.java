package org.andengine.entity.modifier;

// Stand-in for the engine's alpha fade: from one alpha to another over a duration in seconds.
// The node that holds it runs it (UiNode.update).
public class a {
	public final float duration;
	public final float from;
	public final float to;
	public float elapsed;

	public a(float duration, float from, float to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}
}
