package brinenex.fastcharger.batterysaver.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress view: a rim with a bar over it whose sweep is the progress in degrees, 0 to
 * 360. Progress may be changed from a background thread; the view redraws through
 * postInvalidate.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * These are volatile because setProgress may run on a background thread while onDraw reads
     * them on the UI thread.
     */
    private volatile int progress = 0;
    private volatile boolean spinning = false;
    /**
     * spinAngle is touched only in onDraw, on the UI thread.
     */
    private int spinAngle = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.parseColor("#33FFFFFF"));
        barPaint.setColor(Color.WHITE);
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the sweep in degrees and stops the spinning. */
    public void setProgress(int degrees) {
        spinning = false;
        progress = degrees;
        postInvalidate();
    }

    public void increment() {
        // The sweep is not clamped, and from 360 on drawArc draws the full ring.
        setProgress(progress + 1);
    }

    public void reset() {
        setProgress(0);
    }

    /** Turns a short bar round the wheel until a progress is set. */
    public void startSpinning() {
        spinning = true;
        postInvalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        postInvalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        postInvalidate();
    }

    public void setInsets(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** Empties the wheel and sets its insets. */
    public void setValues(int left, int top, int right, int bottom) {
        // Unlike setProgress, this leaves spinning as it was.
        progress = 0;
        setInsets(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, at least 4 px: a 240 px wheel gets 20 px.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        rimPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the stroke's outer edge inside the padding.
        bounds.set(getPaddingLeft() + stroke / 2, getPaddingTop() + stroke / 2,
                getWidth() - getPaddingRight() - stroke / 2, getHeight() - getPaddingBottom() - stroke / 2);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (spinning) {
            // The -90 start puts 0° at twelve o'clock. The 60° bar moves 6° a frame, so it takes
            // 60 frames, about 1 s, per turn.
            canvas.drawArc(bounds, spinAngle - 90, 60, false, barPaint);
            spinAngle = (spinAngle + 6) % 360;
            // A redraw is queued only while spinning, so setting a progress ends the loop.
            postInvalidateDelayed(16);
        } else {
            canvas.drawArc(bounds, -90, progress, false, barPaint);
        }
    }
}
