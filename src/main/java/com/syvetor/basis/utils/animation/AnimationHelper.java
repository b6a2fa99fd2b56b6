/*
 * Builds view animations for the app's screens. The create methods only build and return an
 * AnimationSet for the caller to start. shake, playLikeAnimation and animateHeight start their
 * animation on the given view at once. makeSceneTransitionBundle packs an activity shared-element
 * transition into a Bundle for launching the next activity. playLikeAnimation reuses the static
 * interpolators on every call instead of building new ones.
 */
package com.syvetor.basis.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.syvetor.vipgift.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {
    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4 is twice the default of 2, so the curve swings further past the end value before
     * it settles.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

    /**
     * Every call throws, so the class is used only through its static methods; the message text
     * comes from StringDecryptor.
     */
    public AnimationHelper() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Fades from transparent to opaque over 100 ms while growing from 80% to full size around the
     * view's centre over 150 ms.
     */
    public static AnimationSet createFadeScaleInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

    public static AnimationSet createSlideDownAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Moves the view down by its own full height (0 to 1.0 of its height) over 250 ms, which
        // slides it out downward.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    public static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Starts one view height below its place and moves up to it, the reverse of
        // createSlideDownAnimation.
        TranslateAnimation inAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        inAnimation.setDuration(250);
        animationSet.addAnimation(inAnimation);
        return animationSet;
    }

    /**
     * Mirrors createFadeScaleInAnimation: alpha goes from 1 to 0 and scale from 1 to 0.8 around
     * the centre, with a default-tension overshoot curve.
     */
    public static AnimationSet createZoomOutAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        return animationSet;
    }

    /**
     * With a null headerView the pair array is empty, so the bundle describes a transition with no
     * shared element; headerName is the transition name that pairs the view with its match in the
     * next activity.
     */
    public static Bundle makeSceneTransitionBundle(Activity context, View headerView, String headerName) {
        List<Pair<View, String>> pairList = new ArrayList<>();
        if (headerView != null) {
            pairList.add(Pair.create(headerView, headerName));
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                pairList.toArray(new Pair[pairList.size()]));
        return options.toBundle();
    }

    public static AnimationSet createScaleInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
        ScaleAnimation animation = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // The scale part goes from half size to full size over 3 s, and setFillAfter keeps the
        // view at full size after it ends.
        animation.setDuration(3000);
        animation.setFillAfter(true);
        animation.setFillBefore(false);
        animation.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(animation);
        return animationSet;
    }

    /**
     * Moves the view 5 px to the left in 100 ms; 3 reversed repeats make 4 runs (0 to -5, -5 to 0,
     * 0 to -5, -5 to 0), so it ends where it began after 400 ms.
     */
    public static void shake(View nameTv) {
        TranslateAnimation animation = new TranslateAnimation(0,-5,0,0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        nameTv.startAnimation(animation);
    }

    public static void playLikeAnimation(TextView userLikeTv, AnimatorListenerAdapter listenerAdapter) {
        AnimatorSet like = new AnimatorSet();

        // The animated property names for all three animators come from StringDecryptor; this one
        // runs from 0 to 360.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(userLikeTv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0f, 360f);
        rotationAnimator.setDuration(250);
        rotationAnimator.setInterpolator(accelerateInterpolator);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(userLikeTv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.2f, 1f);
        scaleX.setDuration(250);
        scaleX.setInterpolator(overshootInterpolator);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(userLikeTv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.2f, 1f);
        scaleY.setDuration(250);
        scaleY.setInterpolator(overshootInterpolator);
        // The listener is on scaleY only, which ends last, so its end callback fires when the
        // whole sequence is done.
        scaleY.addListener(listenerAdapter);

        // The two scale animators run together only after the first animator has finished, so the
        // sequence takes 250 + 250 = 500 ms.
        like.play(scaleX).with(scaleY).after(rotationAnimator);
        like.start();
    }

    /**
     * Changes the view's layout height from its height at call time to targetHeight. The view must
     * already have layout params, because each frame writes the height into them and then requests
     * a new layout.
     */
    public static void animateHeight(final View view, final int targetHeight, final long duration, Animator.AnimatorListener listener) {
        final int fromHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value runs from 1 to 100, so the fraction runs from 0.01 to 1.0.
                // For example, going from 200 to 400 px, a value of 50 gives 0.5 and a height of
                // 300.
                float fraction = ((Integer) valueAnimator.getAnimatedValue()).intValue() / 100.0f;
                IntEvaluator intEvaluator = new IntEvaluator();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = intEvaluator.evaluate(fraction, fromHeight, targetHeight);
                view.requestLayout();
            }
        });
        if (listener!=null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration).start();
    }
}
