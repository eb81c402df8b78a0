package unnamed;

public final class DownloadTask2 {
 public String filePath;
 public String pkgName;
 public Long taskId;
 public String url;
 public String downloadUrl;
 public String appTitle;
 public int progress;
 public boolean active;
 public boolean done;
 public boolean running;
}
