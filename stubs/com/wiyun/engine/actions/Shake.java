// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Shake extends IntervalAction {

	public static Shake make(float duration, float amplitude) {
		return new Shake();
	}

	public void applyTo(Node node) {
	}

	public IntervalAction reverse() {
		return new Shake();
	}
}
