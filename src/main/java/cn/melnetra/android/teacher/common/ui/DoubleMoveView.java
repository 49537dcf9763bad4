package cn.melnetra.android.teacher.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture to mark by hand: one finger draws red strokes on it, two fingers (handled by the
 * screen through setTransScale) zoom and move it. Strokes are kept in the picture's own
 * coordinates, so they stay on the picture at any zoom; they can be undone and redone, the
 * picture turned, and the marked picture taken out as a new bitmap.
 */
public class DoubleMoveView extends View {
    private Bitmap bitmap;
    private final List<Path> paths = new ArrayList<>();
    private final List<Path> undone = new ArrayList<>();
    private Path current;
    private boolean currentDrawn;
    private float lastX, lastY;
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** The scale and offset that fit the whole picture, centred, into the view. */
    private float fitScale = 1, centreX, centreY;
    /** The zoom and move on top of the fit, set by the two-finger gesture. */
    private float scale = 1, savedScale = 1, transX, transY;

    public DoubleMoveView(Context context, Bitmap bitmap) {
        super(context);
        penPaint.setColor(Color.RED);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        setOriginal(bitmap);
    }

    /** Shows this picture with no strokes, unzoomed. */
    public void setOriginal(Bitmap bitmap) {
        this.bitmap = bitmap;
        paths.clear();
        undone.clear();
        current = null;
        scale = savedScale = 1;
        transX = transY = 0;
        penPaint.setStrokeWidth(Math.max(3f, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 200f));
        fit(getWidth(), getHeight());
        invalidate();
    }

    private void fit(int width, int height) {
        if (width == 0 || height == 0 || bitmap == null) return;
        fitScale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        centreX = (width - bitmap.getWidth() * fitScale) / 2;
        centreY = (height - bitmap.getHeight() * fitScale) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.save();
        canvas.translate(centreX + transX, centreY + transY);
        canvas.scale(fitScale * scale, fitScale * scale);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        for (Path path : paths) {
            canvas.drawPath(path, penPaint);
        }
        if (current != null) {
            canvas.drawPath(current, penPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = screenToBitmapX(event.getX());
        float y = screenToBitmapY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    startStroke(x, y);
                } else {
                    current.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    currentDrawn = true;
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null && currentDrawn) {
                    current.lineTo(x, y);
                    paths.add(current);
                    undone.clear();
                }
                current = null;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startStroke(float x, float y) {
        current = new Path();
        current.moveTo(x, y);
        currentDrawn = false;
        lastX = x;
        lastY = y;
    }

    public float screenToBitmapX(float x) {
        return (x - centreX - transX) / (fitScale * scale);
    }

    public float screenToBitmapY(float y) {
        return (y - centreY - transY) / (fitScale * scale);
    }

    /** The move that puts picture point bitmapX under screen point screenX at the present zoom. */
    public float toTransX(float screenX, float bitmapX) {
        return screenX - bitmapX * fitScale * scale - centreX;
    }

    public float toTransY(float screenY, float bitmapY) {
        return screenY - bitmapY * fitScale * scale - centreY;
    }

    /** A second finger came down: the zoom is taken from here, and the stroke begun is dropped. */
    public void saveCurrentScale() {
        savedScale = scale;
        current = null;
        invalidate();
    }

    /** Back to one finger: the next move begins a new stroke. */
    public void PointertUp() {
        current = null;
    }

    /** Zooms to ratio times the zoom at the pinch's start and moves by transX, transY. */
    public void setTransScale(float ratio, float transX, float transY) {
        this.scale = savedScale * ratio;
        this.transX = transX;
        this.transY = transY;
        invalidate();
    }

    public void onClickUndo() {
        if (!paths.isEmpty()) {
            undone.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void onClickRedo() {
        if (!undone.isEmpty()) {
            paths.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    /**
     * Turns the picture, with its strokes, by the given degrees (negative: anticlockwise). The
     * strokes become part of the picture, so they can no longer be undone.
     */
    public void setRotatings(int degrees) {
        Bitmap marked = onRoactClickGetBmp();
        if (marked == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(marked, 0, 0, marked.getWidth(), marked.getHeight(), matrix, true);
        if (turned != marked) {
            marked.recycle();
        }
        setOriginal(turned);
    }

    /** A new bitmap of the picture with its strokes drawn on it; null if there is no picture. */
    public Bitmap onRoactClickGetBmp() {
        if (bitmap == null) return null;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        for (Path path : paths) {
            canvas.drawPath(path, penPaint);
        }
        return result;
    }
}
