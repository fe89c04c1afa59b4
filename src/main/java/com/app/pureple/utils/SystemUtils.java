/*
 * Queries the ActivityManager about this app's tasks and processes. getPreviousIntent walks the
 * running tasks and rebuilds an Intent for the first one whose top activity belongs to this
 * package. isAppIsInBackground checks whether a foreground process lists this package, and
 * isAppRunning counts the returned tasks. All methods are static and keep no state.
 */
package com.app.pureple.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.List;

public class SystemUtils {

    /**
     * The package name and ActivityManager come from App.getInstance(), while context only serves
     * as the Intent's origin. If a class cannot be loaded, the loop moves on to the next task, and
     * null means that no task matched.
     */
    public static Intent getPreviousIntent(Context context) {
        ActivityManager m = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList =  m.getRunningTasks(Integer.MAX_VALUE);
        String mPackageName = App.getInstance().getPackageName();
        if (runningTaskInfoList != null) {
            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
                // The package comparison ignores case.
                if (taskInfo.topActivity.getPackageName().equalsIgnoreCase(mPackageName)) {
                    try {
                        Intent newIntent = new Intent(context, Class.forName(taskInfo.topActivity.getClassName()));
                        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of that activity
                        // and drops the activities above it, instead of stacking a new copy.
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        return newIntent;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    public static boolean isAppIsInBackground(Context context) {
        // Starts as background and flips to false once any process with IMPORTANCE_FOREGROUND
        // lists this package; the loop never stops early.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Asks for at most 10 tasks and returns true for any count but exactly one, so zero tasks also
     * gives true.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

        int numActivities = 0;
        Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfo.iterator();
        while (iterator.hasNext()){
            iterator.next();
            numActivities++;
        }
        return numActivities != 1;
    }

    public static void openSettings(Context context) {
    }
}
