/*
 * Provides an abstract View base that drives a subclass's drawing from one float ValueAnimator.
 * Subclasses supply setup, the repeat count and mode, and the update and repeat callbacks. fadeIn
 * cancels any running animator and starts a new linear 0-to-1 run, calling prepareAnimation just
 * before start, onValueUpdate on each frame and onRepeat on each repeat. Helpers measure font and
 * string sizes for a Paint.
 */
package apps.dual.multi.accounts.cic_widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public abstract class CicBaseView extends View {
    /**
     * Holds the most recent animator; null until the first fade starts, and replaced on every
     * start.
     */
    public ValueAnimator animator;
    protected abstract void setup();

    protected abstract void prepareAnimation();

    protected abstract void onValueUpdate(ValueAnimator animator);

    protected abstract void onRepeat(Animator animation);

    protected abstract int getRepeatCount();

    protected abstract int getRepeatLimit();

    protected abstract int getRepeatMode();

    public CicBaseView(Context context) {
        this(context, null);
    }

    public CicBaseView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CicBaseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Runs before any subclass field initialisers or constructor body, so setup must not rely
        // on subclass fields being set.
        setup();
    }

    public void fadeIn() {
        cancelAnimation();
        // Fades over 500 ms from 0 to 1; the values reach subclasses only through onValueUpdate.
        startAnimation(0.0F, 1.0F, 500L);
    }

    public void fadeInWithDuration(int durationMillis) {
        cancelAnimation();

        startAnimation(0.0F, 1.0F, durationMillis);
    }

    /**
     * Setting the repeat count to 0 before cancel and end keeps an endlessly repeating animator
     * from restarting; nothing happens if no animation was ever started.
     */
    public void cancelAnimation() {
        if (this.animator != null) {
            this.clearAnimation();
            this.animator.setRepeatCount(0);
            this.animator.cancel();
            this.animator.end();
            if (this.getRepeatLimit() == 0) {
                this.animator.setRepeatCount(0);
                this.animator.cancel();
                this.animator.end();
            }
        }

    }

    /**
     * Each call builds a new animator and replaces the field, so callers cancel the old one first.
     * Only ValueAnimator.RESTART and REVERSE are applied; any other value keeps the default.
     */
    private ValueAnimator startAnimation(float fromValue, float toValue, long duration) {
        this.animator = ValueAnimator.ofFloat(fromValue, toValue);
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setRepeatCount(this.getRepeatCount());
        if (ValueAnimator.RESTART == this.getRepeatMode()) {
            this.animator.setRepeatMode(ValueAnimator.RESTART);
        } else if (ValueAnimator.REVERSE == this.getRepeatMode()) {
            this.animator.setRepeatMode(ValueAnimator.REVERSE);
        }

        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                CicBaseView.this.onValueUpdate(animation);
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                CicBaseView.this.onRepeat(animation);
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // A freshly built animator isn't running yet, so prepareAnimation runs once right before
        // start.
        if (!this.animator.isRunning()) {
            this.prepareAnimation();
            this.animator.start();
        }

        return this.animator;
    }

    /**
     * Line height from font metrics, descent minus the negative ascent, independent of any
     * particular text.
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Measures the tight pixel bounds of the glyphs, so the result can differ from
     * Paint.measureText; str must not be null.
     */
    public float getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * Height of the actual glyph bounds for str, so lowercase text without descenders comes out
     * shorter than getFontHeight.
     */
    public float getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }


}
