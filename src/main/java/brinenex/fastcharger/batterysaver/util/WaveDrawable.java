/*
 * Fills the area under one full sine period that spans the bounds' width, in a single paint
 * colour, and slides the wave sideways while an endless two-second animator runs. Each animator
 * update stores its 0 to 1 value as the phase and asks the host to redraw, and draw rebuilds the
 * path from the current bounds and phase. The wave moves only after startAnimation.
 */
package brinenex.fastcharger.batterysaver.util;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * A sine wave along the bottom of its bounds, filled in one colour, whose phase moves while the
 * animation runs.
 */
public class WaveDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int waveHeight;
    /**
     * The value runs 0 to 1 each cycle and becomes 0 to 2π of shift, which is one whole period, so
     * the jump from 1 back to 0 shows no seam.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase = 0f;

    public WaveDrawable(int colour, int waveHeight) {
        this.waveHeight = waveHeight;
        paint.setColor(colour);
        paint.setStyle(Paint.Style.FILL);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setWaveInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void startAnimation() {
        // The guard stops a second call from restarting the cycle at phase 0.
        if (!animator.isStarted()) animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // An empty rect would make the width zero, and the angle below divides by it.
        if (bounds.isEmpty()) return;
        // The wave swings waveHeight either side of middle, so it spans from twice waveHeight
        // above the bottom down to the bottom. With bottom 500, width 400, waveHeight 20 and phase
        // 0, the point 100 px in lies at 500 and the point 300 px in lies at 460.
        float middle = bounds.bottom - waveHeight;
        double shift = phase * 2 * Math.PI;
        path.reset();
        path.moveTo(bounds.left, bounds.bottom);
        // Samples are taken every 4 px. The closing lineTo reaches the right edge even when the
        // width is not a multiple of 4.
        for (int x = bounds.left; x <= bounds.right; x += 4) {
            double angle = 2 * Math.PI * (x - bounds.left) / bounds.width() + shift;
            path.lineTo(x, (float) (middle + waveHeight * Math.sin(angle)));
        }
        path.lineTo(bounds.right, bounds.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because everything above the wave is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
