// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;

/**
 * The view the engine runs in (a GL surface in the engine; here nothing is drawn). Creating it
 * attaches it to the Director. Touches go unchanged to the running scene's touch-enabled layers,
 * key presses to its key-enabled ones.
 */
public class WYGLSurfaceView extends View {

	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
		requestFocus();
		Director.getInstance().attachInView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down and up reach the layers, and moves and cancels are dropped, unlike the engine,
		// which also passes moves to its layers.
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
			dispatch(Director.getInstance().getRunningScene(), event, null);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		dispatch(Director.getInstance().getRunningScene(), null, event);
		return true;
	}

	private static void dispatch(Node node, MotionEvent touch, KeyEvent key) {
		if (node == null)
			return;
		if (node instanceof Layer) {
			Layer layer = (Layer) node;
			if (touch != null && layer.isTouchEnabled()) {
				if (touch.getActionMasked() == MotionEvent.ACTION_DOWN)
					layer.wyTouchesBegan(touch);
				else
					layer.wyTouchesEnded(touch);
			}
			if (key != null && layer.isKeyEnabled())
				layer.wyKeyDown(key);
		}
		for (Node child : node.getChildren())
			dispatch(child, touch, key);
	}
}
