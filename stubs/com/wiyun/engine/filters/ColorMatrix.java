// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.filters;

import com.wiyun.engine.BaseWYObject;

public class ColorMatrix extends BaseWYObject {

	private float saturation = 1;

	public static ColorMatrix make() {
		return new ColorMatrix();
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}
}
