// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.utils;

/** Turns a resource's bytes, as stored, into the bytes the engine loads (Director.setResourceDecoder). */
public interface ResourceDecoder {

	byte[] decode(byte[] data);
}
