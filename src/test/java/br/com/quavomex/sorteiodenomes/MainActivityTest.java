/*
 * Drives MainActivity through its buttons and dialogs under Robolectric and checks each effect in
 * the ListView's adapter and in the app's database opened by name. Its static helpers serve
 * DrawTest and MenuTest too; text with commas is added on another thread, so add waits.
 */
package br.com.quavomex.sorteiodenomes;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The main screen: adding, reloading, removing, ordering and cleaning the names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // Each call builds a fresh activity, but the database file lasts for the whole test, so a
        // second start lists the names the first stored.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity startWith(String... names) throws InterruptedException {
        MainActivity activity = start();
        for (String name : names) {
            add(activity, name);
        }
        return activity;
    }

    /** Runs the main looper until done holds, for work that another thread posts to it (2 s at most). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeping lets the other thread post, and idle runs the post; if done never holds, the
        // loop ends and the caller's assertion reports it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Types text and presses add; a text with commas is added from another thread, so wait for it. */
    static void add(MainActivity activity, String text) throws InterruptedException {
        EditText input = activity.findViewById(R.id.editTextInput);
        input.setText(text);
        activity.findViewById(R.id.buttonAdd).performClick();
        if (text.contains(",")) {
            // An emptied input is taken as the sign that the background add has finished.
            idleUntil(() -> input.length() == 0);
        }
    }

    static void click(AlertDialog dialog, int button) {
        // The dialog's button handling is queued on the main looper; idling runs it so its effects
        // are in place when this returns.
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static List<String> listed(Activity activity) {
        ListView listView = activity.findViewById(R.id.listView);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            items.add(listView.getAdapter().getItem(i).toString());
        }
        return items;
    }

    static SQLiteDatabase database(Activity activity) {
        // Opens the app's private database by the same file name, so tests read and write its
        // tables directly.
        return activity.openOrCreateDatabase("sorteioDeNomesDB", Context.MODE_PRIVATE, null);
    }

    static List<String> column(Activity activity, String query) {
        List<String> values = new ArrayList<>();
        // Only column 0 is read, so each query selects a single column; the cursor closes when the
        // loop ends.
        try (Cursor cursor = database(activity).rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void addRejectsBlankSplitsOnCommasAndAsksOnDuplicates() throws Exception {
        MainActivity activity = start();
        add(activity, "  ");
        // Whitespace alone sets an error on the input field and adds nothing.
        assertEquals(activity.getString(R.string.invalid_name), ((EditText) activity.findViewById(R.id.editTextInput)).getError().toString());

        add(activity, "Ana");
        // Parts are trimmed and empty ones dropped: "Bia, ,Caio" adds Bia and Caio.
        add(activity, "Bia, ,Caio");
        assertEquals(List.of("Ana", "Bia", "Caio"), listed(activity));

        // Duplicates match ignoring case: "ana" against "Ana" opens a dialog and adds nothing
        // until its positive button is pressed.
        add(activity, "ana");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("Ana", "Bia", "Caio"), listed(activity));
        click(dialog, BUTTON_POSITIVE);
        assertEquals(List.of("Ana", "Bia", "Caio", "ana"), listed(activity));
        assertEquals(listed(activity), column(activity, "SELECT nome FROM nomes"));
    }

    @Test
    public void storedNamesAreListedAgainOnStart() throws Exception {
        startWith("Ana");
        assertEquals(List.of("Ana"), listed(start()));
    }

    @Test
    public void removeButtonAsksThenRemovesFromListAndTable() throws Exception {
        MainActivity activity = startWith("Ana", "Bia", "Ana");
        // The second Ana is a duplicate, so its dialog is accepted to get three names.
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        ListView listView = activity.findViewById(R.id.listView);
        // Builds row 0 straight from the adapter so the click reaches the listener NameAdapter set
        // for position 0.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.buttonRemove).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        // One copy of a duplicate goes, from the table too.
        assertEquals(List.of("Bia", "Ana"), listed(activity));
        assertEquals(List.of("Bia", "Ana"), column(activity, "SELECT nome FROM nomes"));
    }

    @Test
    public void orderAtoZSortsTheListOnly() throws Exception {
        MainActivity activity = startWith("Caio", "ana", "Bia");
        activity.findViewById(R.id.buttonOrder).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Case-sensitive, as the code says: capitals first.
        assertEquals(List.of("Bia", "Caio", "ana"), listed(activity));
        // Sorting reorders the adapter only; the table rows keep the order they were added in.
        assertEquals(List.of("Caio", "ana", "Bia"), column(activity, "SELECT nome FROM nomes"));
    }

    @Test
    public void cleanEmptiesListAndNamesButKeepsLogs() throws Exception {
        MainActivity activity = startWith("Ana");
        // A log row is inserted directly, so no draw is needed to prove that clean leaves logs
        // alone.
        database(activity).execSQL("INSERT INTO logs (content, created) VALUES (?,?)", new Object[]{"draw", "today"});
        activity.findViewById(R.id.buttonClean).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        assertEquals(List.of(), listed(activity));
        assertEquals(List.of(), column(activity, "SELECT nome FROM nomes"));
        assertEquals(List.of("draw"), column(activity, "SELECT content FROM logs"));
    }
}
