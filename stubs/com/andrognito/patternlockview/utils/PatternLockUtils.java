// Stand-in for PatternLockView (com.andrognito.patternlockview.utils.PatternLockUtils): turns a
// drawn pattern into a string of dot ids.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    private PatternLockUtils() {
    }

    /** The ids (row * 3 + column) of the dots in drawing order, e.g. "0124"; "" for no pattern. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The view argument is ignored here; the library takes the row width from its dot count.
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getId());
        }
        return sb.toString();
    }
}
