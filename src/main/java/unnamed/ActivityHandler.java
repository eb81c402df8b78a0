/*
 * Android Handler created with the game activity; each message that reaches handleMessage is
 * dispatched by its what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tortador.diamond.PubWiEngineActivity;

public final class ActivityHandler extends Handler {

    public ActivityHandler(final PubWiEngineActivity activity) {
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            
        }
    }
}
