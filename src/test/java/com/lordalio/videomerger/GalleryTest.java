/*
 * Robolectric tests for picking videos. They create empty files under external storage and
 * register them in the test MediaStore, then drive the folder list, the per-folder grid, and the
 * merge and back buttons by clicks. After each step they check the shared AppConstants lists and
 * the started intents.
 */
package com.lordalio.videomerger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import seton.video.merger.MergeVideoActivity;
import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * LONG is longer than 30 characters, so its title gets cut. TOAST is the text expected when
     * merge is pressed with a single video selected.
     */
    static final String LONG = "Holiday clips from the summer of 2019", TOAST = "Select Maximum two Videos";
    MediaStoreProvider store;

    @Before
    public void setUp() {
        // The shared static lists are emptied so that one test's albums and selection do not reach
        // the next.
        AppConstants.albums.clear();
        AppConstants.selectedNames.clear();
        store = MediaStoreProvider.register();
    }

    private String video(String folder, String name) throws Exception {
        // An empty file is enough, since only its path and the MediaStore row are read.
        File f = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        store.addVideo(f);
        return f.getPath();
    }

    private GallaryListActivity folders() throws Exception {
        GallaryListActivity a = Robolectric.setupActivity(GallaryListActivity.class);
        // The folder list may get its adapter only after setup. Each round sleeps 10 ms and then
        // runs what is queued on the main looper, for up to 500 rounds, about 5 s.
        for (int i = 0; i < 500 && list(a, R.id.listView).getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    private static AdapterView<?> list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static View cell(Activity a, int id, int pos) {
        // Each call builds a fresh row with no convertView, so the click listener the adapter
        // attaches is live on it.
        return list(a, id).getAdapter().getView(pos, null, (ViewGroup) list(a, id));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private GallaryPhotosActivity open(GallaryListActivity a, int row) {
        // The intent recorded by the row click is used to build the grid screen.
        cell(a, R.id.listView, row).performClick();
        return Robolectric.buildActivity(GallaryPhotosActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
    }

    private List<String> pick(GallaryListActivity a, int row) {
        GallaryPhotosActivity p = open(a, row);
        // The selection is cleared here so the returned list holds only this folder's paths, in
        // tap order.
        AppConstants.selectedNames.clear();
        for (int i = 0; i < list(p, R.id.GridViewPhoto).getCount(); i++) cell(p, R.id.GridViewPhoto, i).performClick();
        return new ArrayList<>(AppConstants.selectedNames);
    }

    @Test
    public void folderListShowsFoldersWithCountsAndOpensOne() throws Exception {
        video("Camera", "a.mp4");
        video("Camera", "b.mp4");
        video(LONG, "c.mp4");
        // The VideoMerger folder is not listed, so four videos in three folders give two rows.
        video("VideoMerger", "merged.mp4");
        GallaryListActivity a = folders();

        assertEquals(2, list(a, R.id.listView).getCount());
        View row0 = cell(a, R.id.listView, 0), row1 = cell(a, R.id.listView, 1);
        assertEquals("Camera", text(row0, R.id.tvAlbumTitle));
        assertEquals("2", text(row0, R.id.tvCount));
        // A title over 30 characters keeps its first 30 and gets ".." appended.
        assertEquals(LONG.substring(0, 30) + "..", text(row1, R.id.tvAlbumTitle));
        assertEquals("1", text(row1, R.id.tvCount));

        row1.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GallaryPhotosActivity.class.getName(), next.getComponent().getClassName());
        // The bucketid extra equals the tapped row's position.
        assertEquals(1, next.getIntExtra("bucketid", -1));
    }

    @Test
    public void folderVideosSelectDeselectMergeAndDone() throws Exception {
        String a = video("Camera", "a.mp4"), b = video("Camera", "b.mp4");
        video("Beach", "c.mp4");
        // With folders Beach and Camera, row 1 is Camera.
        GallaryPhotosActivity p = open(folders(), 1);

        cell(p, R.id.GridViewPhoto, 0).performClick();
        View second = cell(p, R.id.GridViewPhoto, 1);
        second.performClick();
        // The grid lists b before a, so tapping cells 0 then 1 selects b then a.
        assertEquals(Arrays.asList(b, a), AppConstants.selectedNames);
        p.findViewById(R.id.imageViewUpload).performClick();
        assertEquals(MergeVideoActivity.class.getName(), started(p));

        // Tapping the same view again deselects a and leaves only b.
        second.performClick();
        assertEquals(Arrays.asList(b), AppConstants.selectedNames);
        p.findViewById(R.id.imageViewUpload).performClick();
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());

        p.findViewById(R.id.imageViewBack).performClick();
        // After back, album 1's count reads 1 while one of its two videos is still selected.
        assertEquals(1, AppConstants.albums.get(1).count);
        assertTrue(p.isFinishing());
    }

    @Test
    public void folderVideosWithoutAlbumsReturnToMainScreen() throws Exception {
        video("Camera", "a.mp4");
        folders();
        ActivityController<GallaryPhotosActivity> c = Robolectric.buildActivity(GallaryPhotosActivity.class,
                new Intent().putExtra("bucketid", 0)).setup().pause();
        AppConstants.albums.clear();
        c.resume();
        // On resume with no albums left, the screen starts MainScreen.
        assertEquals(MainScreen.class.getName(), started(c.get()));
    }

    @Test
    public void folderListMergeNeedsTwoVideosAndBackFinishes() throws Exception {
        GallaryListActivity a = folders();
        // A path is added directly, with no folder involved. A single selection gives the toast
        // and starts nothing.
        AppConstants.selectedNames.add("/x/Camera/a.mp4");
        a.findViewById(R.id.imageViewUpload).performClick();
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.imageViewBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sameNamedFoldersKeepTheirOwnVideos() throws Exception {
        // The two folders share the name Camera but have different paths, so the provider gives
        // them different bucket ids.
        String a = video("DCIM/Camera", "a.mp4"), b = video("Camera", "b.mp4"), c = video("DCIM/Camera", "c.mp4");
        GallaryListActivity list = folders();
        // Row order is not fixed, so counts and picked paths are compared as sets. The DCIM/Camera
        // grid lists c before a.
        assertEquals(new HashSet<>(Arrays.asList("2", "1")), new HashSet<>(Arrays.asList(
                text(cell(list, R.id.listView, 0), R.id.tvCount), text(cell(list, R.id.listView, 1), R.id.tvCount))));
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList(c, a), Arrays.asList(b))),
                new HashSet<>(Arrays.asList(pick(list, 0), pick(list, 1))));
    }
}
