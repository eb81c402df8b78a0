/*
 * Two-second additive explosion of up to 250 particles, emitted in every direction, pushed
 * sideways by strong tangential acceleration and fading from random greyish colours towards opaque
 * black. create is the only entry point.
 */
package unnamed;

import com.tortador.diamond.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

// 爆炸效果
public final class ExplosionParticleSystem extends QuadParticleSystem {

    protected ExplosionParticleSystem() {
        this(250);
    }

    private ExplosionParticleSystem(int totalParticles) {
        super(totalParticles);

        setDuration(2.0f);
        // A variance of 360 around 90 degrees spreads emission over the whole circle.
        setDirectionAngleVariance(90, 360);
        setSpeedVariance(200, 0);
        setRadialAccelerationVariance(-50, 5);
        setTangentialAccelerationVariance(600, 0);
        setLifeVariance(3, 0);
        setStartSizeVariance(30, 20);

        // At 1000 per second the 250-particle pool fills in a quarter second; with a 3-second
        // life, no slot frees up before the 2-second duration ends.
        setEmissionRate(1000);
        setStartColorVariance(.5f, .5f, .5f, 1, .5f, .5f, .5f, .5f);
        setEndColorVariance(0, 0, 0, 1, 0, 0, 0, 0);

        setTexture(Texture2D.make(R.drawable.particle_snow1));

        setBlendAdditive(true);

    }

    /**
     * Creates an exploding particle system
     */
    public static ParticleSystem create() {
        return new ExplosionParticleSystem();
    }

}
