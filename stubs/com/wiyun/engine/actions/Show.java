// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Show extends FiniteTimeAction {

	public static Show make() {
		return new Show();
	}

	public void applyTo(Node node) {
		node.setVisible(true);
	}
}
