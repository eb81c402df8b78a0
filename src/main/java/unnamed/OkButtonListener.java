/*
 * Closes the dialog when any of its buttons calls this listener.
 */
package unnamed;

import android.content.DialogInterface;

final class OkButtonListener implements DialogInterface.OnClickListener {

    OkButtonListener(final MessageDialogRunnable runnable) {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
