/*
 * Holds the tool panels and creates a ControllerHandler bound to itself. Through that handler,
 * message 110020 makes panel show its tools; clockPanel is never touched by it.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public final class ToolController {

    public boolean running = false;
    private int lastSnow = 0;
    private int lastClock = 0;
    public SnowClockPanel panel;
    public SnowClockPanel clockPanel;
    public Handler handler;

    public ToolController(Activity activity) {
        handler = new ControllerHandler(this);
    }
}
