package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

final public class SoundManager {

    public static int            soundBlast;
    public static int            soundStart;
    public static int            soundCheer;

    public static int            effectA;
    public static int            effectB;
    public static int            soundLose;
    public static int            soundBigCombo;
    public static int            soundTimeWarning;
    public static int            soundPillBreak;

    public static int            soundTimeOver;
    public static int            soundComboHigh;

    public static int            soundM;
    public static int            effectF;
    public static int            soundNextLevel;
    public static int            soundSwap;
    public static int            effectI;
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
    public static int            soundY;
    public static int            soundFinish;

    public static int            soundClear;
    public static int            soundPassLevel;
    public static int            soundButton;

    // resource id of the background music currently playing
    public static int            currentMusic;

    private static SoundPool     soundPool;
    private static AudioManager  audioManager;
    private static float         maxVolume;
    private static boolean       loaded              = false;

    // preferences

    private static boolean       soundEnabled        = false;
    public static boolean        musicEnabled        = false;

    private static MediaPlayer   musicPlayer;
    private static Context       context;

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

    public static void playSound(int snd) {
        if (soundEnabled && loaded && soundPool != null) {
            float v;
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

    public static void init(Context c) {
        context = c;

        audioManager = (AudioManager) c
                .getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        try {
            soundPool = new SoundPool(40, AudioManager.STREAM_MUSIC, 0);
            soundBlast = soundPool.load(context, 2130968585, 0);
            soundStart = soundPool.load(context, 2130968586, 0);
            soundCheer = soundPool.load(context, 2130968587, 0);

            effectA = soundPool.load(context, 2130968615, 0);
            effectB = soundPool.load(context, 2130968616, 0);
            soundPool.load(context, 2130968617, 0);
            soundLose = soundPool.load(context, 2130968618, 0);
            soundBigCombo = soundPool.load(context, 2130968619, 0);
            soundTimeWarning = soundPool.load(context, 2130968620, 0);

            soundPillBreak = soundPool.load(context, 2130968622, 0);

            soundButton = soundPool.load(context, 2130968623, 0);

            soundClear = soundPool.load(context, 2130968588, 0);

            soundPassLevel = soundPool.load(context, 2130968624, 0);

            soundTimeOver = soundPool.load(context, 2130968625, 1);
            soundComboHigh = soundPool.load(context, 2130968599, 1);

            soundNote1 = soundPool.load(context, 2130968589, 1);
            soundNote2 = soundPool.load(context, 2130968590, 1);
            soundNote3 = soundPool.load(context, 2130968591, 1);
            soundNote4 = soundPool.load(context, 2130968592, 1);
            soundNote5 = soundPool.load(context, 2130968593, 1);
            soundNote6 = soundPool.load(context, 2130968594, 1);
            soundNote7 = soundPool.load(context, 2130968595, 1);
            soundNote8 = soundPool.load(context, 2130968596, 1);

            soundNote9 = soundPool.load(context, 2130968597, 1);
            soundPool.load(context, 2130968598, 1);
            soundTimeAdd = soundPool.load(context, 2130968600, 1);
            soundPool.load(context, 2130968601, 1);
            soundAchieveAdd = soundPool.load(context, 2130968602, 1);
            soundY = soundPool.load(context, 2130968603, 1);
            soundFinish = soundPool.load(context, 2130968604, 1);

            soundM = soundPool.load(context, 2130968605, 1);
            effectF = soundPool.load(context, 2130968606, 1);
            soundNextLevel = soundPool.load(context, 2130968607, 1);

            soundSwap = soundPool.load(context, 2130968609, 1);

            effectI = soundPool.load(context, 2130968608, 1);

            soundBomb = soundPool.load(context, 2130968610, 1);
            soundLightning = soundPool.load(context, 2130968612, 1);
            soundPool.load(context, 2130968611, 1);
            soundPool.load(context, 2130968626, 1);

            soundPool.load(context, 2130968614, 1);
            soundLevelUp = soundPool.load(context, 2130968621, 1);

            loaded = true;
        }
        catch (Exception e) {
            loaded = false;
        }

    }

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

    public static void setSoundEnabled(boolean isEnable) {
        soundEnabled = isEnable;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }
}
