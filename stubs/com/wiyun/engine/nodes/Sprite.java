// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {

	private Texture2D texture;
	private WYRect textureRect;
	private boolean autoFit;

	/** A sprite of the texture, as large as the texture. */
	public static Sprite make(Texture2D texture) {
		Sprite s = new Sprite();
		s.texture = texture;
		s.setContentSize(texture.getWidth(), texture.getHeight());
		return s;
	}

	public static Sprite make(int resId) {
		return make(Texture2D.make(resId));
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTextureRect(WYRect rect) {
		textureRect = rect;
	}
}
