/*
 * Static audio hub: short effects play through one SoundPool filled in init, and background music
 * plays through a single looping MediaPlayer. init must run before playSound; until then the sound
 * fields are 0 and loaded is false. Both switches start off: effects need setSoundEnabled(true)
 * and music needs musicEnabled set directly. All playback errors are swallowed, so a failure only
 * means silence.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.tortador.diamond.R;

final public class SoundManager {

    /**
     * The sound fields hold SoundPool sample IDs returned by load, not resource IDs; pass them to
     * playSound.
     */
    public static int            soundBlast;
    public static int            soundStart;
    public static int            soundCheer;

    public static int            soundFireworks1;
    public static int            soundFireworks2;
    public static int            soundLose;
    public static int            soundBigCombo;
    public static int            soundTimeWarning;
    public static int            soundPillBreak;

    public static int            soundTimeOver;
    public static int            soundComboHigh;

    public static int            soundDiamondLevelUp;
    public static int            soundListMore;
    public static int            soundNextLevel;
    public static int            soundSwap;
    public static int            soundPreDestroy;
    public static int            soundBomb;
    public static int            soundLightning;
    public static int            soundLevelUp;

    public static int            soundNote1;
    public static int            soundNote2;
    public static int            soundNote3;
    public static int            soundNote4;
    public static int            soundNote5;
    public static int            soundNote6;
    public static int            soundNote7;
    public static int            soundNote8;

    public static int            soundNote9;
    public static int            soundTimeAdd;
    public static int            soundAchieveAdd;
    public static int            soundLand;
    public static int            soundFinish;

    public static int            soundClear;
    public static int            soundPassLevel;
    public static int            soundButton;

    // resource id of the background music currently playing
    public static int            currentMusic;

    /**
     * Created once in init and kept for the process's lifetime.
     */
    private static SoundPool     soundPool;
    private static AudioManager  audioManager;
    /**
     * Stored as a float so the volume division in playSound yields a fraction rather than integer
     * 0.
     */
    private static float         maxVolume;
    /**
     * Becomes true only when every load call in init returns without an exception.
     */
    private static boolean       loaded              = false;

    // preferences

    private static boolean       soundEnabled        = false;
    /**
     * Public and set directly by callers; playMusic does nothing while it is false.
     */
    public static boolean        musicEnabled        = false;

    private static MediaPlayer   musicPlayer;
    private static Context       context;

    /**
     * Pauses and then stops a playing track; a stopped MediaPlayer cannot simply restart, which is
     * why playMusic releases it and creates a new one.
     */
    public static void pauseMusic() {
        if (musicPlayer != null) {
            try {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                    musicPlayer.stop();
                }
            }
            catch (Exception e) {
            }
        }

    }

    /**
     * Plays at the music stream's current volume relative to its maximum, on both channels. With
     * volume 9 of 15 that is 0.6. Priority is 0, with no loop and normal rate.
     */
    public static void playSound(int snd) {
        if (soundEnabled && loaded && soundPool != null) {
            float v;
            // A non-positive maximum would break the division, so a fixed 0.8 is used instead.
            if (maxVolume <= 0) {
                v = 0.8f;
            }
            else {
                v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        / maxVolume;
            }

            soundPool.play(snd, v, v, 0, 0, 1.0f);
        }
    }

    /**
     * Must be called before any effect plays; it stores the context and the music stream's maximum
     * volume, then loads every effect.
     */
    public static void init(Context c) {
        context = c;

        audioManager = (AudioManager) c
                .getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        try {
            // Up to 40 effects can sound at once on the music stream.
            soundPool = new SoundPool(40, AudioManager.STREAM_MUSIC, 0);
            soundBlast = soundPool.load(context, R.raw.sound_blitz, 0);
            soundStart = soundPool.load(context, R.raw.sound_button_start, 0);
            soundCheer = soundPool.load(context, R.raw.sound_cheers, 0);

            soundFireworks1 = soundPool.load(context, R.raw.sound_fireworks_01, 0);
            soundFireworks2 = soundPool.load(context, R.raw.sound_fireworks_02, 0);
            // Loaded but its ID is not stored, so playSound cannot reach this sample through a
            // field.
            soundPool.load(context, R.raw.sound_fireworks_03, 0);
            soundLose = soundPool.load(context, R.raw.sound_gameover, 0);
            soundBigCombo = soundPool.load(context, R.raw.sound_isgreat, 0);
            soundTimeWarning = soundPool.load(context, R.raw.sound_knock, 0);

            soundPillBreak = soundPool.load(context, R.raw.sound_pop_star, 0);

            soundButton = soundPool.load(context, R.raw.sound_select, 0);

            soundClear = soundPool.load(context, R.raw.sound_clear, 0);

            soundPassLevel = soundPool.load(context, R.raw.sound_target_achieved, 0);

            soundTimeOver = soundPool.load(context, R.raw.sound_time_out, 1);
            soundComboHigh = soundPool.load(context, R.raw.sound_combo_more, 1);

            soundNote1 = soundPool.load(context, R.raw.sound_combo_clear1, 1);
            soundNote2 = soundPool.load(context, R.raw.sound_combo_clear2, 1);
            soundNote3 = soundPool.load(context, R.raw.sound_combo_clear3, 1);
            soundNote4 = soundPool.load(context, R.raw.sound_combo_clear4, 1);
            soundNote5 = soundPool.load(context, R.raw.sound_combo_clear5, 1);
            soundNote6 = soundPool.load(context, R.raw.sound_combo_clear6, 1);
            soundNote7 = soundPool.load(context, R.raw.sound_combo_clear7, 1);
            soundNote8 = soundPool.load(context, R.raw.sound_combo_clear8, 1);

            soundNote9 = soundPool.load(context, R.raw.sound_combo_clear9, 1);
            soundPool.load(context, R.raw.sound_combo_clear_more_event, 1);
            soundTimeAdd = soundPool.load(context, R.raw.sound_diamond_add_time, 1);
            soundPool.load(context, R.raw.sound_diamond_destroy, 1);
            soundAchieveAdd = soundPool.load(context, R.raw.sound_diamond_get, 1);
            soundLand = soundPool.load(context, R.raw.sound_diamond_land, 1);
            soundFinish = soundPool.load(context, R.raw.sound_diamond_level_over, 1);

            soundDiamondLevelUp = soundPool.load(context, R.raw.sound_diamond_level_up, 1);
            soundListMore = soundPool.load(context, R.raw.sound_diamond_list_more, 1);
            soundNextLevel = soundPool.load(context, R.raw.sound_diamond_next_level, 1);

            soundSwap = soundPool.load(context, R.raw.sound_diamond_select, 1);

            soundPreDestroy = soundPool.load(context, R.raw.sound_diamond_pre_destroy, 1);

            soundBomb = soundPool.load(context, R.raw.sound_effect_clear_bomb, 1);
            soundLightning = soundPool.load(context, R.raw.sound_effect_clear_row, 1);
            soundPool.load(context, R.raw.sound_effect_clear_column, 1);
            soundPool.load(context, R.raw.sound_touch_error, 1);

            soundPool.load(context, R.raw.sound_fire_wall, 1);
            soundLevelUp = soundPool.load(context, R.raw.sound_level_up, 1);

            // SoundPool loads asynchronously, so loaded means the loads were queued; a sample
            // played before it finishes decoding may be silent.
            loaded = true;
        }
        catch (Exception e) {
            // Any failure in init disables all effects, because playSound checks this flag.
            loaded = false;
        }

    }

    /**
     * Stops and releases the previous player, then creates a looping one for resource m. An
     * exception, such as create returning null, leaves music off, though currentMusic has already
     * been updated.
     */
    public static void playMusic(Context context, int m) {
        if (musicEnabled) {
            try {
                pauseMusic();
                if (musicPlayer != null) {
                    musicPlayer.release();
                }

                musicPlayer = MediaPlayer.create(context, m);
                currentMusic = m;
                musicPlayer.setLooping(true);
                musicPlayer.start();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Only gates playSound; music is governed by musicEnabled.
     */
    public static void setSoundEnabled(boolean isEnable) {
        soundEnabled = isEnable;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }
}
