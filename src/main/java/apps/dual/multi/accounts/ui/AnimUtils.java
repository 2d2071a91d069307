/*
 * Shows and hides views with 500 ms animations, setting visibility at the matching point so hidden
 * views end up GONE or with the given visibility rather than just transparent or off-screen. Fades
 * use AlphaAnimation. Slides move translationY through the view's ViewPropertyAnimator by the
 * view's current height, which the top variants negate. A view not yet laid out has height 0, so
 * it changes visibility without any visible movement.
 */
package apps.dual.multi.accounts.ui;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimUtils {

    /**
     * Runs even if the view is already hidden. fillAfter holds the alpha at 0, and the view
     * becomes GONE when the fade ends.
     */
    public static void fadeOut(final View view) {
        view.clearAnimation();
        AlphaAnimation alphaAnimation= new AlphaAnimation(1,0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphaAnimation);
    }

    public static void slideOut(final View view, int visibility) {
        slideOutTo(view, visibility, view.getHeight());
    }

    private static void slideOutTo(View view, final int visibility, int yDelta) {
        // Returns early when the view already has the target visibility, so a repeated hide does
        // not replay the slide.
        if (view.getVisibility() == visibility) {
            return;
        }
        // Resetting to 0 makes each slide start from the resting position. With height 120,
        // slideOut moves 0 to 120 and slideOutToTop moves 0 to -120.
        view.setTranslationY(0);
        if (visibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate()
            .translationY(yDelta)
            .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (visibility != View.VISIBLE) {
                        view.setVisibility(visibility);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Cancel applies the same visibility as a normal end, so an interrupted hide
                    // still hides the view.
                    if (visibility != View.VISIBLE) {
                        view.setVisibility(visibility);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            })
            .setDuration(500)
            .start();
    }

    public static void fadeIn(final View view) {
        // Skips views that are already VISIBLE. After fadeOut the view is GONE, so fadeIn goes
        // ahead.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.clearAnimation();
        AlphaAnimation alphaAnimation= new AlphaAnimation(0,1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the fade is drawn at all. The end callback sets it
                // again.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphaAnimation);
    }

    public static void slideIn(final View view, int visibility) {
        slideInFrom(view, visibility, view.getHeight());
    }

    private static void slideInFrom(View view, final int visibility, int y) {
        // Only a VISIBLE target jumps to the offset and shows the view. Other targets animate from
        // the current translation back to 0 and then take the given visibility. With height 120,
        // slideInFromTop starts at -120 and ends at 0.
        if (visibility == View.VISIBLE) {
            view.setTranslationY(y);
            view.setVisibility(View.VISIBLE);
        }
        view.animate()
                .translationY(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (visibility != View.VISIBLE) {
                            view.setVisibility(visibility);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (visibility != View.VISIBLE) {
                            view.setVisibility(visibility);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                })
                .setDuration(500)
                .start();
    }

    public static void slideInFromTop(final View view, int visibility) {
        slideInFrom(view, visibility, -view.getHeight());
    }

    public static void slideOutToTop(final View view, int visibility) {
        slideOutTo(view, visibility, -view.getHeight());
    }
}
