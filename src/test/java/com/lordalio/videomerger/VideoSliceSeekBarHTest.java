package com.lordalio.videomerger;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoSliceSeekBarHTest {
    private VideoSliceSeekBarH bar;
    private int r;

    /** Touches at the x of the given progress (the bar is laid out so that x = r + progress). */
    private boolean touch(int action, int progress) {
        return bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, r + progress, 25, 0));
    }

    @Test
    public void thumbsKeepTheirBoundsAndMoveOnlyWhenDraggedUnblocked() {
        bar = new VideoSliceSeekBarH(RuntimeEnvironment.getApplication(), null);
        r = Math.round(8 * bar.getResources().getDisplayMetrics().density);
        bar.layout(0, 0, 1000, 50);
        List<String> heard = new ArrayList<>();
        bar.setSeekBarChangeListener((l, rt) -> heard.add(l + "-" + rt));
        bar.setMaxValue(1000 - 2 * r);
        bar.setProgressMinDiff(100);

        bar.setRightProgress(5000);
        bar.setLeftProgress(-5);
        bar.setLeftProgress(950);
        bar.setLeftProgress(400);
        bar.setRightProgress(450);
        int max = 1000 - 2 * r;
        assertEquals(Arrays.asList("0-" + max, "0-" + max, (max - 100) + "-" + max, "400-" + max, "400-500"), heard);

        // a drag takes the nearer thumb, the left one held is 1, none after release
        touch(MotionEvent.ACTION_DOWN, 350);
        touch(MotionEvent.ACTION_MOVE, 200);
        assertEquals(1, bar.getSelectedThumb());
        touch(MotionEvent.ACTION_UP, 200);
        assertEquals(0, bar.getSelectedThumb());
        touch(MotionEvent.ACTION_DOWN, 480);
        touch(MotionEvent.ACTION_MOVE, 700);
        assertEquals(2, bar.getSelectedThumb());
        touch(MotionEvent.ACTION_UP, 700);
        assertEquals(Arrays.asList(200, 700), Arrays.asList(bar.getLeftProgress(), bar.getRightProgress()));

        // where the thumbs meet, a touch right of them takes the right thumb, left of them the left
        bar.setProgressMinDiff(0);
        bar.setLeftProgress(700);
        touch(MotionEvent.ACTION_DOWN, 710);
        assertEquals(2, bar.getSelectedThumb());
        touch(MotionEvent.ACTION_UP, 710);
        touch(MotionEvent.ACTION_DOWN, 690);
        assertEquals(1, bar.getSelectedThumb());
        touch(MotionEvent.ACTION_UP, 690);

        // blocked, or while showing the playing position, a drag moves nothing
        heard.clear();
        bar.setSliceBlocked(true);
        assertFalse(touch(MotionEvent.ACTION_DOWN, 690));
        touch(MotionEvent.ACTION_MOVE, 100);
        bar.setSliceBlocked(false);
        bar.showPlayingProgress(700);
        bar.hidePlayingProgress();
        touch(MotionEvent.ACTION_DOWN, 690);
        touch(MotionEvent.ACTION_MOVE, 100);
        assertEquals(0, bar.getSelectedThumb());
        assertTrue(heard.isEmpty());
        assertEquals(700, bar.getLeftProgress());
    }
}
