// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

public class Scene extends Node {

	public static Scene make() {
		return new Scene();
	}
}
