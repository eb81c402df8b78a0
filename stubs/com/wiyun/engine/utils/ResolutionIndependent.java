// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.utils;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

public class ResolutionIndependent {

	/** Density-independent pixels to pixels, by the display's density (1 with no view attached yet). */
	public static float resolveDp(float dp) {
		Context context = Director.getContext();
		return context == null ? dp : dp * context.getResources().getDisplayMetrics().density;
	}
}
