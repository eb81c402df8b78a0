// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.filters;

import com.wiyun.engine.BaseWYObject;

public class ColorMatrixColorFilter extends BaseWYObject {

	private ColorMatrix matrix;

	public static ColorMatrixColorFilter make(ColorMatrix matrix) {
		ColorMatrixColorFilter f = new ColorMatrixColorFilter();
		f.matrix = matrix;
		return f;
	}
}
