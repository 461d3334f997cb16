package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Helpers of the newer screens: ad unit lists, animator sets, strings, and the linear steps of
 * the gauge animations.
 */
public class AdUtils {

    /** The ad networks and unit ids, flattened as (network, unit id) pairs. */
    public static ArrayList<String> buildAdUnitList(String network, String adUnitId) {
        ArrayList<String> list = new ArrayList<>();
        list.add(network);
        list.add(adUnitId);
        return list;
    }

    public static ArrayList<String> getAdIds(String network, String adUnitId) {
        return buildAdUnitList(network, adUnitId);
    }

    public static ArrayList<String> getAdOrder(String network, String adUnitId) {
        return buildAdUnitList(network, adUnitId);
    }

    public static ArrayList<String> getAdPriority(String network, String adUnitId) {
        return buildAdUnitList(network, adUnitId);
    }

    public static ArrayList<String> listOf(String network, String adUnitId) {
        return buildAdUnitList(network, adUnitId);
    }

    /** An AnimatorSet playing the one animator over duration ms. */
    public static AnimatorSet createAnimatorSet(Animator animator, long duration) {
        // the duration is the animator's: a set's own duration would override all its children's
        animator.setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        return set;
    }

    public static AnimatorSet animatorSetOf(Animator animator, long duration) {
        return createAnimatorSet(animator, duration);
    }

    public static AnimatorSet buildSet(Animator animator, long duration) {
        return createAnimatorSet(animator, duration);
    }

    public static AnimatorSet createSet(Animator animator, long duration) {
        return createAnimatorSet(animator, duration);
    }

    public static AnimatorSet createSetWithDuration(Animator animator, long duration) {
        return createAnimatorSet(animator, duration);
    }

    public static AnimatorSet withDuration(Animator animator, long duration) {
        return createAnimatorSet(animator, duration);
    }

    public static String join(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String formatWithUnit(int value, String unit) {
        return value + unit;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder prefixed(String start) {
        return newBuilder(start);
    }

    public static StringBuilder joinToBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second);
    }

    public static void loadImage(Activity activity, int drawableRes, ImageView view) {
        ImageLoader.with(activity).load(drawableRes).into(view);
    }

    /** x / d * y + b. */
    public static float interpolateFrom(float x, float d, float y, float b) {
        return x / d * y + b;
    }

    /** b - x / d * y. */
    public static float interpolateTo(float x, float d, float y, float b) {
        return b - x / d * y;
    }

    public static float interpolateInverse(float x, float d, float y, float b) {
        return interpolateTo(x, d, y, b);
    }

    /** (x - s) * a + b: from b at x = s, a per unit. */
    public static float interpolate(float x, float s, float a, float b) {
        return (x - s) * a + b;
    }

    /** (x - s) / d * a + b. */
    public static float interpolateOver(float x, float s, float d, float a, float b) {
        return (x - s) / d * a + b;
    }

    public static float divScaleAdd(float x, float d, float a, float b) {
        return interpolateFrom(x, d, a, b);
    }

    public static float subtractDivScale(float x, float d, float a, float b) {
        return interpolateTo(x, d, a, b);
    }

    public static float shiftScaleAdd(float x, float s, float a, float b) {
        return interpolate(x, s, a, b);
    }

    public static float shiftDivScaleAdd(float x, float s, float d, float a, float b) {
        return interpolateOver(x, s, d, a, b);
    }
}
