/*
 * Builds a short additive particle burst whose start colour is chosen by a theme number. Themes 0
 * to 3 have their own colours and any other value uses a default. create is the only way to obtain
 * one.
 */
package unnamed;

import com.tortador.diamond.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

// 拖尾后消失粒子效果
public final class ColoredBurstParticleSystem extends QuadParticleSystem {

    private ColoredBurstParticleSystem(int theme) {
        // Fixes the pool at 150 particles.
        this(150, theme);
    }

    private ColoredBurstParticleSystem(int totalParticles, int theme) {
        super(totalParticles);

        // Emits for 0.8 seconds, then stops.
        setDuration(0.8f);

        setParticleGravity(0, 0);
        setDirectionAngleVariance(90, 0);
        setSpeedVariance(55, 5);
        setLifeVariance(0.2f, 0.05f);

        setStartSizeVariance(10, 2);

        // The rate is pool size divided by life, so the pool refills once per lifetime: 150 / 0.2
        // s gives 750 per second.
        setEmissionRate(getMaxParticleCount() / getLife());
        // Themes 0 to 3 share the colour variance and an end colour of black at 0.84 alpha,
        // differing only in start RGB. The default uses smaller variance and ends fully opaque.
        switch (theme) {
            case 0:
                setStartColorVariance(0.89f, 0.56f, 0.36f, 1.0f, 0.2f, 0.2f, 0.2f, 0.5f);
                setEndColorVariance(0, 0, 0, 0.84f, 0, 0, 0, 0);
                break;
            case 1:
                setStartColorVariance(0.89f, 0.56f, 1f, 1.0f, 0.2f, 0.2f, 0.2f, 0.5f);
                setEndColorVariance(0, 0, 0, 0.84f, 0, 0, 0, 0);
                break;
            case 2:
                setStartColorVariance(0.354f, 0.56f, 0, 1.0f, 0.2f, 0.2f, 0.2f, 0.5f);
                setEndColorVariance(0, 0, 0, 0.84f, 0, 0, 0, 0);
                break;
            case 3:
                setStartColorVariance(0f, 1f, 1f, 1.0f, 0.2f, 0.2f, 0.2f, 0.5f);
                setEndColorVariance(0, 0, 0, 0.84f, 0, 0, 0, 0);
                break;
            default:
                setStartColorVariance(0.8f, 0.4f, 0.7f, 1.0f, 0, 0, 0.2f, 0.1f);
                setEndColorVariance(0, 0, 0, 1, 0, 0, 0, 0);
                break;
        }
        setTexture(Texture2D.make(R.drawable.particle_fire));

        setBlendAdditive(true);

    }

    /**
     * Creates the burst
     */
    public static ParticleSystem create(int theme) {
        return new ColoredBurstParticleSystem(theme);
    }
}
