// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeOut extends IntervalAction {

	private final float duration;

	private FadeOut(float duration) {
		this.duration = duration;
	}

	public static FadeOut make(float duration) {
		return new FadeOut(duration);
	}

	public void applyTo(Node node) {
		node.setAlpha(0);
	}

	public IntervalAction reverse() {
		return FadeTo.make(duration, 0, 255);
	}
}
