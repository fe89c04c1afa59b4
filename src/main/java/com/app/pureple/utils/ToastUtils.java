/*
 * Shows short or long toasts from a string resource or plain text, always against the application
 * context from App.getInstance(), so callers need no Context. The resource overloads resolve the
 * text first, and every path then goes through show.
 */
package com.app.pureple.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void shortToast(@StringRes int stringRes) {
        shortToast(App.getInstance().getString(stringRes));
    }

    public static void shortToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void longToast(@StringRes int stringRes) {
        longToast(App.getInstance().getString(stringRes));
    }

    public static void longToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static Toast makeToast(String message, @ToastLength int duration) {
        return Toast.makeText(App.getInstance(), message, duration);
    }

    private static void show(String message, @ToastLength int duration) {
        makeToast(message, duration).show();
    }

    private @interface ToastLength {
    }

}
