/*
 * Reacts only to message 110020, by showing the controller's tool panel; controller.panel must
 * already be set when that message is handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ControllerHandler extends Handler {

    private ToolController controller;

    ControllerHandler(ToolController controller1) {
        controller = controller1;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 110020)
            controller.panel.showTools();
    }
}
