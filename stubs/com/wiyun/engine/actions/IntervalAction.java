// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

public abstract class IntervalAction extends FiniteTimeAction {

	public abstract IntervalAction reverse();
}
