/*
 * Loading animation drawn wholly in onDraw: the animator run by CicBaseView calls onValueUpdate,
 * which turns the animated value into a rotation angle and redraws. startAnimation first calls
 * cancelAnimation and then fadeInWithDuration(1500); the animation repeats with RESTART and no
 * end.
 */
package apps.dual.multi.accounts.cic_widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Loading view: two gears turning against each other.
 */
public class CicTwoGearsViewCic extends CicBaseView {

    private Paint paint;
    private float angle;

    public CicTwoGearsViewCic(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void setup() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Opaque blue and stroke style, so rims and teeth are drawn as outlines.
        paint.setColor(0xFF3F7FD9);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void startAnimation() {
        cancelAnimation();
        fadeInWithDuration(1500);
    }

    public void stopAnimation() {
        cancelAnimation();
    }

    @Override
    protected void prepareAnimation() {
        // Each run starts from angle 0.
        angle = 0;
    }

    @Override
    protected void onValueUpdate(ValueAnimator animator) {
        // The animated value must be a Float; it is taken as a fraction of a full turn, so 0.5
        // gives 180 degrees.
        angle = 360f * (float) animator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onRepeat(Animator animation) {
    }

    @Override
    protected int getRepeatCount() {
        return ValueAnimator.INFINITE;
    }

    @Override
    protected int getRepeatLimit() {
        return 0;
    }

    @Override
    protected int getRepeatMode() {
        return ValueAnimator.RESTART;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // r is a fifth of the shorter side: a 100 px square gives r 20 and stroke about 6.7; the
        // left gear of radius 20 sits 18 px left of centre, the right one of radius 14 sits 18 px
        // right and 8 px lower.
        float r = Math.min(getWidth(), getHeight()) / 5f;
        paint.setStrokeWidth(r / 3);
        drawGear(canvas, getWidth() / 2f - r * 0.9f, getHeight() / 2f, r, angle);
        // The smaller gear turns the other way and 1.4 times as fast, close to the inverse of its
        // 0.7 size ratio.
        drawGear(canvas, getWidth() / 2f + r * 0.9f, getHeight() / 2f + r * 0.4f, r * 0.7f, -angle * 1.4f);
    }

    private void drawGear(Canvas canvas, float cx, float cy, float r, float rotation) {
        // save and restore undo this gear's rotations so the second gear is not turned with it.
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        canvas.drawCircle(cx, cy, r * 0.6f, paint);
        // Eight teeth 45 degrees apart, each a radial stroke from 0.75r to r, drawn by turning the
        // canvas after each one.
        for (int tooth = 0; tooth < 8; tooth++) {
            canvas.drawLine(cx, cy - r * 0.75f, cx, cy - r, paint);
            canvas.rotate(45, cx, cy);
        }
        canvas.restore();
    }
}
