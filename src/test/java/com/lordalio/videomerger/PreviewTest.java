/*
 * Robolectric tests for the finished-videos list and the preview screen. The list shows only
 * existing files in the app folder and opens a preview. The preview takes its duration from a
 * hand-prepared player, plays from the seek bar position, stops on pause, shares, deletes and
 * returns to MainScreen after a delay. Back from the list only finishes, and the shared time
 * format counts minutes past the hour.
 */
package com.lordalio.videomerger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;
import seton.video.merger.MergeVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private static File file(String folder, String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    private static ActivityController<VideoViewActivity> preview(String path, boolean fromList) {
        // These two extras are what the preview screen reads.
        Intent i = new Intent().putExtra("videopath", path).putExtra("fromList", fromList);
        return Robolectric.buildActivity(VideoViewActivity.class, i).setup();
    }

    private static int background(VideoViewActivity a) {
        // The drawable resource the play button's background came from tells play from pause.
        return shadowOf(a.findViewById(R.id.btnPlay).getBackground()).getCreatedFromResId();
    }

    @Test
    public void myVideoListShowsExistingAppVideosAndOpensPreview() throws Exception {
        MediaStoreProvider store = MediaStoreProvider.register();
        MainScreen main = Robolectric.setupActivity(MainScreen.class);
        String app = main.getString(R.string.app_folder_name);
        File kept = file(app, "kept.mp4"), gone = file(app, "gone.mp4");
        store.addVideo(kept);
        store.addVideo(gone);
        store.addVideo(file("Movies", "other.mp4"));
        // The file for gone is deleted after its MediaStore row was added, so the row stays but
        // the file is missing.
        gone.delete();

        main.findViewById(R.id.buttonMyVideos).performClick();
        MyVideoList list = Robolectric.buildActivity(MyVideoList.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = list.findViewById(R.id.myGridList);
        // Of three rows, only kept counts: other is outside the app folder and gone has no file.
        assertEquals(1, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(kept.getPath(), next.getStringExtra("videopath"));
        assertTrue(next.getBooleanExtra("fromList", false));
    }

    @Test
    public void previewShowsDurationPlaysSharesAndDeletes() throws Exception {
        String path = file("VideoMerger", "merged.mp4").getPath();
        ActivityController<VideoViewActivity> screen = preview(path, false);
        VideoViewActivity a = screen.get();
        VideoView view = a.findViewById(R.id.videoview);
        // ShadowMediaPlayer needs media info for the path before prepare. 83000 ms is given, and
        // onPrepared is then called by hand on the view's listener.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(83000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(mp);
        // 83000 ms is 1 min 23 s, which shows as "01:23".
        assertEquals("01:23", ((TextView) a.findViewById(R.id.tvRightSeek)).getText().toString());

        SeekBar bar = a.findViewById(R.id.sbVideo);
        bar.setProgress(30000);
        // The stop-tracking handler is called directly, as a finished drag would call it.
        a.onStopTrackingTouch(bar);
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals(R.drawable.pause, background(a));
        // Playback starts at the 30000 ms the bar was set to.
        assertEquals(30000, view.getCurrentPosition());
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals(R.drawable.play, background(a));

        a.findViewById(R.id.btnPlay).performClick();
        screen.pause();
        // Pausing the activity while the video plays stops it and resets the icon to play.
        assertFalse(view.isPlaying());
        assertEquals(R.drawable.play, background(a));
        screen.resume();

        a.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a file uri built from the path.
        assertEquals(Uri.parse("file:///" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));

        a.findViewById(R.id.img_delete).performClick();
        assertFalse(new File(path).exists());
        // The deleted path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Nothing starts at 1999 ms and MainScreen starts at 2000 ms, so the return is delayed by
        // 2 s.
        main.idleFor(Duration.ofMillis(1));
        assertEquals(MainScreen.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backFromListOnlyFinishes() throws Exception {
        VideoViewActivity a = preview(file("VideoMerger", "m.mp4").getPath(), true).get();
        // This is the view next to the back icon. The touch goes through the decor view at its
        // centre so the real hit testing picks the target.
        View word = ((ViewGroup) a.findViewById(R.id.imageViewBackToolBar).getParent()).getChildAt(1);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Runs the click that the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void formatTimeCountsMinutesPastTheHour() {
        // 3725000 ms is 3725 s, which is 62 min 5 s, so minutes are not wrapped into hours.
        assertEquals("62:05", VideoViewActivity.formatTime(3725000));
        assertEquals("62:05", MergeVideoActivity.formatTime(3725000));
    }
}
