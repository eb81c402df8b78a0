// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.filters.ColorMatrixColorFilter;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.utils.ResourceDecoder;

import java.io.IOException;
import java.io.InputStream;

/** An image resource; only its pixel size is decoded. */
public class Texture2D extends BaseWYObject {

	private final int resId;
	private final int width, height;
	private ColorMatrixColorFilter colorFilter, appliedFilter;

	private Texture2D(int resId, int width, int height) {
		this.resId = resId;
		this.width = width;
		this.height = height;
	}

	/** Reads the resource through the Director's decoder; an image that does not decode is 0x0. */
	public static Texture2D make(int resId) {
		byte[] data;
		try (InputStream in = Director.getContext().getResources().openRawResource(resId)) {
			data = in.readAllBytes();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		ResourceDecoder decoder = Director.getResourceDecoder();
		if (decoder != null)
			data = decoder.decode(data);
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		return bitmap == null ? new Texture2D(resId, 0, 0) : new Texture2D(resId, bitmap.getWidth(), bitmap.getHeight());
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int getPixelHeight() {
		return height;
	}

	/** The filter that applyFilter puts on the texture; null for none. */
	public void setColorFilter(ColorMatrixColorFilter filter) {
		colorFilter = filter;
	}

	public void applyFilter() {
		appliedFilter = colorFilter;
	}

	/** A copy of this texture, filters included, that can be filtered on its own. */
	public Texture2D clone(int format) {
		Texture2D t = new Texture2D(resId, width, height);
		t.colorFilter = colorFilter;
		t.appliedFilter = appliedFilter;
		return t;
	}
}
