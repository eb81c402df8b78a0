/*
 * Turns online config parameters, fetched through the Umeng MobclickAgent, into two effects: a
 * banner ad shown along the bottom edge, and a one-time dialog offering an update or link. The
 * constructor computes today's date as an integer, asks for fresh parameters, registers a
 * listener, reads the cached values once and starts a thread that polls every minute. Follow-up
 * work goes through ConfigMessageHandler as message codes, so it runs on the thread that built
 * this manager. The handler must exist before refreshConfig runs, because refreshConfig posts
 * messages to it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.ads.AdView;
import com.umeng.analytics.MobclickAgent;

final public class AdConfigManager {
    /**
     * Left package-private because ConfigMessageHandler and DownloadClickListener read it
     * directly.
     */
    Activity        activity;

    private LinearLayout    adContainer;
    private AdView          adView;

    private ConfigPollThread configThread;
    private int             gravity     = Gravity.TOP;
    /**
     * Expected shape is "title::message::url", which showUpdateDialog parses.
     */
    private String          configValue = "";
    /**
     * Compared case-insensitively with "yes" to force ads on before the start date.
     */
    private String          switchValue = "no";
    /**
     * Replaced in the constructor with the real current date before anything reads it.
     */
    private int             todayDate   = 20130303;
    public Handler          handler;

    /**
     * Guards against adding a second banner; once true it stays true.
     */
    private boolean         adCreated   = false;
    private boolean         adEnabled   = false;

    private int             sessionCount;
    private boolean         updateDialogShown;

    public AdConfigManager(Activity activity, int pid) {
        this.sessionCount = 0;
        this.updateDialogShown = false;

        this.handler = new ConfigMessageHandler(this);

        this.activity = activity;

        // Set before refreshConfig so the banner is placed at the bottom.
        gravity = Gravity.BOTTOM;

        Time today = new Time();
        today.setToNow();
        // Time.month is zero-based, so one is added; year*10000 + month*100 + day yields a
        // yyyymmdd-style integer whose numeric order matches calendar order. For example, a month
        // index of 2 and day 5 contribute 300 + 5 on top of the year term.
        todayDate = (today.year * 10000) + ((today.month + 1) * 100)
                + today.monthDay;

        activity.getResources().getConfiguration();

        // Requests a network refresh; on arrival OnlineConfigListener posts 20001, which runs
        // refreshConfig again with the new values.
        MobclickAgent.updateOnlineConfig(activity);

        MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(this));

        // 读取一次最新的
        refreshConfig();

        // Posts 10001 every 60 seconds, so the parameters are fetched again periodically.
        configThread = new ConfigPollThread(this);

        configThread.start();
    }

    /**
     * Reads the cached parameters, enables ads when the switch is "yes" or the start date is
     * reached, builds the banner on the first enabling call only, and queues the dialog when the
     * notice contains "::".
     */
    public void refreshConfig() {
        configValue = MobclickAgent.getConfigParams(activity, AdConfig.noticeKey);
        switchValue = MobclickAgent.getConfigParams(activity, AdConfig.switchKey);

        Log.d("PubAdidConfig", "XXXX:" + AdConfig.noticeKey + " = "
                + configValue);
        Log.d("PubAdidConfig", "XXXX:" + AdConfig.switchKey
                + " = " + switchValue);

        // Either condition is enough: the date alone enables ads even if the switch is "no".
        if (switchValue.equalsIgnoreCase("yes") || (todayDate >= AdConfig.startDate)) {
            adEnabled = true;

            if (!adCreated) {
                // Message 50002 runs checkAdDate on the handler thread.
                handler.sendEmptyMessage(50002);

                // 广告条放广告
                adView = new AdView(activity, AdSize.BANNER_320_50,
                        AdAccount.appId);

                // The banner sits inside a LinearLayout added as an extra content view over the
                // activity, placed by the gravity chosen in the constructor.
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerParams.gravity = gravity;

                adContainer = new LinearLayout(activity);
                activity.addContentView(adContainer, bannerParams);

                adContainer.addView(adView);

                // 开始请求广告
                AdRequest adRequest = new AdRequest();

                adRequest.refreshInterval = 31000;

                adView.loadAd(adRequest);

                // Later calls skip creation; a switch that later turns off only clears adEnabled
                // and leaves the banner in place.
                adCreated = true;
            }
        } else {
            adEnabled = false;
        }

        // Without a "::" separator the notice is not treated as a dialog at all.
        if (configValue.contains("::")) {
            handler.sendEmptyMessage(60001);
        }
    }

    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    public static void onActivityPause() {
    }

    public static void onActivityResume() {
    }

    public static void onActivityStop() {
    }

    /**
     * Can only set adEnabled to true; clearing it happens only in refreshConfig.
     */
    public void checkAdDate() {
        if (todayDate >= AdConfig.startDate) {
            adEnabled = true;
        }

        if (adEnabled) {
        }
    }

    /**
     * Reached through message 50001, which postSessionEvent posts.
     */
    public void onSessionStarted() {
        sessionCount++;

        checkAdDate();
    }

    public void postSessionEvent() {
        handler.sendEmptyMessage(50001);
    }

    public static void onActivityDestroy() {
    }

    /**
     * Splits configValue on the first two "::" separators into title, message and URL. For
     * "T::M::file.apk" the title is "T", the message is "M" and the URL is "file.apk"; because the
     * URL ends in "apk", the button label switches to the download-and-install text.
     */
    public void showUpdateDialog() {
        // 这个函数只能显示一次
        if (updateDialogShown) {
            return;
        }

        // Set before the content checks, so an empty or malformed notice still uses up the single
        // showing.
        updateDialogShown = true;

        // 没有配置:
        if (configValue.equalsIgnoreCase("") || configValue.equalsIgnoreCase("none") || (configValue == null)) {
            return;
        }

        String title, msg, url;

        int pos1 = configValue.indexOf("::");
        // The 60001 path only arrives after refreshConfig saw "::", so pos1 is non-negative there.
        title = configValue.substring(0, pos1);

        String s2 = configValue.substring(pos1 + 2);
        int pos2 = s2.indexOf("::");
        // A notice with only one separator produces no dialog.
        if (pos2 < 0) {
            return;
        }
        msg = s2.substring(0, pos2);
        url = s2.substring(pos2 + 2);

        int len = url.length();

        String newver = "前往市场";
        // DownloadClickListener repeats this suffix test to choose between downloading and opening
        // the URL.
        if (url.substring(len - 3).equalsIgnoreCase("apk")) {
            newver = "下载安装";
        }

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(msg)
                .setPositiveButton(newver,
                        new DownloadClickListener(this, url))
                .setNegativeButton("取消", null).show();
    }
}
