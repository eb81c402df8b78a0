// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.types;

public class WYPoint {

	public float x, y;

	public static WYPoint make(float x, float y) {
		WYPoint p = new WYPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static float distance(WYPoint a, WYPoint b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}
}
