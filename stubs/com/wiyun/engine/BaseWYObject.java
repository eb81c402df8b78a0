// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine;

public class BaseWYObject {

	public BaseWYObject autoRelease() {
		return this;
	}

	public BaseWYObject autoRelease(boolean release) {
		return this;
	}
}
