// Stand-in for the WiYun engine, written from this project's calls (no rendering, no tweening).
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {

	public QuadParticleSystem(int maxParticles) {
		super(maxParticles);
	}
}
