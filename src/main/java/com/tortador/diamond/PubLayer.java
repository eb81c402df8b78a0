/*
 * Each finite effect is added under a tag from of_get_tag and paired with a scheduled
 * of_remove_by_tag for that tag, timed to the effect's length, while looping effects are left for
 * the caller to remove. Delayed calls go through scheduleOnce with a TargetSelector that names a
 * method of this layer by its signature. Drawables whose names are built at run time are resolved
 * through of_res, so a missing name fails at once.
 */
package com.tortador.diamond;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import unnamed.ColoredBurstParticleSystem;
import unnamed.ExplosionParticleSystem;
import unnamed.SnowParticleSystem;
import unnamed.SparkParticleSystem;
import unnamed.ToolLayer;

/**
 * Helpers of the play layer: sprites and number labels fitted to a rect, delayed calls by
 * signature, and the effects. Finite effects leave the layer when they are done.
 */
public class PubLayer extends ToolLayer {

	// Glyphs of a number<font> drawable: equal cells side by side, in this order.
	private static final String NUMBER_CHARS = "0123456789+%()";

	/**
	 * Tags only grow from here, so the first one handed out is 1001.
	 */
	private int lastTag = 1000;
	/**
	 * One manager per layer; as an inner class it uses this layer's of_res and of_play_particle.
	 */
	public ParticleManager particle_manager = new ParticleManager();

	public class ParticleManager {
		// Sparks rise from the bottom centre for the given seconds.
		public void of_play_particle_fireup(float seconds) {
			ParticleSystem ps = SparkParticleSystem.create();
			ps.setDuration(seconds);
			// Math.random() * 4 lies in [0, 4), so the cast plus one picks one of particle_fireup1
			// to particle_fireup4.
			ps.setTexture(Texture2D.make(of_res("particle_fireup" + (1 + (int) (Math.random() * 4)))));
			// Half the window width at y 0, the bottom edge in engine coordinates.
			of_play_particle(ps, Director.getInstance().getWindowSize().width / 2, 0);
		}
	}

	public float DP(float f) {
		return ResolutionIndependent.resolveDp(f);
	}

	public int of_get_tag() {
		return ++lastTag;
	}

	/**
	 * Runs the named method once after delay seconds and passes the delay itself as the first
	 * argument, so the signature must begin with a float parameter.
	 */
	public void of_once(String signature, float delay) {
		scheduleOnce(new TargetSelector(this, signature, new Object[] { Float.valueOf(delay) }), delay);
	}

	/**
	 * Same as above with arg passed second, so the signature must take two floats.
	 */
	public void of_once(String signature, float delay, float arg) {
		scheduleOnce(new TargetSelector(this, signature,
				new Object[] { Float.valueOf(delay), Float.valueOf(arg) }), delay);
	}

	/**
	 * Removal goes through the scheduler so it happens seconds from now; the signature string must
	 * match of_remove_by_tag exactly or the call finds no method.
	 */
	public void of_remove_by_time(float seconds, int tag) {
		scheduleOnce(new TargetSelector(this, "of_remove_by_tag(float,int)",
				new Object[] { Float.valueOf(seconds), Integer.valueOf(tag) }), seconds);
	}

	/**
	 * The float only fills the signature that of_remove_by_time schedules and is not read.
	 */
	public void of_remove_by_tag(float f, int tag) {
		removeChildByTag(tag, true);
	}

	public Sprite of_create_label_sprite(WYRect r, int resId) {
		return of_create_label_sprite(r, resId, 2);
	}

	/**
	 * The sprite takes the rect's size with auto fit and sits at its centre, so r is the whole
	 * on-screen box; it is already on the layer when returned.
	 */
	public Sprite of_create_label_sprite(WYRect r, int resId, int z) {
		Sprite s = Sprite.make(resId);
		s.setContentSize(r.size.width, r.size.height);
		s.setAutoFit(true);
		s.setPosition(r.midX(), r.midY());
		addChild(s, z);
		return s;
	}

	public AtlasLabel of_create_number_label(int font, WYRect r, int digits, int z) {
		// With no tag given, a fresh one from of_get_tag is used.
		return of_create_number_label(font, r, digits, z, of_get_tag());
	}

	public AtlasLabel of_create_number_label(int font, WYRect r, int digits, int z, int tag) {
		// The font number picks the strip: font 2 reads drawable number2.
		Texture2D t = Texture2D.make(of_res("number" + font));
		// Each glyph cell is the strip width over 14: a 280 wide strip gives 20 wide cells, so '+'
		// at index 10 maps to x 200 to 220.
		float w = t.getWidth() / NUMBER_CHARS.length();
		CharMap map = CharMap.make();
		for (int i = 0; i < NUMBER_CHARS.length(); i++) {
			map.mapChar(WYRect.make(i * w, 0, w, t.getHeight()), NUMBER_CHARS.charAt(i));
		}
		AtlasLabel a = AtlasLabel.make("0", t, map);
		// Scaled so the glyph height equals the rect height: a 20 tall strip in a 40 tall rect
		// gives scale 2, and the width then follows from that scale and the digit count, not from
		// the rect.
		a.setScale(r.size.height / t.getHeight());
		a.setPosition(r.midX(), r.midY());
		addChild(a, z, tag);
		return a;
	}

