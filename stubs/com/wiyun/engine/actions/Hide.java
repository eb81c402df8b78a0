// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Hide extends FiniteTimeAction {

	public static Hide make() {
		return new Hide();
	}

	public void applyTo(Node node) {
		node.setVisible(false);
	}
}
