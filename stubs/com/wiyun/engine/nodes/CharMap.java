// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.Map;

/** Which rect of an AtlasLabel's texture draws each character. */
public class CharMap extends BaseWYObject {

	private final Map<Integer, WYRect> rects = new HashMap<Integer, WYRect>();

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, int charCode) {
		rects.put(charCode, rect);
	}
}
