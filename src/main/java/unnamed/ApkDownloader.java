/*
 * Downloads an APK over a URL connection into a given directory and hands the saved file to the
 * package installer. startDownload passes this object to a DownloadThread. downloadFile streams
 * the data, records the saved path in fileName, then posts code 2 to DownloadMessageHandler, which
 * calls installApk on the handler's thread. The static helpers, used independently, return the app
 * version name, a cell-tower location string, an MD5 hex string, a non-empty test and a ready-made
 * install intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ApkDownloader {
    /**
     * Created in the constructor and bound to the constructing thread's looper; installApk later
     * runs on that thread.
     */
    public Handler	 handler;

    public Activity activity;
    public String   url;

    /**
     * Running byte count, reset to 0 and increased during the copy loop of downloadFile.
     */
    public int       downloadedSize;

    /**
     * Taken from the response's content length; downloadFile aborts if it is not positive.
     */
    public int       totalSize;

    /**
     * Holds the bare name first, then path plus name; DownloadMessageHandler reads it to install.
     */
    public String    fileName;

    public ApkDownloader(Activity act, String url) {
        handler = new DownloadMessageHandler(this);
        this.activity = act;
        this.url = url;
        
    }

    /**
     * Never returns null: a missing or empty versionName, or any lookup exception, gives "".
     */
    public static String getVersionName(Context context
	) {
		    
		String ver = "";
		
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			ver = pi.versionName;
			if (ver != null && ver.length() > 0){
				return ver;
			}
			ver = "";
			
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		
		return ver;
	}
    
    /**
     * 获取到LBS位置信息，json字符串
     * @param context
     * @return
     */
    public static String getLbsInfo(Context context) {
    	String imsi = AndroidVersion.getImsi(context);
    	if (imsi != null && !imsi.equals("")) {
    		try {		
    			int mcc = Integer.parseInt(imsi.substring(0, 3));
    			int mnc = Integer.parseInt(imsi.substring(3, 5));
    			
    			if (mcc == 460) {
    				StringBuffer hurlBuffer = new StringBuffer("");
    					
    				TelephonyManager tm = (TelephonyManager) context
    						.getSystemService(Context.TELEPHONY_SERVICE);
    					
    				// MNC values 3 and 5 select the CDMA branch. For an IMSI starting "46003", mcc
    				// is 460 and mnc is 3, so the network id and base station id are read.
    				boolean isCDMA = (mnc == 3) || (mnc == 5);
    					
    				int cellid, lac;
    					
    				if (!isCDMA) {
    					GsmCellLocation loc = (GsmCellLocation) tm
    							.getCellLocation();
    					lac = loc.getLac();
    					cellid = loc.getCid();
    				}
    				else {
    					CdmaCellLocation loc = (CdmaCellLocation) tm
    							.getCellLocation();
    					lac = loc.getNetworkId();
    					cellid = loc.getBaseStationId();
    				}
    					
    				// Final shape: 'lac':'…','cellid':'…','neighborings':[{…},{…}].
    				hurlBuffer.append("'lac':'" + lac + "','cellid':'" + cellid + "','neighborings':[");
    					
    				List<NeighboringCellInfo> list = tm
    						.getNeighboringCellInfo();
    				int cnt = 1;
    				for (Iterator<NeighboringCellInfo> ite = list.iterator(); ite
    						.hasNext();) {
    					NeighboringCellInfo ci = ite.next();
    					hurlBuffer.append("{'lac':'" + ci.getLac()
    							+ "','cellid':'" + ci.getCid() + "','rssi':'"
    							+ ci.getRssi() + "'}");

    					// cnt is 1-based, so a comma follows every entry except the last. With
    					// three neighbours, commas come after the first and second.
    					if (list.size() > 1 && cnt != list.size())
    						hurlBuffer.append(",");

    					++cnt;
    				}

    				hurlBuffer.append("]");
    					
    				return hurlBuffer.toString();
    			}
    		}
    		catch (Exception e) {
    		}
    	}
    		
        // No LBS info
        return "'nolbs':1";
    }

    
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            return f.exists();
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null for null or empty input, otherwise 32 uppercase hex digits.
     */
    public static String md5(String strS) {
        String strRet = null;
        if (strS != null && strS.length() > 0) {
            try {
                // Create MD5 Hash
                MessageDigest digest = java.security.MessageDigest
                        .getInstance("MD5");
                digest.update(strS.getBytes());
                // Signum 1 keeps the digest positive, and %032X restores leading zeros that
                // BigInteger drops.
                BigInteger bigint = new BigInteger(1, digest.digest());
                strRet = String.format(Locale.US, "%032X", bigint);

            }
            catch (NoSuchAlgorithmException e) {
                // Fallback when MD5 is unavailable: the first 32 characters of the input.
                strRet = strS.substring(0, 32);
            }
        }

        return strRet;
    }
    
    public static boolean isNotEmpty(String str){
    	if ((str == null) || (str.equals(""))) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
    
    
    
    /**
     * 根据apk文件的url，创建一个安装apk的intent
     * @param url
     * @return
     */
    public static Intent createApkIntent(String url)
    {
    	Intent intent = null;
    	try {
			intent = new Intent(Intent.ACTION_VIEW);
			 intent.setDataAndType(Uri.parse(url), "application/vnd.android.package-archive");
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return intent;
    }
    
    /**
     * 开始下载
     */
    public void startDownload() {
    	DownloadThread thread = new DownloadThread(this);
        thread.start();
    }

    /**
     * Always posts code 2, which DownloadMessageHandler answers by installing fileName.
     */
    public void sendStatus(int status) {
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);

    }

    public void installApk(String fileName) {
        Intent in = new Intent();
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        in.setDataAndType(Uri.fromFile(new File(fileName)), type);
        activity.startActivity(in);

    }

    /**
     * Takes the file name from the URL's last path segment. If ".apk" does not occur after the
     * first character, a timestamp name is used instead: at 09:05:07, a2 = 90000 + 500 + 7 =
     * 90507, giving "d<yyyymmdd>_90507.apk" with no leading zero.
     */
    public void downloadFile(String url, String path) throws IOException {
        String fn = url.substring(url.lastIndexOf("/") + 1);
        if (fn.lastIndexOf(".apk") <= 0) {
            Time now = new Time();
            now.setToNow();
            int a1 = (now.year * 10000) + ((now.month + 1) * 100) + now.monthDay;
            int a2 = (now.hour * 10000) + now.minute * 100;
            a2 += now.second;
            fn = "d" + a1 + "_" + a2 + ".apk";
        }

        fileName = fn;
        URL up = new URL(url);
        URLConnection c = up.openConnection();
        c.connect();
        InputStream is = c.getInputStream();
        totalSize = c.getContentLength();

        // The reuse check below compares sizes against totalSize, so an unknown length stops the
        // download.
        if (totalSize <= 0) {
            throw new RuntimeException("无法获知文件大小 ");
        }

        if (is == null) {
            throw new RuntimeException("stream is null");
        }

        // Plain concatenation, so path must already end with a separator.
        fileName = path + fileName;
        // A same-size file already present is installed without downloading again.
        if (fileExists(fileName) && new File(fileName).length() == totalSize) {
            sendStatus(2);
            return;
        }

        FileOutputStream fos = new FileOutputStream(fileName);

        byte buf[] = new byte[1024];
        downloadedSize = 0;

        // Copies in 1 KB chunks until read returns -1.
        do {
            int numread = is.read(buf);
            if (numread == -1) {
                break;
            }

            fos.write(buf, 0, numread);
            downloadedSize += numread;
        } while (true);
        fos.close();

        // The install is posted before the input stream is closed.
        sendStatus(2);
        try {
            is.close();
        }
        catch (Exception ex) {
            Log.e("tag", "error: " + ex.getMessage(), ex);
        }
    }

}
