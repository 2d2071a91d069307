/*
 * Value animator that turns a bitmap into a 15×15 grid of colored circles that fly out on
 * parabolic paths from near the center of a rectangle. The constructor samples one pixel per grid
 * cell and builds a Particle for each, with a random size, launch height, horizontal speed and
 * fade window. The animated value runs from 0 to 1.4. Each drawFrame call moves every particle for
 * the current value, draws the visible ones and invalidates the host view to request the next
 * frame.
 */
package apps.dual.multi.accounts.cic_effects;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import apps.dual.multi.accounts.CicApp;
import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;

import java.util.Random;

public class ExplosionParticleAnimator extends ValueAnimator {
    public ExplosionParticleAnimator(View target, Bitmap bitmap, Rect bounds) {
        this.bounds = new Rect(bounds);
        particles = new Particle[ROWS * COLS];
        Random random = new Random(System.currentTimeMillis());
        // Dividing by COLS+2 and sampling at (j+1)·step leaves a one-step margin on each side. A
        // 170 px wide bitmap gives stepX 10 and samples x = 10 to 150, never the edges. A bitmap
        // narrower than 17 px gives step 0, so every particle samples column 0.
        int stepX = bitmap.getWidth() / (COLS + 2);
        int stepY = bitmap.getHeight() / (ROWS + 2);
        for (int i = 0; i < ROWS; i++) {
            for (int j = 0; j < COLS; j++) {
                particles[i * COLS + j] = createParticle(bitmap.getPixel((j + 1) * stepX, (i + 1) * stepY), random);
            }
        }

        this.target = target;
        // Progress runs from 0 to PROGRESS_SCALE under an accelerating interpolator;
        // updateProgress divides by the scale again to get a value from 0 to 1.
        setFloatValues(0, PROGRESS_SCALE);
        setInterpolator(INTERPOLATOR);
        setDuration(DURATION_MS);
    }

    private Particle createParticle(int color, Random random) {
        Particle particle = new Particle();
        particle.color = color;
        particle.radius = SMALL_RADIUS_PX;

        // About 20% of particles end between the small and large radius; the rest end between the
        // tiny and small radius.
        if (random.nextFloat() < 0.2f) {
            particle.endRadius = SMALL_RADIUS_PX + (LARGE_RADIUS_PX - SMALL_RADIUS_PX) * random.nextFloat();
        } else {
            particle.endRadius = TINY_RADIUS_PX + (SMALL_RADIUS_PX - TINY_RADIUS_PX) * random.nextFloat();
        }

        float nextFloat = random.nextFloat();
        // startRadius is the launch height, 20–38% of the bounds height, and about 80% of
        // particles get up to 20% more. For a 228 px tall rectangle, the base value is 45.6–86.6
        // px.
        particle.startRadius = bounds.height() * (0.2f + (random.nextFloat() * 0.18f));

        if (nextFloat < 0.2f) {
            particle.startRadius = particle.startRadius;
        } else {
            particle.startRadius += particle.startRadius * 0.2f * random.nextFloat();
        }

        // velocityX spans ±0.9 × the bounds height. It is then scaled by 0.6 for about 60% of
        // particles and by 0.3 for about 20%. This reuses the same nextFloat draw as startRadius.
        particle.velocityX = bounds.height() * (random.nextFloat() - 0.5f) * 1.8f;
        if (nextFloat < 0.2f) {
            particle.velocityX = particle.velocityX;
        } else if (nextFloat < 0.8f) {
            particle.velocityX = particle.velocityX * 0.6f;
        } else {
            particle.velocityX = particle.velocityX * 0.3f;
        }

        // With d = velocityX·t, y = originY − quadraticTerm·d² − linearTerm·d simplifies to
        // originY + 4·startRadius·t(t−1). The particle rises by startRadius at t = 0.5 and is back
        // at originY at t = 1. At t = 1.4 it ends 2.24·startRadius below originY.
        particle.linearTerm = 4 * particle.startRadius / particle.velocityX;
        particle.quadraticTerm = -particle.linearTerm / particle.velocityX;
        // Origins are scattered within ±10 dp (half of SPREAD_PX) of the rectangle's center on
        // each axis.
        particle.x = particle.originX = bounds.centerX() + (SPREAD_PX * (random.nextFloat() - 0.5f));
        particle.y = particle.originY = bounds.centerY() + (SPREAD_PX * (random.nextFloat() - 0.5f));
        // fadeInStart is up to 0.14 and fadeOutStart up to 0.4 of normalized progress; outside
        // that window the particle is hidden.
        particle.fadeInStart = random.nextFloat() * 0.14f;
        particle.fadeOutStart = 0.4f * random.nextFloat();
        particle.alpha = 1.0f;
        return particle;
    }

