package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

final public class SoundManager {

    public static int            soundA;
    public static int            soundB;
    public static int            soundC;

    public static int            effectA;
    public static int            effectB;
    public static int            effectC;
    public static int            effectD;
    public static int            effectE;
    public static int            soundI;

    public static int            soundJ;
    public static int            soundK;

    public static int            soundM;
    public static int            effectF;
    public static int            effectG;
    public static int            effectH;
    public static int            effectI;
    public static int            effectJ;
    public static int            effectK;
    public static int            effectL;

    public static int            soundN;
    public static int            soundO;
    public static int            soundP;
    public static int            soundQ;
    public static int            soundR;
    public static int            soundS;
    public static int            soundT;
    public static int            soundU;

    public static int            soundV;
    public static int            soundW;
    public static int            soundX;
    public static int            soundY;
    public static int            soundZ;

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
            soundA = soundPool.load(context, 2130968585, 0);
            soundB = soundPool.load(context, 2130968586, 0);
            soundC = soundPool.load(context, 2130968587, 0);

            effectA = soundPool.load(context, 2130968615, 0);
            effectB = soundPool.load(context, 2130968616, 0);
            soundPool.load(context, 2130968617, 0);
            effectC = soundPool.load(context, 2130968618, 0);
            effectD = soundPool.load(context, 2130968619, 0);
            effectE = soundPool.load(context, 2130968620, 0);

            soundI = soundPool.load(context, 2130968622, 0);

            soundPool.load(context, 2130968623, 0);

            soundPool.load(context, 2130968588, 0);

            soundPool.load(context, 2130968624, 0);

            soundJ = soundPool.load(context, 2130968625, 1);
            soundK = soundPool.load(context, 2130968599, 1);

            soundN = soundPool.load(context, 2130968589, 1);
            soundO = soundPool.load(context, 2130968590, 1);
            soundP = soundPool.load(context, 2130968591, 1);
            soundQ = soundPool.load(context, 2130968592, 1);
            soundR = soundPool.load(context, 2130968593, 1);
            soundS = soundPool.load(context, 2130968594, 1);
            soundT = soundPool.load(context, 2130968595, 1);
            soundU = soundPool.load(context, 2130968596, 1);

            soundV = soundPool.load(context, 2130968597, 1);
            soundPool.load(context, 2130968598, 1);
            soundW = soundPool.load(context, 2130968600, 1);
            soundPool.load(context, 2130968601, 1);
            soundX = soundPool.load(context, 2130968602, 1);
            soundY = soundPool.load(context, 2130968603, 1);
            soundZ = soundPool.load(context, 2130968604, 1);

            soundM = soundPool.load(context, 2130968605, 1);
            effectF = soundPool.load(context, 2130968606, 1);
            effectG = soundPool.load(context, 2130968607, 1);

            effectH = soundPool.load(context, 2130968609, 1);

            effectI = soundPool.load(context, 2130968608, 1);

            effectJ = soundPool.load(context, 2130968610, 1);
            effectK = soundPool.load(context, 2130968612, 1);
            soundPool.load(context, 2130968611, 1);
            soundPool.load(context, 2130968626, 1);

            soundPool.load(context, 2130968614, 1);
            effectL = soundPool.load(context, 2130968621, 1);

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
