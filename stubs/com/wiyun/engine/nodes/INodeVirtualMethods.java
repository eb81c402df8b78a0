// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

/** Callbacks of a node in a scene: the Director calls the enter and exit ones (nothing draws). */
public interface INodeVirtualMethods {

	void jDraw();

	void jOnEnter();

	void jOnEnterTransitionDidFinish();

	void jOnExit();
}
