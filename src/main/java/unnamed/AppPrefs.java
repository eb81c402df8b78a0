/*
 * Static helpers over one SharedPreferences file that store a launch counter, per-level best
 * scores both overall and per day, and generic int and boolean settings. Every write uses commit,
 * so the value is stored when the method returns. A separate pure helper maps a width to a scale
 * value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

final public class AppPrefs {

    private static boolean initialized = false;
    /**
     * Every method reads and writes this one file; changing the name leaves earlier data behind.
     */
    private static String prefsName = "config_name_save_v1";

    /**
     * Thresholds are inclusive: 480 gives 75, 479 gives 50, 320 gives 50 and 319 gives 38.
     */
    public static float getScaleForWidth(float w) {
        return (w >= 600.0f) ? 100.0f : ((w >= 480.0f) ? 75.0f : ((w >= 320.0f) ? 50.0f : 38f));
    }

    // 载入次数
    public static int incrementLaunchCount(Context context) {
        int times = 0;

        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        times = prefs.getInt("times", 0);
        times++;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("times", times);
        editor.commit();

        return times;
    }

    /**
     * Keys have the form "maxscore.<level>"; only a higher score is written. With 120 stored and a
     * score of 90, nothing is written and 120 is returned.
     */
    public static int updateMaxScore(Context activity, int level, int score) {
        SharedPreferences prefs = activity.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        String scoreName = "maxscore." + level;

        int val = prefs.getInt(scoreName, 0);

        if (score > val) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(scoreName, score);
            editor.commit();
            return score;
        }

        return val;
    }

    public static void stub() {
    }

    public static void stub(int a) {
    }

    public static void submitBestScore(int a, int b) {
    }

    public static void putIntPref(Context context, String name, int val) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(name, val);
        editor.commit();
    }

    public static void putBooleanPref(Context context, String name, boolean val) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(name, val);
        editor.commit();
    }

    public static boolean getBooleanPref(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        // Unset flags read as true.
        return prefs.getBoolean(name, true);
    }

    /**
     * Builds the same yyyymmdd-style integer as AdConfigManager, with the zero-based month shifted
     * by one.
     */
    private static int getTodayDate() {
        Time today = new Time();
        today.setToNow();

        return ((today.year * 10000) + ((today.month + 1) * 100) + today.monthDay);
    }

    public static int getLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        return prefs.getInt("times", 0);
    }

    public static int getMaxScore(Context activity, int level) {
        SharedPreferences prefs = activity.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        return prefs.getInt("maxscore." + level, 0);
    }

    public static int getTodayMaxScore(Context activity, int level) {
        int date = getTodayDate();

        SharedPreferences prefs = activity.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        // The date in the key gives each day its own entry, starting at 0; older days' keys remain
        // in the file.
        return prefs.getInt("maxscore_today." + level + "." + date, 0);
    }

    /**
     * Same compare-and-store as updateMaxScore, but under today's date-specific key.
     */
    public static int updateTodayMaxScore(Context activity, int level, int score) {
        int date = getTodayDate();

        SharedPreferences prefs = activity.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        String scoreName = "maxscore_today." + level + "." + date;
        int val = prefs.getInt(scoreName, 0);

        if (score > val) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(scoreName, score);
            editor.commit();

            return score;
        }

        return val;
    }

    public static int getIntPref(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        // Missing ints read as 0.
        return prefs.getInt(name, 0);
    }
}
