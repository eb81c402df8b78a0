// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResourceDecoder;

import java.util.ArrayList;
import java.util.List;

/** Runs a stack of scenes in the view it is attached to (WYGLSurfaceView). */
public class Director {

	private static Director instance;
	/** The context of the last attached view; resources load through it. */
	private static Context context;
	private static ResourceDecoder decoder;

	private View view;
	private final List<Scene> scenes = new ArrayList<Scene>();

	public static Director getInstance() {
		if (instance == null)
			instance = new Director();
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	/** Every resource the engine loads passes through the decoder. */
	public static void setResourceDecoder(ResourceDecoder resourceDecoder) {
		decoder = resourceDecoder;
	}

	public static ResourceDecoder getResourceDecoder() {
		return decoder;
	}

	public void attachInView(View v) {
		view = v;
		context = v.getContext();
	}

	/** The view's size, or the display's while the view has not been laid out. */
	public WYSize getWindowSize() {
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
			return WYSize.make(view.getWidth(), view.getHeight());
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	/** View coordinates (y down) to the engine's (y up). */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	/** Starts a run with this scene; scenes left from an earlier run leave first. */
	public void runWithScene(Scene scene) {
		while (!scenes.isEmpty())
			exit(scenes.remove(scenes.size() - 1));
		scenes.add(scene);
		enter(scene);
	}

	public void replaceScene(Scene scene) {
		if (!scenes.isEmpty())
			exit(scenes.remove(scenes.size() - 1));
		scenes.add(scene);
		enter(scene);
	}

	/** The scene below comes back; popping the last one ends the run and its Activity. */
	public void popScene() {
		exit(scenes.remove(scenes.size() - 1));
		if (!scenes.isEmpty()) {
			enter(getRunningScene());
			return;
		}
		View v = view;
		end();
		if (v != null)
			((Activity) v.getContext()).finish();
	}

	/** Scenes still on the stack leave, and the next getInstance() starts afresh. */
	public void end() {
		while (!scenes.isEmpty())
			exit(scenes.remove(scenes.size() - 1));
		if (instance == this)
			instance = null;
	}

	private static void enter(Scene scene) {
		List<Node> nodes = new ArrayList<Node>();
		collect(scene, nodes);
		for (Node n : nodes)
			if (n instanceof INodeVirtualMethods)
				((INodeVirtualMethods) n).jOnEnter();
		for (Node n : nodes)
			if (n instanceof INodeVirtualMethods)
				((INodeVirtualMethods) n).jOnEnterTransitionDidFinish();
	}

	private static void exit(Scene scene) {
		List<Node> nodes = new ArrayList<Node>();
		collect(scene, nodes);
		for (Node n : nodes)
			if (n instanceof INodeVirtualMethods)
				((INodeVirtualMethods) n).jOnExit();
	}

	private static void collect(Node node, List<Node> out) {
		out.add(node);
		for (Node child : node.getChildren())
			collect(child, out);
	}
}
