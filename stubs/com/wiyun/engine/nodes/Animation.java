// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.List;

/** Frames (rects of the sprite's texture, or whole textures) with their durations; Animate plays nothing. */
public class Animation extends BaseWYObject {

	private final List<Object> frames = new ArrayList<Object>();
	private final List<Float> durations = new ArrayList<Float>();

	public Animation(int id, byte flags) {
	}

	public void addFrame(float duration, WYRect frame) {
		durations.add(duration);
		frames.add(frame);
	}

	public void addFrame(float duration, Texture2D frame) {
		durations.add(duration);
		frames.add(frame);
	}
}
