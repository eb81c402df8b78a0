// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

/** Gets the view's touches and keys (see WYGLSurfaceView) while enabled. */
public class Layer extends Node {

	private boolean keyEnabled, touchEnabled;

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public boolean isKeyEnabled() {
		return keyEnabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}
}
