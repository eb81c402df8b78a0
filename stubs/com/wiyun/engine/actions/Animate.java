// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;

public class Animate extends IntervalAction {

	private final Animation animation;

	private Animate(Animation animation) {
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	public void applyTo(Node node) {
	}

	public IntervalAction reverse() {
		return new Animate(animation);
	}
}
