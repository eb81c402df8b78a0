// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeTo extends IntervalAction {

	private final float duration;
	private final int from, to;

	private FadeTo(float duration, int from, int to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	public static FadeTo make(float duration, int fromAlpha, int toAlpha) {
		return new FadeTo(duration, fromAlpha, toAlpha);
	}

	public void applyTo(Node node) {
		node.setAlpha(to);
	}

	public IntervalAction reverse() {
		return new FadeTo(duration, to, from);
	}
}
