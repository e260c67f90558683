/*
 * Robolectric tests that start the app as installed. One checks the Application class and the
 * launcher entry, then clicks both MainScreen buttons and sets up each started screen. The other
 * feeds push notifications to PushManager and counts the ones still posted once the promoted
 * package is installed.
 */
package com.lordalio.videomerger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushManager;
import unnamed.PushNotification;

/**
 * The app as a user starts it: the Application, then the launcher, then its screens. This is
 * also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromTheLauncherAndOpensEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class is expected to be mApp.
        assertEquals(mApp.class, app.getClass());
        mApp.setImageUrl("https://example.org/icon.png");
        assertEquals("https://example.org/icon.png", mApp.getImageUrl());
        // Registers the test MediaStore provider before any screen that queries videos is set up.
        MediaStoreProvider.register();

        // The launcher intent, resolved from the manifest, must point at MainScreen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainScreen.class.getName(), launch.getComponent().getClassName());
        MainScreen main = Robolectric.buildActivity(MainScreen.class, launch).setup().get();

        main.findViewById(R.id.buttonMergeVideos).performClick();
        // getNextStartedActivity removes and returns the intent the click recorded.
        open(GallaryListActivity.class, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.buttonMyVideos).performClick();
        open(MyVideoList.class, shadowOf(main).getNextStartedActivity());
    }

    private static void open(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A screen that finished itself during setup would fail here.
        assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
    }

    @Test
    public void pushForAnInstalledAppIsCleared() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        PushNotification push = new PushNotification();
        push.notificationId = 7;
        // The promoted package name is the id query parameter of this store link.
        push.payload.launchUrl = "https://play.google.com/store/apps/details?id=com.example.promoted";

        PushManager.receive(app, push);
        // The first push is posted as notification 7.
        assertEquals(1, shadowOf(notifications).size());

        PushNotification other = new PushNotification();
        other.notificationId = 8;
        other.payload.launchUrl = "https://play.google.com/store/apps/details?id=com.example.other";
        PushManager.receive(app, other);

        // The promoted package is installed only after both pushes were posted.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.promoted";
        shadowOf(app.getPackageManager()).installPackage(installed);
        PushManager.receive(app, push);
        assertEquals(1, shadowOf(notifications).size());
        // After the same push arrives again, only notification 8 remains, so notification 7 for
        // the now-installed app is gone.
        assertNotNull(shadowOf(notifications).getNotification(8));
    }
}
