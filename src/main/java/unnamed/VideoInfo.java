package unnamed;

import android.net.Uri;

/**
 * Plain mutable record of one video's title, path, duration and uri.
 */
public class VideoInfo {

    public String title;
    public String path;
    public int duration;
    public Uri uri;
    public String bucketId;
}
