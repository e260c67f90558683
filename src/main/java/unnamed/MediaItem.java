/*
 * Mutable record of a media id, a uri and an index that starts at -1.
 */
package unnamed;

import android.net.Uri;

public class MediaItem {

    public Integer mediaId;
    public Uri uri;
    public int index = -1;

}