    public boolean drawFrame(Canvas canvas) {
        // Returns false and draws nothing until start has been called.
        if (!isStarted()) {
            return false;
        }

        for (Particle particle : particles) {
            particle.updateProgress((Float) getAnimatedValue());
            if (particle.alpha > 0) {
                paint.setColor(particle.color);
                paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
            }
        }

        // Requests the host's next frame, so onDraw keeps calling this method for as long as the
        // animation runs.
        target.invalidate();
        return true;
    }

    @Override
    public void start() {
        super.start();
        // Invalidates only the bounds to get the first frame drawn; later frames invalidate the
        // whole host from drawFrame.
        target.invalidate(bounds);
    }

    /**
     * Per-particle state: x, y, radius and alpha are overwritten by each updateProgress call,
     * while the other fields keep the values set in createParticle.
     */
    private class Particle {
        float alpha;
        int color;
        float endRadius;
        float linearTerm;
        float originX;
        float originY;
        float quadraticTerm;
        float radius;
        float startRadius;
        float fadeInStart;
        float fadeOutStart;
        float velocityX;
        float x;
        float y;

        public void updateProgress(float progress) {
            // Maps the animated value from 0 to 1.4 onto 0 to 1.
            float normalizedProgress = progress / PROGRESS_SCALE;
            if (normalizedProgress < fadeInStart || normalizedProgress > 1.0f - fadeOutStart) {
                alpha = 0;
            } else {
                // Stretches the visible window to the range 0 to 1. With fadeInStart 0.1 and
                // fadeOutStart 0.2, a normalized value of 0.45 gives (0.45−0.1)/0.7 = 0.5, so
                // currentTime is 0.7.
                float adjustedProgress = (normalizedProgress - fadeInStart) / ((1.0f - fadeInStart) - fadeOutStart);
                float currentTime = PROGRESS_SCALE * adjustedProgress;
                // The particle stays fully opaque for the first 70% of its window, then fades
                // linearly to 0 at the window's end.
                alpha = 1.0f - (adjustedProgress < 0.7f ? 0 : (adjustedProgress - 0.7f) / 0.3f);
                x = originX + (velocityX * currentTime);
                // Parabolic path from the horizontal displacement
                y = (float) (originY - quadraticTerm * Math.pow(currentTime * velocityX, 2.0d)) - (linearTerm * (currentTime * velocityX));
                // The radius moves from the small radius toward endRadius, reaches it at
                // currentTime 1 and keeps changing in the same direction up to 1.4.
                radius = SMALL_RADIUS_PX + ((endRadius - SMALL_RADIUS_PX) * currentTime);
            }
        }
    }

    /**
     * Grid size; the particle count is ROWS×COLS = 225.
     */
    private static final int ROWS = 15;
    private static final int COLS = 15;
    private static final float PROGRESS_SCALE = 1.4f;
    private static final float SPREAD_PX = UiUtils.dpToPx(CicApp.getInstance(), 20);
    /**
     * Package-visible so CicExplosionField can pass it as the burst duration; the constructor also
     * sets it as the default.
     */
    static long DURATION_MS = 1104;
    private static final Interpolator INTERPOLATOR = new AccelerateInterpolator(0.6f);
    private static final float SMALL_RADIUS_PX = UiUtils.dpToPx(CicApp.getInstance(), 2);
    private static final float TINY_RADIUS_PX = UiUtils.dpToPx(CicApp.getInstance(), 1);
    private static final float LARGE_RADIUS_PX = UiUtils.dpToPx(CicApp.getInstance(), 5);

    private Paint paint = new Paint();

    private Particle[] particles;
    private Rect bounds;
    private View target;
}
