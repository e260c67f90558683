package unnamed;

import android.net.Uri;

/**
 * Plain mutable record of one video's title, path, media id and uri.
 */
public class VideoInfo {

    public String title;
    public String path;
    public int mediaId;
    public Uri uri;
    public String bucketId;
}
