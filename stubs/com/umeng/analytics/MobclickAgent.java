// Stand-in for Umeng analytics (com.umeng.analytics): logs each event with android.util.Log and
// keeps it, so a test can read what was sent through loggedEvents().
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<String> events = new ArrayList<>();

    private MobclickAgent() {
    }

    /** Kept as "eventId|label". */
    public static void onEvent(Context context, String eventId, String label) {
        String record = eventId + "|" + label;
        Log.i(TAG, "event " + record);
        synchronized (events) {
            events.add(record);
        }
    }

    /** The events sent so far, oldest first, each as "eventId|label". */
    public static List<String> loggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (events) {
            events.clear();
        }
    }
}
