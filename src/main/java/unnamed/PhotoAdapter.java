/*
 * Binds one album's MediaItem list to grid cells: it loads each thumbnail through ImageLoader from
 * the item's uri and shows an overlay when the item's index is non-negative. A tap resolves the
 * content uri to a file path through a MediaStore query, toggles that path in the shared
 * selection, and refreshes the grid.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordalio.videomerger.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid over the videos of the album at bucketId in AppConstants.albums. A tap selects or
 * deselects a video: its file path goes into or out of AppConstants.selectedNames, and its index
 * is its place in the selection, or -1 when it is not selected.
 */
public class PhotoAdapter extends BaseAdapter {
    Context context;
    ArrayList<MediaItem> items;
    ImageLoader imageLoader;
    LayoutInflater inflater;

    public PhotoAdapter(Context context, int bucketId, ImageLoader imageLoader) {
        this.context = context;
        // The album's own list is referenced, not copied, so bucketId must name an album that
        // exists in AppConstants.albums.
        this.items = AppConstants.albums.get(bucketId).images;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only a missing one is inflated.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_gallary_photo, parent, false);
        }
        final MediaItem item = this.items.get(position);
        this.imageLoader.displayImage(item.uri.toString(), (ImageView) convertView.findViewById(R.id.ivPhoto));
        // Both visibilities are set on every bind because a recycled row keeps its previous
        // overlay state.
        convertView.findViewById(R.id.viewSelected).setVisibility(item.index >= 0 ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind so that a recycled row toggles the item now at
        // its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggle(item);
            }
        });
        return convertView;
    }

    void toggle(MediaItem item) {
        String path = getVideoPath(item.uri);
        if (item.index >= 0) {
            // List.remove(Object) drops the first entry equal to this path.
            AppConstants.selectedNames.remove(path);
            item.index = -1;
        } else {
            // The index is taken before the add, so it equals the slot the path gets at the end.
            // With two already selected, the index is 2 and the path becomes the third entry.
            item.index = AppConstants.selectedNames.size();
            AppConstants.selectedNames.add(path);
        }
        // Rebinding the visible rows redraws the overlays from the new indexes.
        notifyDataSetChanged();
    }

    private String getVideoPath(Uri uri) {
        Cursor cursor = this.context.getContentResolver().query(uri, new String[]{Media.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
        } finally {
            // The cursor is closed even when the column lookup or read throws.
            cursor.close();
        }
    }
}
