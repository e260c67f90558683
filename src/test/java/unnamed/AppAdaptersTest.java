/*
 * Exercises the app's list, grid and card adapters under Robolectric by inflating rows with test
 * data and clicking them. Each click is checked through the intent it starts, which `nextStarted`
 * pops from the activity's queue. For list taps the analytics line logged under the "Analytics"
 * tag is checked too. The card tests also drive the adapter's view-type split and an offline case
 * with no active network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordalio.videomerger.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppAdaptersTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity with its own
     * queue of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Every field is derived from `name`, so "Beta" gives size "Beta MB", rating "Beta stars" and
     * download count "Beta downloads". The row assertions compare against exactly these strings.
     */
    private static AppInfo app(String name, String pkg) {
        AppInfo a = new AppInfo();
        a.setName(name);
        a.setSize(name + " MB");
        a.setRating(name + " stars");
        a.setDownloadCount(name + " downloads");
        a.setIconUrl("");
        a.setPackageName(pkg);
        return a;
    }

    private final ArrayList<AppInfo> apps =
            new ArrayList<>(Arrays.asList(app("Alpha", "com.alpha"), app("Beta", "com.beta")));

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * `getNextStartedActivity` removes the intent it returns, so two calls in a row see two
     * successive launches. If nothing was started, it yields null and the `getAction` call fails
     * the test.
     */
    private Uri nextStarted() {
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getData();
    }

    @Test
    public void listRowsBindAppsAndTapLogsEventThenOpensMarket() throws Exception {
        AppListAdapter adapter = new AppListAdapter(activity, apps, "Exit");
        View alpha = adapter.getView(0, null, null);
        View beta = adapter.getView(1, null, null);
        assertEquals("Alpha", text(alpha, R.id.app_name));
        assertEquals("Beta", text(beta, R.id.app_name));
        assertEquals("Beta MB", text(beta, R.id.app_size));
        assertEquals("Beta stars", text(beta, R.id.app_rating));
        assertEquals("Beta downloads", text(beta, R.id.app_download_num));

        beta.performClick();

        // Analytics events are logged as their attributes' JSON under this tag. The expected
        // category, action and label are the adapter's third constructor argument, then "Click",
        // then the tapped app's name.
        JSONObject event = new JSONObject(ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertEquals("Exit Click Beta", event.getString("category"));
        assertEquals("Exit Click Beta", event.getString("action"));
        assertEquals("Exit Click Beta", event.getString("label"));
        assertEquals(Uri.parse("market://details?id=com.beta"), nextStarted());
    }

    @Test
    public void gridTapFallsBackToHttpsStoreWhenNothingHandlesMarket() {
        AppGridAdapter adapter = new AppGridAdapter(activity, apps, "Exit");
        View alpha = adapter.getView(0, null, null);
        assertEquals("Alpha", text(alpha, R.id.app_name));
        assertEquals("Alpha MB", text(alpha, R.id.app_size));
        assertEquals("Alpha stars", text(alpha, R.id.app_rating));

        Uri https = Uri.parse("https://play.google.com/store/apps/details?id=com.alpha");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, https), browser);
        // With activity checking on, starting an intent that no activity resolves throws. Only the
        // https store link is registered, so the market link must fail and the adapter is expected
        // to retry with https.
        shadowOf(activity.getApplication()).checkActivities(true);

        alpha.performClick();

        assertEquals(https, nextStarted());
    }

    private AppItem item(String description) {
        AppItem item = new AppItem();
        item.setDescription(description);
        item.setImageUrl("");
        return item;
    }

    /**
     * Kept in a field so the item-click test can compare the listener's argument by identity.
     */
    private final AppItem hi = item("<b>Hi</b>");
    private final AppListAdapter2 cards =
            new AppListAdapter2(activity, Arrays.asList(item("zero"), hi, item("two")));

    /**
     * Creates a holder of the view type that the adapter reports for this position, using a
     * throwaway parent. It binds the position and returns the row view.
     */
    private View bind(int position) {
        RecyclerView.ViewHolder holder = cards.createViewHolder(
                new FrameLayout(activity), cards.getItemViewType(position));
        cards.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void onlineCardsOpenStoreLinksAndItemRowHandsItemToListener() {
        // Position 0 is expected to be a card that opens this app's own store page over http.
        bind(0).findViewById(R.id.iv_myCreation).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id="
                + activity.getPackageName()), nextStarted());

        // Position 2 is expected to be a "more apps" card whose link is the `more_app` string
        // resource.
        bind(2).findViewById(R.id.more).performClick();
        assertEquals(Uri.parse(activity.getString(R.string.more_app)), nextStarted());

        // A one-element array lets the lambda record the item it is handed.
        AppItem[] tapped = new AppItem[1];
        cards.setOnItemClickListener(item -> tapped[0] = item);
        TextView title = bind(1).findViewById(R.id.title);
        // The description "<b>Hi</b>" must be shown as "Hi", so its markup is rendered rather than
        // shown as text.
        assertEquals("Hi", title.getText().toString());
        title.performClick();
        assertSame(hi, tapped[0]);
    }

    @Test
    public void offlineMoreAppsButtonShowsToastAndOpensLink() {
        // A null active network makes the device look offline to the adapter.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        // A holder created for view type 1 must report that type back.
        assertEquals(1, cards.createViewHolder(new FrameLayout(activity), 1).getItemViewType());
        bind(2).findViewById(R.id.more).performClick();

        // Offline, the more-apps tap is still expected to open the link, after first showing this
        // toast.
        assertEquals("Smileys = \ud83d\ude03", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse(activity.getString(R.string.more_app)), nextStarted());
    }
}
