// Stand-in for PatternLockView (com.andrognito.patternlockview.listener.PatternLockViewListener):
// the callbacks of a pattern drawing, under the names the project implements.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    /** A drawing has started (finger down on the view). */
    void j();

    /** A dot was added; the pattern so far. */
    void c(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the whole drawn pattern (never empty). */
    void b(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void k();
}
