// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {

	private final IntervalAction action;

	private RepeatForever(IntervalAction action) {
		this.action = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	/** Without a clock the loop leaves the node where one run of its action ends. */
	public void applyTo(Node node) {
		action.applyTo(node);
	}
}
