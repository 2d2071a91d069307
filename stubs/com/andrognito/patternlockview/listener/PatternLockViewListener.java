// Stand-in for PatternLockView (com.andrognito.patternlockview.listener.PatternLockViewListener):
// the callbacks of a pattern drawing.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    /** A drawing has started (finger down on the view). */
    void onStarted();

    /** A dot was added; the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the whole drawn pattern (never empty). */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
