package org.andengine.entity.modifier;

// Stand-in for AndEngine's alpha fade: from one alpha to another over a duration in seconds.
// The node that holds it runs it (UiNode.update).
public class AlphaModifier {
	public final float duration;
	public final float from;
	public final float to;
	public float elapsed;

	public AlphaModifier(float duration, float from, float to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}
}
