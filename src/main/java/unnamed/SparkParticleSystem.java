/*
 * Endless additive spark emitter of 50 particles. The particles are long-lived, spread in all
 * directions and are pulled back by negative radial acceleration. A duration of -1 keeps it
 * running until it is removed or stopped.
 */
package unnamed;

import com.tortador.diamond.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

// 火花粒子效果
public final class SparkParticleSystem extends QuadParticleSystem {

    protected SparkParticleSystem() {
        this(50);
    }

    private SparkParticleSystem(int totalParticles) {
        super(totalParticles);

        setDuration(-1);
        // A variance of 270 around 90 degrees covers the full circle.
        setDirectionAngleVariance(90, 270);
        setSpeedVariance(180, 80);
        setRadialAccelerationVariance(-160, 0);
        setTangentialAccelerationVariance(10, 0);
        setLifeVariance(6, 2);
        setStartSizeVariance(20, 6);

        // The pool is spread over one lifetime: 50 / 6 s gives about 8.3 particles per second.
        setEmissionRate(getMaxParticleCount() / getLife());
        setStartColorVariance(.5f, .5f, .5f, 1, .5f, .5f, .5f, .5f);
        setEndColorVariance(0, 0, 0, .5f, 0, 0, 0, 0);

        setTexture(Texture2D.make(R.drawable.particle_stars1));

        setBlendAdditive(true);
    }

    /**
     * Creates a spark particle system
     */
    public static ParticleSystem create() {
        return new SparkParticleSystem();
    }

}
