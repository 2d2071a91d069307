/*
 * Icon view that draws a dark pie over the share of the icon still to load and shrinks it as
 * progress rises toward 100. setProgress either jumps or animates over 300 ms, redrawing on each
 * step.
 */
package apps.dual.multi.accounts.cic_widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Launcher icon that shows install progress: below 100 the part still to load is shaded.
 */
public class CicLauncherIconViewCic extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 100, so a new icon shows no shade until a lower value is set.
     */
    private int progress = 100;

    public CicLauncherIconViewCic(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 is 153 of 255, about 60 percent opaque black.
        maskPaint.setColor(0x99000000);
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress (0 to 100), animated from the current value when asked. */
    public void setProgress(int value, boolean animate) {
        if (!animate) {
            progress = value;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(progress, value);
        animator.addUpdateListener(animation -> {
            progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.setDuration(300);
        progress = value;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            // Example: progress 25 gives sweep 270 and start -90 + 360 - 270 = 0, so the shade
            // runs clockwise from three o'clock round to twelve, leaving the first quarter
            // clockwise from the top clear.
            float sweep = 360f * (100 - progress) / 100f;
            canvas.drawArc(0, 0, getWidth(), getHeight(), -90 + 360f - sweep, sweep, true, maskPaint);
        }
    }
}
