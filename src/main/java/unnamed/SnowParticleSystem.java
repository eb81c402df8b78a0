/*
 * Game-engine quad particle system for snow: up to 300 particles spread horizontally by the
 * window's width. They move downward at about 330 with a 5-degree spread and fade from near-white
 * to transparent.
 */
package unnamed;

import com.tortador.diamond.R;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public final class SnowParticleSystem extends QuadParticleSystem {

	protected SnowParticleSystem() {
		this(300);
	}

	private SnowParticleSystem(int maxParticles) {
		super(maxParticles);
		setDuration(8F);
		setParticleGravity(0.0F, -10F);
		setDirectionAngleVariance(-90F, 5F);
		setSpeedVariance(330F, 50F);
		setRadialAccelerationVariance(0.0F, 1.0F);
		setTangentialAccelerationVariance(0.0F, 1.0F);
		setParticlePositionVariance(0.0F,
				0.0F,
				com.wiyun.engine.nodes.Director.getInstance()
						.getWindowSize().width, 0.0F);
		setLifeVariance(5F, 1.5F);
		setStartSizeVariance(20F, 5F);
		// Emission rate is the maximum count over the mean life, which keeps the pool about full:
		// 300 / 5 = 60 particles per second.
		setEmissionRate(getMaxParticleCount() / getLife());
		setStartColorVariance(0.9F,
				0.9F,
				0.9F,
				1.0F,
				0.0F,
				0.0F, 0.1F, 0.0F);
		setEndColorVariance(1.0F,
				1.0F,
				1.0F,
				0.0F,
				0.0F,
				0.0F,
				0.0F,
				0.0F);
		setTexture(com.wiyun.engine.opengl.Texture2D.make(R.drawable.particle_snow1));
		setBlendAdditive(false);
	}

	public static ParticleSystem create() {
		return new SnowParticleSystem();
	}
}
