/*
 * Opens each menu screen under Robolectric and checks paid and unpaid behaviour by toggling
 * BillingProcessor's static owned flag for rem_ads, which is reset after every test. Menu items
 * are fed through a RoboMenu, and started activities are read from the shadow activity's queue of
 * started intents.
 */
package br.com.quavomex.sorteiodenomes;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static br.com.quavomex.sorteiodenomes.DrawTest.draw;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.click;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.column;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.idleUntil;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.start;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.startWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The menu's screens: history (locked or paid), purchase, about, rate and exit, and the ads area.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void unpaid() {
        // The owned set is static, so without this reset a paid test would leave the tests after
        // it paid.
        BillingProcessor.setOwnedForTest("rem_ads", false);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RoboMenu menu(MainActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // Lets the activity fill a RoboMenu so items can be found by id without a toolbar.
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Lottie parses on its own thread: wait until the animation is loaded. */
    static void assertAnimationLoads(Activity activity) throws InterruptedException {
        LottieAnimationView animation = activity.findViewById(R.id.lottieAnimationView);
        // Lottie hands the loaded composition back through the main looper, so waiting needs
        // idleUntil's sleeps and repeated idles, not a single idle.
        idleUntil(() -> animation.getComposition() != null);
        assertNotNull(animation.getComposition());
    }

    @Test
    public void unpaidHistoryIsLockedAndAdsShow() throws Exception {
        // Unpaid, the main screen's bottom area, where the ads go, is visible.
        assertEquals(View.VISIBLE, start().findViewById(R.id.linearLayoutBottom).getVisibility());
        HistoricActivity historic = open(HistoricActivity.class);
        // Unpaid history hides the list and shows the pro text with its animation instead.
        assertEquals(View.GONE, historic.findViewById(R.id.listView).getVisibility());
        assertEquals(historic.getString(R.string.historic_pro_text), text(historic, R.id.textViewEmpty));
        assertAnimationLoads(historic);
        // Here the draw button opens the purchase screen instead of drawing.
        historic.findViewById(R.id.buttonDraw).performClick();
        assertEquals(RemoveAdsSingleActivity.class.getName(), shadowOf(historic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidHistoryListsDrawsOrSaysEmpty() throws Exception {
        // Set before opening any screen, so each one in this test sees rem_ads owned.
        BillingProcessor.setOwnedForTest("rem_ads", true);
        HistoricActivity empty = open(HistoricActivity.class);
        assertEquals(empty.getString(R.string.historic_empty), text(empty, R.id.textViewEmpty));
        // Paid with no logs, the empty layout shows the empty-history text.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linearLayoutEmptyList).getVisibility());
        assertAnimationLoads(empty);

        MainActivity main = startWith("Ana", "Bia");
        // Paid, the main screen hides its bottom ads area.
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutBottom).getVisibility());
        for (int i = 0; i < 2; i++) {
            // Each round accepts the result and then the win dialog's positive button, which keeps
            // both names, so two log rows exist.
            click(draw(main), BUTTON_POSITIVE);
            click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        }

        HistoricActivity historic = open(HistoricActivity.class);
        ListView listView = historic.findViewById(R.id.listView);
        assertEquals(2, listView.getAdapter().getCount());
        // Row order is not assumed: each row only has to match one of the stored values.
        List<String> contents = column(historic, "SELECT content FROM logs");
        List<String> dates = column(historic, "SELECT created FROM logs");
        for (int i = 0; i < 2; i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            assertTrue(contents.contains(((TextView) row.findViewById(R.id.textViewContent)).getText().toString()));
            String date = ((TextView) row.findViewById(R.id.textViewDate)).getText().toString();
            // The date must be non-empty and equal a stored created value, so the row shows the
            // saved string unchanged.
            assertTrue(date, !date.isEmpty() && dates.contains(date));
        }
    }

    @Test
    public void purchaseBuysNothingAndSaysSo() {
        open(RemoveAdsSingleActivity.class).findViewById(R.id.buttonBuy).performClick();
        // Purchase answers false here, so the press ends in this toast.
        assertEquals("Compra não concluída: os anúncios continuam.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        assertEquals("Sorteio de Nomes\nVersão 1.0", text(open(AboutActivity.class), R.id.textViewAbout));
    }

    @Test
    public void menuItemsStartTheirIntents() {
        MainActivity activity = start();
        RoboMenu menu = menu(activity);
        // Parallel arrays: menu item i must start the activity class at index i.
        int[] screens = {R.id.remove_ads, R.id.historic, R.id.about};
        Class<?>[] classes = {RemoveAdsSingleActivity.class, HistoricActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            activity.onOptionsItemSelected(menu.findItem(screens[i]));
            assertEquals(classes[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.onOptionsItemSelected(menu.findItem(R.id.rate));
        // Rate first tries a market: URI for this package; without activity checking, it is
        // started as is.
        assertEquals("market://details?id=br.com.quavomex.sorteiodenomes", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(menu.findItem(R.id.exit));
        // Exit starts an intent in the home category.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void rateFallsBackToWebStoreWithoutMarketApp() {
        MainActivity activity = start();
        // With checking on, starting an intent that nothing resolves throws, which drives rate to
        // its web fallback.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=br.com.quavomex.sorteiodenomes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets an activity, so the market intent fails and this one is started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        RoboMenu menu = menu(activity);
        activity.onOptionsItemSelected(menu.findItem(R.id.rate));
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
