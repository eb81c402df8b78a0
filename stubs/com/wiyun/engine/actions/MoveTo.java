// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveTo extends IntervalAction {

	private final float duration, x1, y1, x2, y2;

	private MoveTo(float duration, float x1, float y1, float x2, float y2) {
		this.duration = duration;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public static MoveTo make(float duration, float x1, float y1, float x2, float y2) {
		return new MoveTo(duration, x1, y1, x2, y2);
	}

	/**
	 * Puts the node at (x2, y2) at once, whereas the engine's MoveTo moves it there over duration.
	 */
	public void applyTo(Node node) {
		node.setPosition(x2, y2);
	}

	public IntervalAction reverse() {
		return new MoveTo(duration, x2, y2, x1, y1);
	}

	public MoveTo copy_3() {
		return new MoveTo(duration, x1, y1, x2, y2);
	}
}
