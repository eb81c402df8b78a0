/*
 * Fetches the remote ad configuration on a background thread and saves the allowed keys of its
 * banner object into the adconfig preferences. AdConfig starts it and reads the saved values on
 * its next construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

final class ConfigLoader extends AsyncTask {
	private AdConfig config;

	ConfigLoader(AdConfig config) {
		this.config = config;
	}

	/**
	 * Only the first URL is used. The lines are joined without separators, and null is returned
	 * when the URL is null or any step of the request throws.
	 */
	private static String downloadText(String[] urls) {
		String url = urls[0];
		if (url != null) {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				InputStream input = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(input));
				String line;
				StringBuffer sb = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return downloadText((String[]) args);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the main thread after the download. A null result leaves the stored preferences
		// unchanged.
		String text = (String) result;
		if (text != null) {
			try {
				JSONObject object = new JSONObject(text);
				JSONObject bannerConfig = object.getJSONObject("banner");
				SharedPreferences sharedPreferences = config.context
						.getSharedPreferences("adconfig", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Only keys in AdConfig.CONFIG_KEYS are copied. Keys missing from the response
				// keep their previously stored values.
				for (String key : AdConfig.CONFIG_KEYS) {
					if (bannerConfig.has(key)) {
						editor.putString(key, bannerConfig.getString(key));
					}
				}
				// All matching keys are committed in one write. A parsing error, such as a missing
				// banner object, skips the write entirely.
				editor.commit();
			} catch (Exception e) {
				// 容忍异常
			}
		}
	}
}
