/*
 * Static map, wrapped as synchronized, of AppwallDownloadTask objects keyed by package name. Tasks
 * are looked up by key or by download id, and the registry can report whether every task is done.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TaskRegistry {

	private static Map tasks = Collections.synchronizedMap(new HashMap());

	public TaskRegistry() {
	}

	public static AppwallDownloadTask findById(Long downloadId) {
		AppwallDownloadTask task = null;
		// Linear scan that returns the first task whose downloadId equals the given id, or null if
		// none does; a null id throws.
		for (Iterator iterator = tasks.values().iterator();; ) {
		    if (iterator.hasNext()) {
		    	AppwallDownloadTask ftask = (AppwallDownloadTask) iterator.next();
		    	if (downloadId.equals(ftask.downloadId)) {
		    		task = ftask; 
		    		break;
		    	}
		    } else break;
		}
		return task;
	}

	public static AppwallDownloadTask findByKey(String pkgName) {
		return (AppwallDownloadTask) tasks.get(pkgName);
	}

	public static boolean allDone() {
		// An empty registry counts as all done.
		boolean allDone = true;
		for (Iterator iterator = tasks.values().iterator(); iterator.hasNext(); ) {

		    AppwallDownloadTask task = (AppwallDownloadTask) iterator.next();
		    if (task.done)
		    	continue;
		    allDone = false;
		    break;
		}
		return allDone;
	}

}
