// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

import android.os.Handler;
import android.os.Looper;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Node extends BaseWYObject {

	/** The engine clock: scheduled calls run on the main thread's Looper. */
	private static final Handler clock = new Handler(Looper.getMainLooper());

	private Node parent;
	private final List<Node> children = new ArrayList<Node>();
	private int z, tag;
	private float x, y, width, height, anchorX = 0.5f, anchorY = 0.5f;
	private float scaleX = 1, scaleY = 1, rotation;
	private int alpha = 255;
	private boolean visible = true;
	/** Actions that keep running after runAction (RepeatForever); the others end at once. */
	private final List<Action> actions = new ArrayList<Action>();

	public void addChild(Node child) {
		addChild(child, 0, 0);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, 0);
	}

	/** Children stay ordered by z, later ones after earlier ones of the same z. */
	public void addChild(Node child, int z, int tag) {
		child.parent = this;
		child.z = z;
		child.tag = tag;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z)
			i--;
		children.add(i, child);
	}

	/**
	 * The cleanup flag is ignored here, so the child keeps its RepeatForever actions; in the
	 * engine, cleanup stops the child's actions and scheduled calls.
	 */
	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child))
			child.parent = null;
	}

	public Node getChildByTag(int tag) {
		for (Node child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		Node child = getChildByTag(tag);
		if (child != null)
			removeChild(child, cleanup);
	}

	public Node getParent() {
		return parent;
	}

	/** A copy, in z order. */
	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	/** The position plus the positions of all parents. */
	public WYPoint getAbsolutePosition() {
		float ax = 0, ay = 0;
		for (Node n = this; n != null; n = n.parent) {
			ax += n.x;
			ay += n.y;
		}
		return WYPoint.make(ax, ay);
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	/** Applies the action's end state now; a RepeatForever is kept as running. */
	public void runAction(Action action) {
		action.applyTo(this);
		if (action instanceof com.wiyun.engine.actions.RepeatForever)
			actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void stopAllActions(boolean cleanup) {
		stopAllActions();
	}

	/**
	 * Calls the selector once after delay seconds, unless by then this node is no longer in the
	 * Director's running scene (its scene left, or the node was taken out of it).
	 */
	public void scheduleOnce(final TargetSelector selector, float delay) {
		clock.postDelayed(new Runnable() {
			public void run() {
				Node root = Node.this;
				while (root.parent != null)
					root = root.parent;
				if (root == Director.getInstance().getRunningScene())
					selector.invoke();
			}
		}, (long) (delay * 1000));
	}
}
