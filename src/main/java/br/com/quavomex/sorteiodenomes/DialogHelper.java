/*
 * Gives screens a one-call builder for a two-button AlertDialog and a timestamp string formatted
 * the way the device is set to show dates and times.
 */
package br.com.quavomex.sorteiodenomes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Dialogs and dates shared by the screens.
 */
public class DialogHelper {

    /**
     * Shows a dialog with no title when title is null. A null listener only closes the dialog.
     */
    public static void showDialog(Activity activity, String title, String positiveText, String negativeText, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        // With cancelable false, neither back nor a touch outside closes the dialog, so the user
        // must pick a button.
        builder.setCancelable(cancelable);
        builder.create().show();
    }

    /**
     * The current date and time in the device's date and time formats.
     */
    public static String getCurrentDate(Context context) {
        Date now = new Date();
        // Both halves format the same Date, so the date and the time describe one instant, joined
        // by a single space.
        return DateFormat.getDateFormat(context).format(now) + " " + DateFormat.getTimeFormat(context).format(now);
    }
}
