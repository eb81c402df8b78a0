// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends IntervalAction {

	private final float duration, degrees;

	private RotateBy(float duration, float degrees) {
		this.duration = duration;
		this.degrees = degrees;
	}

	public static RotateBy make(float duration, float degrees) {
		return new RotateBy(duration, degrees);
	}

	public void applyTo(Node node) {
		node.setRotation(node.getRotation() + degrees);
	}

	public IntervalAction reverse() {
		return new RotateBy(duration, -degrees);
	}
}
