// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

public class Button extends Node {

	private Node normal, selected, disabled, focused;
	private Object target;
	private String selector;
	private WYRect[] textureRects;
	private float clickScale = 1;

	/**
	 * Only stores its arguments; the engine's Button also calls selector on target when clicked.
	 */
	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String selector) {
		Button b = new Button();
		b.normal = normal;
		b.selected = selected;
		b.disabled = disabled;
		b.focused = focused;
		b.target = target;
		b.selector = selector;
		return b;
	}

	public void setTextureRect(WYRect normal, WYRect selected, WYRect disabled, WYRect focused) {
		textureRects = new WYRect[] { normal, selected, disabled, focused };
	}

	public void setClickScale(float scale) {
		clickScale = scale;
	}
}
