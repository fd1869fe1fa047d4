/*
 * Stand-in for the maker's own apifacade library (served by no registry): a small working
 * replacement of the one call this app makes.
 */
package com.pelsanix.apifacade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class AlertDialogFacade {

    private AlertDialogFacade() {
    }

    /**
     * Shows a dialog that the user must answer with one of its two buttons.
     */
    public static void showOkCancelDialog(Context context, String title, String message,
            String ok, String cancel, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, cancelListener).show();
    }
}
