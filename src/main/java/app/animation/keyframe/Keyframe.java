/*
 * Holds one animation segment: a start value, an optional end value, the frames where the segment
 * starts and ends, and either one interpolator or separate x and y interpolators. getStartProgress
 * and getEndProgress turn those frames into fractions of the composition's frame range and cache
 * the results in public fields. containsProgress uses both getters to test whether a progress
 * value falls inside this segment. A keyframe built from a single value has no composition, so it
 * reports 0 to 1 and covers the whole animation.
 */
package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T>
{
    public T             endValue;
    /**
     * Null means the segment runs to the end of the animation, so getEndProgress gives 1.
     */
    public Float         endFrame;
    public float         startValueFloat           = -3.9876458E06F;
    public float         endValueFloat             = -3.9876458E06F;
    public int           startValueInt             = 784923401;
    public int           endValueInt               = 784923401;
    /**
     * Float.MIN_VALUE marks a cached progress as not yet computed, and the getters fill it on
     * first use. Callers that change the frames afterwards must reset it to this value, or the old
     * result is returned.
     */
    public float         startProgress             = Float.MIN_VALUE;
    public float         endProgress               = Float.MIN_VALUE;
    public PointF        pathCp1                  = null;
    public PointF        pathCp2                     = null;
    public final LottieComposition composition;
    public final T       startValue;
    public final float   startFrame;
    public final Interpolator interpolator;
    /**
     * Only the seven- and eight-argument constructors set these two fields; the others leave them
     * null.
     */
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    /**
     * Returns 0 when there is no composition. For example, startFrame 30, start frame 10 and 100 duration frames give
     * 0.2.
     */
    public float getStartProgress()
    {
        if (composition == null) {
            return 0f;
        }

        if (startProgress == Float.MIN_VALUE)
        {
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }

        return startProgress;
    }

    /**
     * Without a composition this returns 1. For example, startFrame 30, endFrame 50, composition
     * start 10 and 100 duration frames give 0.2 + 20/100 = 0.4.
     */
    public float getEndProgress()
    {
        if (composition == null) {
            return 1f;
        }

        if (endProgress == Float.MIN_VALUE)
        {
            if (endFrame == null)
            {
                endProgress = 1f;
            } else
            {
                // endFrame - startFrame is only a span, so it is added to the start progress to
                // place the end on the same scale.
                float startProgress = getStartProgress();
                float endValueProgress = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = startProgress + endValueProgress;
            }
        }
        return endProgress;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame)
    {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame)
    {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame)
    {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition, both progress getters ignore the frames and return 0 and 1. endValue is
     * the same as startValue, so the segment holds one value.
     */
    public Keyframe(T startValue)
    {
        this.composition = null;

        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The range is half-open, so a value equal to the end belongs to the next segment. For a
     * segment from 0.2 to 0.4, 0.2 is inside and 0.4 is not.
     */
    public boolean containsProgress(float progress)
    {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Returns true for keyframes from the single-value constructor, because it sets all three
     * interpolators to null.
     */
    public boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString()
    {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
