package com.app.pureple.utils.helper;

import android.text.format.DateUtils;

/**
 * Relative time texts such as "5 minutes ago" or "Yesterday".
 */
public class DateHelper {

    /**
     * @param time epoch milliseconds
     */
    public static String getTimeAgo(long time) {
        // The smallest unit shown is a minute, so seconds never appear. A future time reads as "in
        // …".
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