	public void of_play_particle_ring() {
		// Centre of the window.
		WYSize size = Director.getInstance().getWindowSize();
		of_play_particle(ExplosionParticleSystem.create(), size.width / 2, size.height / 2);
	}

	public void of_play_particle_explorsion(int theme, WYPoint p, Texture2D texture, float size) {
		ParticleSystem ps = ColoredBurstParticleSystem.create(theme);
		ps.setTexture(texture);
		// The size is used as the start size with a fifth of it as variance: 30 gives 30 plus or
		// minus 6.
		ps.setStartSizeVariance(size, size / 5);
		of_play_particle(ps, p.x, p.y);
	}

	public void of_play_particle_explorsion2(WYPoint p, Texture2D texture) {
		ParticleSystem ps = ExplosionParticleSystem.create();
		ps.setTexture(texture);
		of_play_particle(ps, p.x, p.y);
	}

	public void of_play_particle_bigflower(float x, float y) {
		of_play_particle(SnowParticleSystem.create(), x, y);
	}

	/**
	 * Every particle burst goes through here: z 7 and a fresh tag, then removal once duration plus
	 * one particle life has passed, so the last particles emitted can finish before the node goes.
	 */
	private void of_play_particle(ParticleSystem ps, float x, float y) {
		int t = of_get_tag();
		ps.setPosition(x, y);
		addChild(ps, 7, t);
		of_remove_by_time(ps.getDuration() + ps.getLife(), t);
	}

	public void of_play_movie_light_row(WYPoint p, float w, float h, int z, int colour) {
		// The colour is appended to the drawable name, so colour 3 reads movie_clear_row_d3; an
		// unknown colour throws from of_res.
		of_play_movie(of_res("movie_clear_row_d" + colour), p, w, h, z);
	}

	public void of_play_movie_light_col(WYPoint p, float w, float h, int z, int colour) {
		of_play_movie(of_res("movie_clear_col_d" + colour), p, w, h, z);
	}

	public void of_play_movie_bomb_v1(WYPoint p, float w, float h, int z) {
		of_play_movie(R.drawable.movie_bomb, p, w, h, z);
	}

	// Shown at p in a w x h box, fading out over 0.5 s, then removed.
	private void of_play_movie(int resId, WYPoint p, float w, float h, int z) {
		Sprite s = Sprite.make(resId);
		s.setContentSize(w, h);
		s.setAutoFit(true);
		s.setPosition(p);
		// Removal below uses the same 0.5 s, so the sprite leaves as the fade ends.
		s.runAction((FadeOut) FadeOut.make(0.5f).autoRelease());
		int t = of_get_tag();
		addChild(s, z, t);
		of_remove_by_time(0.5f, t);
	}

	public Sprite of_play_movie_fire_left(WYRect r, int z) {
		return of_play_movie_fire(R.drawable.movie_fire_left, r, z);
	}

	public Sprite of_play_movie_fire_right(WYRect r, int z) {
		return of_play_movie_fire(R.drawable.movie_fire_right, r, z);
	}

	// A flickering wall of fire that keeps running until the caller hides or removes it.
	private Sprite of_play_movie_fire(int resId, WYRect r, int z) {
		Sprite s = of_create_label_sprite(r, resId, z);
		// Alpha goes from 255 to 150 and back in 0.3 s each, a 0.6 s cycle.
		s.runAction((RepeatForever) RepeatForever.make((Sequence) Sequence.make(
				(FadeTo) FadeTo.make(0.3f, 255, 150).autoRelease(),
				(FadeTo) FadeTo.make(0.3f, 150, 255).autoRelease()).autoRelease()).autoRelease());
		return s;
	}

	/**
	 * Two frames of 0.3 s, looping; the action is returned without being run, so the caller runs
	 * it on its own sprite.
	 */
	public Action of_get_movie_hand() {
		Animation a = new Animation(0, (byte) 0);
		a.addFrame(0.3f, Texture2D.make(R.drawable.movie_hand1));
		a.addFrame(0.3f, Texture2D.make(R.drawable.movie_hand2));
		return (RepeatForever) RepeatForever.make((Animate) Animate.make(a).autoRelease()).autoRelease();
	}

	// The drawable id of a name built at run time, such as "number" + font.
	private static int of_res(String name) {
		try {
			// The field is static, so null is passed as the target of getInt.
			return R.drawable.class.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			// Rethrown as IllegalArgumentException with the reflective cause kept, naming the
			// drawable that was asked for.
			throw new IllegalArgumentException("no drawable " + name, e);
		}
	}
}
