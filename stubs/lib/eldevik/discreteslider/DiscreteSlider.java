// Stand-in for the DiscreteSlider library widget: a horizontal track with `count` ticks and a
// thumb. Positions run 0..count-1 (getProgress); listeners get position + progress offset. Only
// the normal (single thumb) mode is drawn; the mode is just kept.
package eldevik.discreteslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch at x picks the nearest tick by rounding (x − left) / span × (count − 1) and clamping to
 * 0..count−1; for example, with count 5 and a 400 px span, x = left + 130 gives round(1.3) = 1. A
 * change is reported at once while dragging, or only on lift if the position differs from where
 * the touch began; setProgress reports with fromUser false, and only when the clamped value
 * changes.
 */
public class DiscreteSlider extends View {
    public static final int MODE_NORMAL = 0;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_NORMAL;
    private int count = 2;
    private int progressOffset;
    private int progress;
    private int downProgress;
    private boolean valueChangedImmediately;
    private OnValueChangedListener listener;

    /** Subclassed by callers; both methods do nothing by default. */
    public abstract static class OnValueChangedListener {
        public void onValueChanged(int progress, boolean fromUser) {
        }

        public void onValueChanged(int minProgress, int maxProgress, boolean fromUser) {
        }
    }

    public DiscreteSlider(Context context) {
        this(context, null);
    }

    public DiscreteSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFBDBDBD);
        thumbPaint.setColor(0xFF3F51B5);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Number of positions (ticks) on the track. */
    public void setCount(int count) {
        this.count = Math.max(1, count);
        progress = Math.min(progress, this.count - 1);
        invalidate();
    }

    /** Added to the position in every onValueChanged call. */
    public void setProgressOffset(int offset) {
        progressOffset = offset;
    }

    /** The thumb position, 0..count-1, without the offset. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        progress = Math.max(0, Math.min(progress, count - 1));
        if (progress != this.progress) {
            this.progress = progress;
            invalidate();
            report(false);
        }
    }

    /** true: report while dragging; false: report once when the finger lifts. */
    public void setValueChangedImmediately(boolean immediately) {
        valueChangedImmediately = immediately;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    private void report(boolean fromUser) {
        if (listener != null) {
            listener.onValueChanged(progress + progressOffset, fromUser);
        }
    }

    private float thumbRadius() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 4f;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius();
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float tickX(int position) {
        return count < 2 ? left() : left() + (right() - left()) * position / (count - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downProgress = progress;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float span = right() - left();
            int nearest = count < 2 || span <= 0 ? 0 : Math.round((event.getX() - left()) / span * (count - 1));
            nearest = Math.max(0, Math.min(nearest, count - 1));
            if (nearest != progress) {
                progress = nearest;
                invalidate();
                if (valueChangedImmediately) {
                    report(true);
                }
            }
        }
        if (action == MotionEvent.ACTION_UP && !valueChangedImmediately && progress != downProgress) {
            report(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = thumbRadius();
        float tickRadius = radius / 3;
        trackPaint.setStrokeWidth(tickRadius);
        canvas.drawLine(left(), cy, right(), cy, trackPaint);
        if (count > 1 && (right() - left()) / (count - 1) >= tickRadius * 4) {
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(tickX(i), cy, tickRadius, trackPaint);
            }
        }
        canvas.drawCircle(tickX(progress), cy, radius, thumbPaint);
    }
}
