// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleTo extends IntervalAction {

	private final float duration, from, to;

	private ScaleTo(float duration, float from, float to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	public static ScaleTo make(float duration, float fromScale, float toScale) {
		return new ScaleTo(duration, fromScale, toScale);
	}

	public void applyTo(Node node) {
		node.setScale(to);
	}

	public ScaleTo reverse() {
		return new ScaleTo(duration, to, from);
	}
}
