package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TaskRegistry {

	private static Map tasks = Collections.synchronizedMap(new HashMap());

	public TaskRegistry() {
	}

	public static DownloadTask2 findById(Long taskId) {
		DownloadTask2 task = null;
		for (Iterator iterator = tasks.values().iterator();; ) {
		    if (iterator.hasNext()) {
		    	DownloadTask2 ftask = (DownloadTask2) iterator.next();
		    	if (taskId.equals(ftask.taskId)) {
		    		task = ftask; 
		    		break;
		    	}
		    } else break;
		}
		return task;
	}

	public static DownloadTask2 findByKey(String downloadUrl) {
		return (DownloadTask2) tasks.get(downloadUrl);
	}

	public static boolean allDone() {
		boolean allDone = true;
		for (Iterator iterator = tasks.values().iterator(); iterator.hasNext(); ) {

		    DownloadTask2 task = (DownloadTask2) iterator.next();
		    if (task.done)
		    	continue;
		    allDone = false;
		    break;
		}
		return allDone;
	}

}
