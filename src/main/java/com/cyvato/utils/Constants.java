/*
 * Static helpers shared by the screens: a mutable account-slot number, a check for usable strings,
 * a network check and a one-button alert builder. Only the slot number is state, and it lives as
 * long as the process.
 */
package com.cyvato.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {

    // account slot (1 to 4) that the next login saves to.
    public static int CHECK_LOGIN_AC = 1;

    /**
     * Method to check that a value is usable: not null, empty or "null".
     */
    public static boolean checkString(String value) {
        // Trimming is only for the length test, so "  " fails but " x " passes. "NULL" in any case
        // also fails. A null value stops at the first test, so nothing is called on it.
        return value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null");
    }

    /**
     * Method to check that the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and the next line reads that
        // as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Method to build an alert with one button that closes it; the caller shows it.
     */
    public static AlertDialog showAlertDialog(Context context, String message, String title, String buttonText) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
