// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

/** Keeps its settings; emits nothing. Each pair is (value, variance); colours are r, g, b, a and their variances. */
public class ParticleSystem extends Node {

	private final int maxParticleCount;
	private float duration, emissionRate;
	private Texture2D texture;
	private boolean blendAdditive;
	private float[] gravity, directionAngle, speed, radialAcceleration, tangentialAcceleration;
	private float[] life = { 0, 0 }, startSize, startColor, endColor, positionVariance;

	protected ParticleSystem(int maxParticleCount) {
		this.maxParticleCount = maxParticleCount;
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	/** Seconds of emission; -1 emits for ever. */
	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}

	public void setParticleGravity(float x, float y) {
		gravity = new float[] { x, y };
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		directionAngle = new float[] { angle, variance };
	}

	public void setSpeedVariance(float speed, float variance) {
		this.speed = new float[] { speed, variance };
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
		radialAcceleration = new float[] { accel, variance };
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
		tangentialAcceleration = new float[] { accel, variance };
	}

	public void setLifeVariance(float life, float variance) {
		this.life = new float[] { life, variance };
	}

	public float getLife() {
		return life[0];
	}

	public void setStartSizeVariance(float size, float variance) {
		startSize = new float[] { size, variance };
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
		startColor = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
		endColor = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setParticlePositionVariance(float x, float y, float xVariance, float yVariance) {
		positionVariance = new float[] { x, y, xVariance, yVariance };
	}
}
