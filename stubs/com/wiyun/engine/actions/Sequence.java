// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {

	private final FiniteTimeAction[] steps;

	private Sequence(FiniteTimeAction[] steps) {
		this.steps = steps;
	}

	public static Sequence make(FiniteTimeAction... steps) {
		return new Sequence(steps.clone());
	}

	public void applyTo(Node node) {
		for (FiniteTimeAction step : steps)
			step.applyTo(node);
	}

	/** The steps backwards, each reversed (Show and Hide swap). */
	public IntervalAction reverse() {
		FiniteTimeAction[] back = new FiniteTimeAction[steps.length];
		for (int i = 0; i < steps.length; i++) {
			FiniteTimeAction step = steps[steps.length - 1 - i];
			back[i] = step instanceof IntervalAction ? ((IntervalAction) step).reverse()
					: step instanceof Show ? Hide.make() : Show.make();
		}
		return new Sequence(back);
	}

	public Sequence copy_3() {
		return new Sequence(steps.clone());
	}
}
