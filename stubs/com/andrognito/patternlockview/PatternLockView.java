// Stand-in for PatternLockView (com.andrognito.patternlockview.PatternLockView): a 3x3 grid of dots.
// Touching and dragging over the dots collects them in order (a dot skipped over on a straight
// line in between is taken too); lifting the finger hands the drawn pattern to the listeners.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    private static final int SIZE = 3;

    /** View modes for setViewMode: how the drawn pattern is coloured. */
    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int AUTO_DRAW = 1;
        public static final int WRONG = 2;

        private PatternViewMode() {
        }
    }

    /** One dot of the grid; id = row * 3 + column. */
    public static final class Dot {
        private static final Dot[][] DOTS = new Dot[SIZE][SIZE];

        static {
            for (int r = 0; r < SIZE; r++) {
                for (int c = 0; c < SIZE; c++) {
                    DOTS[r][c] = new Dot(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /** The shared dot at row, column (both 0..2). */
        public static Dot of(int row, int column) {
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                throw new IllegalArgumentException("row and column must be in 0.." + (SIZE - 1));
            }
            return DOTS[row][column];
        }

        public int getId() {
            return row * SIZE + column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private int viewMode = PatternViewMode.CORRECT;
    private boolean tactileFeedback;
    private boolean inProgress;
    private float touchX;
    private float touchY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches View here, so the grid is always 3x3 and the colours are
     * always white and red. The library's PatternLockView reads its own XML attributes instead:
     * dot count, state colours, sizes and the like.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    /** Adds a listener for the drawing callbacks. */
    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Clears the pattern, goes back to the normal colours and tells the listeners. */
    public void clearPattern() {
        pattern.clear();
        clearSelection();
        inProgress = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    /** One of the PatternViewMode values; WRONG draws the pattern in red. */
    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int side = h == 0 ? w : (w == 0 ? h : Math.min(w, h));
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            w = side;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            h = side;
        }
        setMeasuredDimension(w, h);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int drawColor = viewMode == PatternViewMode.WRONG ? Color.rgb(0xF4, 0x43, 0x36) : Color.WHITE;
        float radius = dotRadius();

        if (!pattern.isEmpty()) {
            linePath.reset();
            Dot first = pattern.get(0);
            linePath.moveTo(centerX(first.column), centerY(first.row));
            for (int i = 1; i < pattern.size(); i++) {
                Dot d = pattern.get(i);
                linePath.lineTo(centerX(d.column), centerY(d.row));
            }
            if (inProgress) {
                linePath.lineTo(touchX, touchY);
            }
            linePaint.setColor(drawColor);
            linePaint.setAlpha(160);
            linePaint.setStrokeWidth(radius * 0.6f);
            canvas.drawPath(linePath, linePaint);
        }

        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                boolean on = selected[r][c];
                dotPaint.setColor(on ? drawColor : Color.argb(200, 255, 255, 255));
                canvas.drawCircle(centerX(c), centerY(r), on ? radius * 1.5f : radius, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                clearSelection();
                viewMode = PatternViewMode.CORRECT;
                inProgress = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                    l.onStarted();
                }
                hitDot(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        hitDot(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    hitDot(touchX, touchY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    hitDot(touchX, touchY);
                    inProgress = false;
                    invalidate();
                    if (!pattern.isEmpty()) {
                        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                            l.onComplete(new ArrayList<>(pattern));
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    clearPattern();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void clearSelection() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                selected[r][c] = false;
            }
        }
    }

    /** Adds the dot under x, y (and a dot passed over on the way) when it is not taken yet. */
    private void hitDot(float x, float y) {
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        if (hitRadius <= 0) {
            return;
        }
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (selected[r][c]) {
                    continue;
                }
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy > hitRadius * hitRadius) {
                    continue;
                }
                if (!pattern.isEmpty()) {
                    Dot last = pattern.get(pattern.size() - 1);
                    int dr = r - last.row;
                    int dc = c - last.column;
                    if (dr % 2 == 0 && dc % 2 == 0) {
                        int midRow = last.row + dr / 2;
                        int midCol = last.column + dc / 2;
                        if (!selected[midRow][midCol]) {
                            addDot(Dot.of(midRow, midCol));
                        }
                    }
                }
                addDot(Dot.of(r, c));
                return;
            }
        }
    }

    private void addDot(Dot dot) {
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(new ArrayList<>(pattern));
        }
    }
}
