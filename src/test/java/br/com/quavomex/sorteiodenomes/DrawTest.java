/*
 * Presses draw, advances the main looper past the progress dialog's delay, then reads and clicks
 * the result and win dialogs, comparing the list, the nomes and logs tables and the share intent.
 */
package br.com.quavomex.sorteiodenomes;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.click;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.column;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.listed;
import static br.com.quavomex.sorteiodenomes.MainActivityTest.startWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Drawing a name, recording the draw, the win dialog and sharing the result.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {

    /** Presses draw and waits the 5 s of the progress dialog; returns the result dialog. */
    static AlertDialog draw(MainActivity activity) {
        activity.findViewById(R.id.buttonDraw).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        // idleFor moves the looper's clock 5 s ahead and runs work posted with that delay, which
        // brings up the result dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void oneNameOnlyShowsToast() throws Exception {
        MainActivity activity = startWith("Ana");
        activity.findViewById(R.id.buttonDraw).performClick();
        // Under two names the draw stops at a toast, so no dialog of any kind appears.
        assertEquals("Adicione pelo menos dois nomes para sortear.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void drawShowsResultAndRecordsItInLogs() throws Exception {
        MainActivity activity = startWith("Ana", "Bia", "Caio");
        String message = shadowOf(draw(activity)).getMessage().toString();
        // Cuts the fixed sentence down to the name: "O nome sorteado foi Bia!" gives "Bia"; a
        // message that does not match stays whole, and indexOf then fails the assert below.
        String winner = message.replaceAll("O nome sorteado foi (.*)!", "$1");
        int position = listed(activity).indexOf(winner);
        assertTrue(message, position >= 0);
        // The position is the zero-based list index: with Ana, Bia, Caio and winner Bia, the row
        // reads "Sorteio entre 3 nomes. Sorteado: Bia (posição 1)."
        assertEquals(List.of("Sorteio entre 3 nomes. Sorteado: " + winner + " (posição " + position + ")."), column(activity, "SELECT content FROM logs"));
        assertFalse(column(activity, "SELECT created FROM logs").get(0).isEmpty());
    }

    @Test
    public void winDialogYesRemovesWinnerAndNoKeepsIt() throws Exception {
        MainActivity activity = startWith("Ana", "Bia", "Caio");
        // The result's positive button opens the win dialog; its title carries the winner, its
        // negative button removes the winner, and its positive button keeps them.
        click(draw(activity), BUTTON_POSITIVE);
        AlertDialog win = ShadowAlertDialog.getLatestAlertDialog();
        String winner = shadowOf(win).getTitle().toString().replace(" foi sorteado(a)!", "");
        click(win, BUTTON_NEGATIVE);
        assertFalse(listed(activity).contains(winner));
        assertEquals(2, listed(activity).size());
        // The removal reaches the nomes table too, in list order.
        assertEquals(listed(activity), column(activity, "SELECT nome FROM nomes"));

        click(draw(activity), BUTTON_POSITIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        assertEquals(2, listed(activity).size());
    }

    @Test
    public void shareSendsResultThroughChooser() throws Exception {
        MainActivity activity = startWith("Ana", "Bia");
        AlertDialog result = draw(activity);
        String message = shadowOf(result).getMessage().toString();
        // The result's negative button shares: it starts a chooser wrapping a send intent with the
        // message as text and "Sorteio de Nomes" as subject.
        click(result, BUTTON_NEGATIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Sorteio de Nomes", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
