// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class DelayTime extends IntervalAction {

	public static DelayTime make(float duration) {
		return new DelayTime();
	}

	public void applyTo(Node node) {
	}

	public IntervalAction reverse() {
		return new DelayTime();
	}
}
