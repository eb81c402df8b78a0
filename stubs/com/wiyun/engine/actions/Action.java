// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseWYObject {

	/** Puts the node in the state the action ends in (Node.runAction calls it). */
	public abstract void applyTo(Node node);
}
