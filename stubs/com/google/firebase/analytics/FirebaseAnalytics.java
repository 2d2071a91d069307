// Stand-in for Firebase Analytics (com.google.firebase.analytics): logs each event with
// android.util.Log and keeps it, so a test can read what was sent through loggedEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final List<String> events = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        // Only logged in this stub; the library attaches the property to later events.
        Log.i(TAG, "userProperty " + name + "=" + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "userId " + id);
    }

    /** Kept as "name|key=value,key=value" with the bundle's keys in sorted order. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringBuilder record = new StringBuilder(name).append('|');
        if (params != null) {
            String separator = "";
            for (String key : new TreeSet<>(params.keySet())) {
                record.append(separator).append(key).append('=').append(params.get(key));
                separator = ",";
            }
        }
        Log.i(TAG, "event " + record);
        synchronized (events) {
            // Kept in memory in this stub for loggedEvents; the library sends the event to the
            // analytics service instead.
            events.add(record.toString());
        }
    }

    /** The events sent so far, oldest first, each as "name|key=value,...". */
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
