/*
 * Turns AdConfigManager's message codes into calls on its handler thread: 10001 refetches online
 * config, 20001 rereads it, 50001 counts a session, 50002 checks the ad date, 60001 shows the
 * update dialog. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

final class ConfigMessageHandler extends Handler {
    private AdConfigManager owner;

    ConfigMessageHandler(AdConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                MobclickAgent.updateOnlineConfig(owner.activity);
                break;
            case 20001:
                owner.refreshConfig();
                break;
            case 50001:
                owner.onSessionStarted();
                break;
            case 50002:
                owner.checkAdDate();
                break;
            case 60001:
                owner.showUpdateDialog();
                break;
        }
    }
}
