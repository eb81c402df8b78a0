// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleBy extends IntervalAction {

	private final float duration, by;

	private ScaleBy(float duration, float by) {
		this.duration = duration;
		this.by = by;
	}

	public static ScaleBy make(float duration, float by) {
		return new ScaleBy(duration, by);
	}

	public void applyTo(Node node) {
		node.setScale(node.getScaleX() * by, node.getScaleY() * by);
	}

	public IntervalAction reverse() {
		return new ScaleBy(duration, 1 / by);
	}
}
