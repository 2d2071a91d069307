/*
 * Full-size overlay view that makes a target view shake, shrink and fade, then bursts a snapshot
 * of it into colored particles drawn on the overlay itself. attachToActivity or attachToGroup adds
 * the overlay on top of existing content. explodeView then captures the target as a bitmap, maps
 * its visible rectangle into the overlay's coordinates, enlarges it by the offset margins and
 * starts an ExplosionParticleAnimator. Running animators are kept in the particles list, which
 * onDraw paints each frame; each animator removes itself from the list when it ends.
 */
package apps.dual.multi.accounts.cic_effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import apps.dual.multi.accounts.CicApp;
import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CicExplosionField extends View {
    public CicExplosionField(Context context) {
        super(context);
        initOffset();
    }

    public CicExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOffset();
    }

    public CicExplosionField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOffset();
    }

    /**
     * Calls System.gc() and retries, once per remaining retryCount, when allocation throws
     * OutOfMemoryError, and returns null once retries run out. With retryCount 1 there are at most
     * two attempts.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }

            return null;
        }
    }

    public static CicExplosionField attachToActivity(Activity activity) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        CicExplosionField explosionField = new CicExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    public static CicExplosionField attachToGroup(ViewGroup root, Activity activity) {
        CicExplosionField explosionField = new CicExplosionField(activity);
        root.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * An ImageView holding a BitmapDrawable returns the drawable's own bitmap without drawing. Any
     * other view is drawn into a new ARGB_8888 bitmap of its current size. Returns null when
     * allocation fails even after one retry.
     */
    public static Bitmap captureView(final View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        view.clearFocus();
        Bitmap bitmap = createBitmapSafely(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888, 1);
        if (bitmap != null) {
            // scratchCanvas is static and shared by all instances, so the lock keeps two captures
            // from drawing into it at the same time. The bitmap is detached afterwards so the
            // canvas keeps no reference to it.
            synchronized (scratchCanvas) {
                scratchCanvas.setBitmap(bitmap);
                view.draw(scratchCanvas);
                scratchCanvas.setBitmap(null);
            }
        }

        return bitmap;
    }

    private void initOffset() {
        // Both offset entries default to 32 dp converted to pixels; they are the horizontal and
        // vertical margins added around the exploded area.
        Arrays.fill(offset, UiUtils.dpToPx(CicApp.getInstance(), 32));
    }

    public void clearParticles() {
        particles.clear();
        invalidate();
    }

    /**
     * Replaces the default margins; the new values take effect on the next explode call.
     */
    public void setOffset(int offsetX, int offsetY) {
        offset[0] = offsetX;
        offset[1] = offsetY;
    }

    /**
     * The animator is added to the list before it starts, so the first draw already finds it. The
     * end listener removes it, so the list holds only pending or running bursts.
     */
    public void launchParticle(Bitmap particleBitmap, Rect bounds, long delayMs, long durationMs) {
        ExplosionParticleAnimator animator = new ExplosionParticleAnimator(this, particleBitmap, bounds);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                particles.remove(animation);
            }
        });

        animator.setStartDelay(delayMs);
        animator.setDuration(durationMs);
        particles.add(animator);

        animator.start();
    }

    public void explodeView(View target) {
        explodeViewWithListener(target, null);
    }

    public void explodeViewWithListener(final View target, final OnExplodedListener prepareListener) {
        Rect targetRect = new Rect();
        // The visible rectangle is shifted by this overlay's own screen position, which expresses
        // it in the overlay's coordinates.
        target.getGlobalVisibleRect(targetRect);
        int startDelay = 100;

        int[] fieldPosition = new int[2];
        getLocationOnScreen(fieldPosition);
        targetRect.offset(-fieldPosition[0], -fieldPosition[1]);

        // A negative inset grows the rectangle. With the default 32 dp at 2x density (64 px), a
        // 100×100 px view gives a 228×228 px area.
        targetRect.inset(-offset[0], -offset[1]);

        // Short random shake of the target before it explodes
        ValueAnimator shakeAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(150);
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            final Random random = new Random();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                target.setTranslationX(
                        (random.nextFloat() - 0.5f) * target.getWidth() * 0.05f);
                target.setTranslationY(
                        (random.nextFloat() - 0.5f) * target.getHeight() * 0.05f);
            }
        });

        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once the 150 ms shake ends, while the shrink, which starts at 100 ms, may
                // still be running.
                if (prepareListener != null) {
                    prepareListener.onExploded(target);
                }
            }
        });

        shakeAnimator.start();
        // The shrink and fade start after 100 ms and overlap the last 50 ms of the shake; the
        // particle burst uses the same delay.
        target.animate().setDuration(150).setStartDelay(startDelay).scaleX(0).scaleY(0).alpha(0).start();
        // Capture happens right after the animations are started, and the shrink's 100 ms delay
        // means the view has not yet been scaled down.
        Bitmap bitmap = captureView(target);
        if (bitmap != null) {
            launchParticle(bitmap, targetRect, startDelay, ExplosionParticleAnimator.DURATION_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each animator draws its particles and then invalidates this view, which keeps frames
        // coming while any burst is running.
        for (ExplosionParticleAnimator particle : particles) {
            particle.drawFrame(canvas);
        }
    }

    private static final Canvas scratchCanvas = new Canvas();
    private List<ExplosionParticleAnimator> particles = new ArrayList<>();
    private int[] offset = new int[2];

    public interface OnExplodedListener {
        void onExploded(View v);
    }
}
