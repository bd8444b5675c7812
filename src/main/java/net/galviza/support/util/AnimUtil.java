/*
 * Static view-animation helpers. Expand and collapse drive a ValueAnimator that rewrites the
 * view's layout height each frame, and collapse ends by setting GONE, the state expandOrCollapse
 * checks to pick a direction. The simpler effects use view Animations timed by the
 * default_anim_duration integer resource, and computeDuration turns a pixel height into a
 * density-independent count.
 */
package net.galviza.support.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import net.galviza.support.R;

@SuppressWarnings("ConstantConditions")
public class AnimUtil {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void reveal(View view, float radius) {
        // The circle grows from the view's center, from radius 0 to the given radius.
        ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0, radius).start();
    }

    public static void reveal(final View view) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // Radius to a corner: a 200x100 view gives cx 100, cy 50 and a radius of about 111.8, so
        // the circle covers the whole view.
        float radius = (float) Math.hypot(cx, cy);
        ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius).start();
    }

    // Expand collapse

    public static void expandOrCollapse(View view) {
        // Only GONE counts as collapsed; an INVISIBLE view is collapsed, not expanded.
        if (view.getVisibility() == View.GONE) {
            AnimUtil.expand(view);
        } else {
            AnimUtil.collapse(view);
        }
    }

    public static void expand(View view) {
        expand(view, null);
    }

    public static void expand(final View view, AnimatorListenerAdapter animatorListenerAdapter) {
        // Made visible first so the growing height is drawn from the first frame.
        view.setVisibility(View.VISIBLE);
        ViewUtil.measure(view);
        // The target is the measured height after ViewUtil.measure runs; the animator counts
        // integer pixels from 0 up to it.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, view.getMeasuredHeight());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Each frame writes the height into the layout params and reassigns them so the
                // parent lays the view out again.
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        if (animatorListenerAdapter != null) {
            valueAnimator.addListener(animatorListenerAdapter);
        }
        valueAnimator.start();
    }

    public static void collapse(final View view) {
        // The default listener hides the view once the height reaches 0, so expandOrCollapse
        // expands it next time.
        collapse(view, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts from the current laid-out height; a caller passing its own listener gets no GONE at
     * the end unless that listener sets it.
     */
    public static void collapse(final View view, AnimatorListenerAdapter animatorListenerAdapter) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        if (animatorListenerAdapter != null) {
            valueAnimator.addListener(animatorListenerAdapter);
        }
        valueAnimator.start();
    }

    // Normal animations

    public static void shake(View view) {
        // Moves up to 20 pixels along x; CycleInterpolator(2) turns this into two sine waves,
        // swinging right and left and ending at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 20, 0, 0);
        translateAnimation.setDuration(getDefaultDuration(view.getContext()));
        translateAnimation.setInterpolator(new CycleInterpolator(2));
        view.startAnimation(translateAnimation);
    }

    public static void blink(View view) {
        blink(view, false);
    }

    public static void blink(View view, boolean repeat) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(getDefaultDuration(view.getContext()));
        // REVERSE matters only when repeating: with repeat the view fades in and out forever,
        // without it there is a single fade-in.
        animation.setRepeatMode(Animation.REVERSE);
        if (repeat) {
            animation.setRepeatCount(Animation.INFINITE);
        }
        view.startAnimation(animation);
    }

    public static void rotate(View view, float fromDegrees, float toDegrees, Animation.AnimationListener listener) {
        // Both pivots are 0.5 relative to the view, so it turns about its center.
        RotateAnimation rotate = new RotateAnimation(
                fromDegrees,
                toDegrees,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // fillAfter keeps the final angle instead of snapping back when the animation ends.
        rotate.setFillAfter(true);
        rotate.setDuration(getDefaultDuration(view.getContext()));
        rotate.setAnimationListener(listener);
        view.startAnimation(rotate);
    }

    public static void rotate(View view, float fromDegrees, float toDegrees) {
        rotate(view, fromDegrees, toDegrees, null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void changeBounds(ViewGroup viewGroup) {
        // beginDelayedTransition animates the layout changes made to the group after this call;
        // below KitKat the changes happen without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(viewGroup, new ChangeBounds());
        }
    }

    public static int computeDurationFromHeight(View view) {
        return computeDuration(view.getContext(), view.getMeasuredHeight());
    }

    public static int computeDuration(Context context, int measuredHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts pixels to dp: a height of 300 px at density 2.0 gives 150.
        return (int) (measuredHeight / density);
    }

    public static int getDefaultDuration(Context context) {
        return context.getResources().getInteger(R.integer.default_anim_duration);
    }
}
