/*
 * Robolectric tests of the merge screen with real clips. ffmpeg makes two 3-second test videos
 * that go into the shared selection, and the screen's two players are prepared by hand. Trim
 * ranges are then set on its two range bars, the merge is run, and the output in the app folder is
 * probed with ffprobe. ffmpeg and ffprobe must be found on the PATH.
 */
package seton.video.merger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;
import com.lordalio.videomerger.R;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MergeVideoTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stdin comes from /dev/null and stderr is discarded. Stdout is read fully before waitFor so a
     * full pipe cannot stall the process, and a non-zero exit fails the test.
     */
    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectInput(new File("/dev/null"))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(0, p.waitFor());
        return out;
    }

    @Before
    public void clips() throws Exception {
        AppConstants.selectedNames.clear();
        for (String n : new String[] {"a.mp4", "b.mp4"}) {
            String path = new File(tmp.getRoot(), n).getPath();
            // Each clip is a 3 s 160x120 test pattern at 15 fps with a 3 s sine tone, encoded as
            // mpeg4 video and aac audio. -y overwrites any earlier file.
            run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=15",
                    "-f", "lavfi", "-i", "sine=duration=3", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", path);
            AppConstants.selectedNames.add(path);
        }
    }

    private void prepare(VideoView view, String path) throws Exception {
        // The reported duration of 3000 ms matches the clip length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(mp);
    }

    private static String text(MergeVideoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void trimsBothClipsAndMergesTheRanges() throws Exception {
        MergeVideoActivity a = Robolectric.buildActivity(MergeVideoActivity.class).setup().get();
        prepare(a.videoView1, AppConstants.selectedNames.get(0));
        prepare(a.videoView2, AppConstants.selectedNames.get(1));
        // Once prepared, a bar's right thumb sits at the duration and its left at 0.
        assertEquals(3000, a.seekBar1.getRightProgress());
        assertEquals(0, a.seekBar2.getLeftProgress());
        assertEquals("00:03", text(a, R.id.right_pointer1));

        a.seekBar1.setRightProgress(2000);
        a.seekBar2.setLeftProgress(1000);
        a.seekBar2.setRightProgress(2999);
        // The labels drop the milliseconds: 2000 and 2999 ms both show "00:02", and 1000 ms shows
        // "00:01".
        assertEquals(Arrays.asList("00:00", "00:02", "00:01", "00:02"), Arrays.asList(text(a, R.id.left_pointer1),
                text(a, R.id.right_pointer1), text(a, R.id.left_pointer2), text(a, R.id.right_pointer2)));
        // Start and end times are whole seconds, so 2999 ms gives 2.
        assertEquals(Arrays.asList(0, 2, 1, 2), Arrays.asList(a.startTime1, a.endTime1, a.startTime2, a.endTime2));

        // AsyncTask work runs on the calling thread, so the merge finishes inside the click.
        // Idling the main looper then delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a.findViewById(R.id.nextBtnId).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File[] out = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_folder_name)).listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith(".mp4"));
        // The probe prints the video stream's codec type and the container duration, one per line.
        String[] probe = run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=codec_type:format=duration", "-of", "csv=p=0", out[0].getPath()).split("\n");
        assertEquals("video", probe[0]);
        // Clip 1 runs 0 to 2 s and clip 2 runs 1 to 2 s, with 0.3 s of tolerance.
        assertEquals(3.0, Double.parseDouble(probe[1]), 0.3); // 2 s + 1 s
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out[0].getPath()));
    }

    @Test
    public void failedMergeIsReportedAndARetryWritesIntoTheAppFolder() throws Exception {
        // The first clip is replaced by an empty file. set returns the previous path, which is
        // kept for the retry.
        String good = AppConstants.selectedNames.set(0, tmp.newFile("broken.mp4").getPath());
        MergeVideoActivity a = Robolectric.buildActivity(MergeVideoActivity.class).setup().get();
        prepare(a.videoView1, AppConstants.selectedNames.get(0));
        prepare(a.videoView2, AppConstants.selectedNames.get(1));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a.findViewById(R.id.nextBtnId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Merge failed", ShadowToast.getTextOfLatestToast());
        // The failed merge hands nothing to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        AppConstants.selectedNames.set(0, good);
        a.findViewById(R.id.nextBtnId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] out = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_folder_name)).listFiles();
        // After the retry the app folder holds a single entry, a file, and it is the only path
        // scanned.
        assertEquals(1, out.length);
        assertTrue(out[0].isFile());
        assertEquals(Collections.singleton(out[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }
}
