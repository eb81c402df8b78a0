// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class AtlasLabel extends Node {

	private String text;
	private Texture2D texture;
	private CharMap charMap;
	private int alignment;

	public static AtlasLabel make(String text, Texture2D texture, CharMap charMap) {
		AtlasLabel label = new AtlasLabel();
		label.text = text;
		label.texture = texture;
		label.charMap = charMap;
		return label;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
