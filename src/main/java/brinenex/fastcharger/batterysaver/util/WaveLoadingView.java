/*
 * Draws a circle whose lower part, up to a percentage level, is filled with a translucent wave,
 * then strokes a white border round it. Setting the level or the border colour only stores the
 * value and redraws. The wave moves only once resumeAnimation has started the 1.5 s linear
 * animator, whose updates set the phase and invalidate the view.
 */
package brinenex.fastcharger.batterysaver.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circle filled from the bottom up to a level, in percent, whose surface is a moving wave.
 */
public class WaveLoadingView extends View {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path wave = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int progressValue = 0;
    private float phase = 0f;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#66FFFFFF"));
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 3 dp wide, converted to pixels by the screen density.
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** The fill level, 0 to 100. */
    public void setProgressValue(int percent) {
        progressValue = percent;
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void pauseAnimation() {
        animator.pause();
    }

    /** Starts the wave the first time, then resumes it after a pause. */
    public void resumeAnimation() {
        // resume only acts on a paused animator, so the first call has to start it instead.
        if (animator.isStarted()) animator.resume();
        else animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = borderPaint.getStrokeWidth();
        // Taking off the whole stroke leaves half a stroke of margin, since the border is drawn
        // centred on this radius. A view smaller than twice the stroke draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float left = cx - radius, bottom = cy + radius;
        // A level of 0 puts the surface at the circle's bottom and 100 puts it at the top. With
        // radius 100 and level 25, the surface is 50 px above the bottom. The value is used as
        // given, with no clamping.
        float surface = bottom - 2 * radius * progressValue / 100f;
        float amplitude = radius / 12f;
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        wave.reset();
        wave.moveTo(left, bottom);
        for (float x = left; x <= cx + radius; x += 4) {
            // A step of π per radius gives one period across the diameter, and the phase slides
            // the wave by up to one whole period.
            double angle = Math.PI * (x - left) / radius + phase * 2 * Math.PI;
            wave.lineTo(x, (float) (surface + amplitude * Math.sin(angle)));
        }
        wave.lineTo(cx + radius, bottom);
        wave.close();
        canvas.save();
        // The clip trims the wave's straight sides and bottom to the disc. Restoring before the
        // border keeps the border's outer half from being clipped.
        canvas.clipPath(circle);
        canvas.drawPath(wave, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
