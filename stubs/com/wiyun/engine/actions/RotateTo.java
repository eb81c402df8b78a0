// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateTo extends IntervalAction {

	private final float duration, from, to;

	private RotateTo(float duration, float from, float to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	public static RotateTo make(float duration, float fromDegrees, float toDegrees) {
		return new RotateTo(duration, fromDegrees, toDegrees);
	}

	public void applyTo(Node node) {
		node.setRotation(to);
	}

	public IntervalAction reverse() {
		return new RotateTo(duration, to, from);
	}
}
