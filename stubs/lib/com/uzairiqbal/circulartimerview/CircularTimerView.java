// Stand-in for the circulartimerview library's CircularTimerView: a plain ring whose arc shows the
// progress (0..100) with prefix + text + suffix in the centre, and a countdown run by a Handler on
// the main looper that fills the ring, asks its listener for the text once per time unit and
// reports the end.
package com.uzairiqbal.circulartimerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class CircularTimerView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String prefix = "";
    private String suffix = "";
    private String text = "";
    private CircularTimerListener listener;
    private long time;
    private TimeFormatEnum timeFormat = TimeFormatEnum.SECONDS;
    private long elapsed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            if (elapsed >= time) {
                setProgress(100);
                if (listener != null) {
                    listener.onTimerFinished();
                }
                return;
            }
            setProgress(100f * elapsed / time);
            if (listener != null) {
                setText(listener.updateDataOnTick(time - elapsed));
            }
            handler.postDelayed(this, timeFormat.millis);
        }
    };

    public CircularTimerView(Context context) {
        this(context, null);
    }

    public CircularTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0xFF2196F3);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Filled part of the ring, in percent (0..100). */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        invalidate();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    /**
     * Sets up a countdown of `time` units of `format`; startTimer() runs it. `interval` is accepted
     * for the library's signature only: the timer ticks once per unit.
     */
    public void setCircularTimerListener(CircularTimerListener listener, long time, TimeFormatEnum format,
                                         long interval) {
        this.listener = listener;
        this.time = time;
        this.timeFormat = format;
    }

    /** (Re)starts the countdown from the beginning. */
    public void startTimer() {
        handler.removeCallbacks(tick);
        elapsed = -1;
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float stroke = size / 12;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float radius = (size - stroke) / 2;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringPaint);
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(progress, 100)) / 100, false, arcPaint);
        textPaint.setTextSize(size / 3);
        canvas.drawText(prefix + text + suffix, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
