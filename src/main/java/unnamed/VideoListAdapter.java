/*
 * BaseAdapter that shows VideoItem thumbnails sized to a third of the display width and opens a
 * video when a row is tapped. getView reuses rows through a ViewHolder kept in the view's tag,
 * sizes the row container from the display width and loads the thumbnail path through
 * MyVideoList's shared image loader. On a tap it passes the item's video path to
 * MyVideoList.openVideoPlayer, so the context must be an Activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordalio.videomerger.MyVideoList;
import com.lordalio.videomerger.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    Context context;
    /**
     * The initial empty list is replaced by the constructor's argument, which is stored as given
     * rather than copied.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();

    LayoutInflater inflater;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.videos = videos;
    }

    public int getCount() {
        return this.videos.size();
    }

    public Object getItem(int position) {
        return this.videos.get(position);
    }

    /**
     * The position serves as the id, so an item's id changes when the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ResourceAsColor"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row returns the holder
        // saved in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.row_video_convert, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires an Activity context, and the display width is read again on every
        // bind.
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = display.getWidth();
        // three thumbnails per row
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(holder.container.getLayoutParams());
        // For a 1080-pixel-wide display, width / 3 is 360, so the container is 357 wide and 360
        // tall; integer division drops any remainder.
        parms.width = width / 3 - 3;
        parms.height = width / 3;
        holder.container.setLayoutParams(parms);
        // Loads the thumbnail with in-memory caching, EXIF orientation applied, power-of-two
        // downsampling, ARGB_8888 bitmaps and a 100 ms delay; an empty URI shows the trans color.
        MyVideoList.imageLoader.displayImage(this.videos.get(position).getThumbnailPath(), holder.thumbnail, new DisplayImageOptions.Builder().showImageForEmptyUri(R.color.trans).cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).build());
        // The listener is replaced on every bind, so a recycled row opens the video for its
        // current position. The context must be a MyVideoList.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MyVideoList) VideoListAdapter.this.context).openVideoPlayer(VideoListAdapter.this.videos.get(position).getVideoPath());
            }
        });
        return convertView;
    }

    /**
     * Per-row cache of the container and thumbnail views, stored as the row's tag.
     */
    public class ViewHolder {
        RelativeLayout container;
        ImageView thumbnail;
    }
}
