/*
 * Reacts to ApkDownloader status messages: code 2 installs the file named by the downloader's
 * fileName, and -1 shows a long toast with the bundle's "error" string.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class DownloadMessageHandler extends Handler {

    private ApkDownloader	downloader;

    public DownloadMessageHandler(ApkDownloader downloader){
        this.downloader = downloader;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message arriving on an interrupted thread is not acted on.
        if (Thread.currentThread().isInterrupted()) {

        }
        else {
            switch (msg.what) {
            // 结束
                case 2:
                	downloader.installApk(downloader.fileName);
				
					break;
					
					
				case -1:
					Bundle data = msg.getData();
					CharSequence text = data.getString("error");
					int duration = Toast.LENGTH_LONG;
					
					Toast toast = Toast.makeText(downloader.activity, text, duration);
					toast.show();
					break;

            }
        }

        super.handleMessage(msg);
    }
}
