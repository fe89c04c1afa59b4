package com.app.pureple.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.pureple.R;
import com.app.pureple.data.models.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Small static helpers for text, e-mail, links and sharing; email and dp conversion live in
 * Utility.
 */
public class Utils {

    /**
     * unicode is a code point. Values above 0xFFFF give a surrogate pair, e.g. 0x1F600 gives a
     * String of length 2. An invalid code point throws IllegalArgumentException.
     */
    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    public static boolean isValidEmail(String email) {
        return Utility.isEmailValid(email);
    }

    public static float convertDpToPixel(float dp) {
        return Utility.convertDpToPixel(dp);
    }

    /**
     * Joins the names with ", ", e.g. [Winter, Summer] gives "Winter, Summer".
     */
    public static String getStringFromList(List<FilterModel> list) {
        List<String> names = new ArrayList<>();
        for (FilterModel model : list) names.add(model.getName());
        // An empty list gives an empty string.
        return TextUtils.join(", ", names);
    }

    /**
     * "SIZE" gives "Size": first letter upper case, the rest lower case.
     */
    public static String capSentences(String text) {
        // Without this, substring(0, 1) would throw on an empty string. A null text still throws.
        if (text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * Opens an e-mail app addressed to one recipient; a null body is left out.
     */
    public static void composeEmail(Activity activity, String to, String subject, String body) {
        // SENDTO with a bare mailto: Uri keeps the chooser to e-mail apps. The recipient travels
        // in EXTRA_EMAIL, which takes an array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        // A null title leaves the chooser with the system's own title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shares a text with the app's Play Store link.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The link uses the running package name, so a build with another application id links to
        // that id.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_title)));
    }
}
