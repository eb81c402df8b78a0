/*
 * Umeng callback that ignores the received JSON and posts 20001, so the owner rereads its
 * parameters on its own handler thread.
 */
package unnamed;

import com.umeng.analytics.UmengOnlineConfigureListener;

import org.json.JSONObject;

final class OnlineConfigListener implements UmengOnlineConfigureListener {
    private AdConfigManager owner;

    OnlineConfigListener(AdConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataReceived(JSONObject data) {
        owner.handler.sendEmptyMessage(20001);
    }
}
