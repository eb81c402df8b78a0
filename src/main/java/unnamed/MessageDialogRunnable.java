/*
 * Runnable that shows an AlertDialog with the given message and an OK button handled by
 * OkButtonListener. Dialogs have to be shown on the UI thread, so it is run there, for example
 * through runOnUiThread.
 */
package unnamed;

import android.app.AlertDialog;

import com.tortador.diamond.PubWiEngineActivity;

public final class MessageDialogRunnable implements Runnable {

    PubWiEngineActivity activity;
    private final String message;

    public MessageDialogRunnable(final PubWiEngineActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(activity).setMessage(message).setNegativeButton("OK",
                new OkButtonListener(this)).show();
    }
}
