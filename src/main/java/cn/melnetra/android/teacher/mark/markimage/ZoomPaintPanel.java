/*
 * A SurfaceView for marking up a bitmap: it fits the image into the view, lets the user pinch-zoom
 * and, in move mode, pan, and records finger strokes and text in bitmap coordinates. The live
 * transform (_fScale, _fXTrans, _fYTrans) feeds both onDraw and toOrginPoint, so drawing and
 * hit-testing stay aligned at any zoom. Strokes live in paths, with undonePaths as the undo stack
 * and lists as a snapshot that rotation or setOriginal saves and redo restores. Init must run
 * before any touch, because the gesture detectors, paint and live path are created there.
 */
package cn.melnetra.android.teacher.mark.markimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.mark.MarkPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ZoomPaintPanel extends SurfaceView {

	Context _ctx = null;
	private ScaleGestureDetector mScaleGestureDetector = null;

	public Bitmap mBitmap = null;
	private Paint mBitmapPaint;
	private Paint mPaint;

	private Bitmap redoBitmap = null;

	// 缩放
	float _fOldScale = 1.0f;
	/**
	 * Pinch result, committed into _fOldScale when the pinch ends.
	 */
	float _fNewScale = 1.00f;
	/**
	 * Focus point of the current pinch in view pixels; initImg seeds it with the centering offset.
	 */
	float _fXOld = 0;
	float _fYOld = 0;
	/**
	 * Translation committed by the last pinch or updated directly by scrolling; the next gesture
	 * starts from it.
	 */
	float _fXTransOld = 0;
	float _fYTransOld = 0;
	float _fXTransNew = 0;
	float _fYTransNew = 0;

	/**
	 * Live transform: view = _fScale * bitmap + translation; onDraw and toOrginPoint both use it.
	 */
	float _fScale = 1.0f;
	float _fXTrans = 0.0f;
	float _fYTrans = 0.0f;

	GestureDetector mGestureDetector = null;

	/**
	 * While either flag is set, onTouchEvent passes events only to the detectors and draws
	 * nothing.
	 */
	boolean _bIsScaling = false;
	boolean _bIsCanMove = false;

	// 画线
	private Path mPath;
	private float mX;
	private float mY;
	/**
	 * Zero makes the check in touch_move pass for every move.
	 */
	private static final float TOUCH_TOLERANCE = 0;
	boolean _bIsDrawing = false;
	/**
	 * Number of setRotating calls; setOriginal uses it to rotate back in 90-degree steps.
	 */
	private int index = 0;
	private int color;
	/**
	 * Drawable items in order; while drawing, the last entry wraps the live mPath.
	 */
	public ArrayList<PathPoints> paths = new ArrayList<PathPoints>();
	/**
	 * Snapshot of paths taken by setRotating or setOriginal; onClickRedo swaps it back in.
	 */
	public ArrayList<PathPoints> lists = new ArrayList<PathPoints>();

	public ArrayList<PathPoints> undonePaths = new ArrayList<PathPoints>();
	private int x;
	private int y;
	private int mWidth;
	private int mHeight;
	private boolean isTextModeOn;
	private String textToDraw;
	MarkPictureActivity activity;
	private float downX;
	private float downY;
	/**
	 * Set by setRotating; makes onClickRedo restore bitmapRedo and onClickGetBmp go through
	 * onRoactClickGetBmp.
	 */
	private boolean rotated = false;
	/**
	 * Mutable copy of mBitmap taken by setOriginal, restored by onClickRedo.
	 */
	private Bitmap bitmapRedo = null;

	public ZoomPaintPanel(Context context) {
		super(context);

		_ctx = context;
		setWillNotDraw(false);
		// Only this constructor runs init, which casts the context to MarkPictureActivity.
		init();
	}

	public ZoomPaintPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		_ctx = context;
		setWillNotDraw(false);

	}

	public ZoomPaintPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		_ctx = context;
		setWillNotDraw(false);
	}

	private void init() {
		activity = (MarkPictureActivity) _ctx;
	}

	public void Init(int color, Bitmap bmp) {
		// Drops the reference only; the old bitmap is not recycled here.
		if (mBitmap != null) {
			mBitmap = null;
			System.gc();
		}
		_fOldScale = 1.0f;
		_fNewScale = 1.00f;
		_fXOld = 0;
		_fYOld = 0;
		_fXTransOld = 0;
		_fYTransOld = 0;
		_fXTransNew = 0;
		_fYTransNew = 0;

		_fScale = 1.0f;
		_fXTrans = 0.0f;
		_fYTrans = 0.0f;
		_bIsScaling = false;
		_bIsDrawing = false;
		mPath = null;
		mPaint = null;
		paths = new ArrayList<PathPoints>();
		undonePaths = new ArrayList<PathPoints>();
		x = 0;
		y = 0;
		mWidth = 0;
		mHeight = 0;
		isTextModeOn = false;
		textToDraw = "";
		mX = 0;
		mY = 0;
		this.color = color;
		mBitmap = bmp;

		setFocusable(true);
		setFocusableInTouchMode(true);

		_fOldScale = 1.0f;
		_fNewScale = 1.00f;
		_fXOld = 0;
		_fYOld = 0;
		_fXTransOld = 0;
		_fYTransOld = 0;
		_fXTransNew = 0;
		_fYTransNew = 0;

		mScaleGestureDetector = new ScaleGestureDetector(_ctx,
				new ScaleGestureListener());

		mGestureDetector = new GestureDetector(_ctx,
				new SimpleOnGestureListenerExt());

		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(3);
		mPaint.setTextSize(30);
		mPath = new Path();
		// Placeholder entry for the live path, so paths always ends with the stroke being drawn.
		paths.add(new PathPoints(mPath, color, false));

		// Handler() binds to the calling thread's Looper, so initImg runs on the thread that
		// called Init, not on the timer thread.
		Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				initImg();
				postInvalidate();
			}
		};

		// fit the image to the view once the layout has had time to measure
		final Timer tm = new Timer(true);
		final Handler hdl = mHandler;
		tm.schedule(new TimerTask() {

			@Override
			public void run() {
				// One-shot: the timer thread is cancelled after firing once.
				tm.cancel();
				hdl.sendEmptyMessage(0);
			}
		}, 500);
	}

	public void setCanMove(boolean bIsCan) {
		_bIsCanMove = bIsCan;
	}

	public void setRotating(int degrees) {
		rotated = true;
		// Current strokes are baked into a new bitmap before rotating, so they turn with the
		// image.
		Bitmap source = onRoactClickGetBmp();
		if (source != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			index++;
			Bitmap resizedBitmap = Bitmap.createBitmap(source, 0, 0,
					source.getWidth(), source.getHeight(), matrix, true);
			// createBitmap can return the source itself; the old bitmap is recycled only when a
			// new one came back.
			if (resizedBitmap != source) {
				if (source != null && !source.isRecycled()) {
					mBitmap.recycle();
					mBitmap = null;
				}
			}
			// Strokes move to lists for redo and paths restarts with an empty live entry, since
			// they now live in the pixels.
			if (paths.size() > 0) {
				lists.clear();
				lists.addAll(paths);
				paths.clear();
				undonePaths.addAll(paths);
				mPath.reset();
				paths.add(new PathPoints(mPath, color, false));
			} else if (paths.size() == 0) {
				if (lists.size() > 0 && rotated) {
					lists.clear();
					paths.clear();
				}
			}
			mBitmap = resizedBitmap;
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event so a pinch or scroll can start at any time.
		mScaleGestureDetector.onTouchEvent(event);

		mGestureDetector.onTouchEvent(event);
		if (_bIsScaling || _bIsCanMove)
			return true;

		float x = event.getX();
		float y = event.getY();

		// Converted to bitmap coordinates so strokes stay attached to the image under zoom and
		// pan.
		PointF pt = toOrginPoint(x, y);
		x = pt.x;
		y = pt.y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isTextModeOn) {
				downX = x;
				downY = y;
				touch_start(x, y);
				postInvalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (_bIsDrawing && !isTextModeOn) {
				// Movement only extends the stroke once it is more than 10 bitmap units away from
				// the down point on either axis.
				if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
					touch_move(x, y);
					postInvalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Requires _bIsDrawing, which only touch_start sets and touch_up or a pinch clears.
			if (_bIsDrawing) {
				if (isTextModeOn) {
					drawText((int) x, (int) y);
					postInvalidate();
				} else {
					touch_up();
					postInvalidate();
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Inverse of the draw transform. Example: scale 2, translation (100, 50): view (300, 250) maps
	 * to bitmap (100, 100).
	 */
	private PointF toOrginPoint(float fXVal, float fYVal) {
		float fX = (fXVal - _fXTrans) / _fScale;
		float fY = (fYVal - _fYTrans) / _fScale;
		return new PointF(fX, fY);
	}

	/**
	 * Forward transform, matching the matrix built in onDraw.
	 */
	private PointF toChgPoint(float fXVal, float fYVal) {
		float fX = _fScale * fXVal + _fXTrans;
		float fY = _fScale * fYVal + _fYTrans;
		return new PointF(fX, fY);
	}

	/**
	 * Bounds in bitmap coordinates, so hit tests must use points already passed through
	 * toOrginPoint.
	 */
	private RectF getImageRect() {
		int iW = mBitmap.getWidth();
		int iH = mBitmap.getHeight();

		RectF rectF = new RectF(0, 0, iW, iH);

		return rectF;
	}

	/**
	 * Fits the whole bitmap inside the view and centers it on the looser axis. Example: view
	 * 1080x1920, bitmap 2000x1000: scales 0.54 and 1.92, pick 0.54, Y offset (1920 - 540) / 2 =
	 * 690. The other axis keeps its previous translation.
	 */
	private void initImg() {
		float fScaleX = 1.0f * getWidth() / mBitmap.getWidth();
		float fScaleY = 1.0f * getHeight() / mBitmap.getHeight();
		if (fScaleX < fScaleY) {
			_fScale = fScaleX;
			_fYTrans = _fYTransOld = (getHeight() - mBitmap.getHeight()
					* _fScale) / 2.0f;

			_fYOld = _fYTrans;
		} else {
			_fScale = fScaleY;
			_fXTrans = _fXTransOld = (getWidth() - mBitmap.getWidth() * _fScale) / 2.0f;

			_fXOld = _fXTrans;
		}

		// Seeds the committed values so the next pinch or scroll starts from the fitted view.
		_fOldScale = _fNewScale = _fScale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mBitmap != null) {
			Matrix mMatrix = new Matrix();

			// Scale then translate, the same order as toChgPoint.
			mMatrix.postScale(_fScale, _fScale, 0, 0);
			mMatrix.postTranslate(_fXTrans, _fYTrans);
			Canvas mCanvas = canvas;
			mCanvas.save();
			mCanvas.concat(mMatrix);

			// Fills the whole clip before the bitmap, so the area outside the image is black.
			mCanvas.drawColor(Color.BLACK);
			mCanvas.drawBitmap(mBitmap, 0, 0, null);
			for (PathPoints p : paths) {
				mPaint.setColor(p.getColor());
				if (p.isTextToDraw())
					canvas.drawText(p.textToDraw, p.x, p.y, mPaint);
				else

					canvas.drawPath(p.getPath(), mPaint);
			}
		}

	}

	class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			final float scale = detector.getScaleFactor();

			// Returning false from onScale makes the detector keep measuring the factor from the
			// span at pinch start, so multiplying the committed scale gives the total.
			_fNewScale = _fOldScale * scale;

			// Example: focus x 200, committed translation 0, factor 1.5: translation becomes -(300
			// - 200) + 0 = -100.
			_fXTransNew = -(_fXOld * scale - _fXOld) + _fXTransOld;
			_fYTransNew = -(_fYOld * scale - _fYOld) + _fYTransOld;

			_fScale = _fNewScale;
			_fXTrans = _fXTransNew;
			_fYTrans = _fYTransNew;

			postInvalidate();

			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			_fXOld = detector.getFocusX();
			_fYOld = detector.getFocusY();

			_bIsScaling = true;
			// Cancels any stroke in progress so the pinch fingers do not draw.
			_bIsDrawing = false;

			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			_fOldScale = _fNewScale;
			_fXTransOld = _fXTransNew;
			_fYTransOld = _fYTransNew;

			_bIsScaling = false;
		}

	}

	class SimpleOnGestureListenerExt extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			if (_bIsScaling == false && _bIsCanMove == true) {
				// distanceX is last minus current position, so subtracting moves the image with
				// the finger.
				_fXTransOld -= distanceX;
				_fYTransOld -= distanceY;

				_fScale = _fOldScale;
				_fXTrans = _fXTransOld;
				_fYTrans = _fYTransOld;

				postInvalidate();
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	private void touch_start(float x, float y) {

		// Touches outside the bitmap start nothing and leave _bIsDrawing unchanged.
		if (getImageRect().contains(x, y)) {
			_bIsDrawing = true;
			// mPath is the last entry of paths, so resetting it restarts the visible live stroke.
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
			Util.loge("test", "x = " + mX + " y = " + mY);
		}
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

			if (getImageRect().contains(x, y)) {

				// Smooths by curving to the midpoint, with the previous point as control. Example:
				// previous (10, 10), new (20, 30): curve ends at (15, 20).
				mPath.quadTo(mX, mY, (mX + x) / 2, (mY + y) / 2);
				mX = x;
				mY = y;
				Util.loge("test", "x = " + mX + " y = " + mY);
			}
		}
	}

	private void touch_up() {

		if (getImageRect().contains(mX, mY)) {
			mPath.lineTo(mX, mY);

			// The finished path stays in paths; a fresh path becomes the new live last entry.
			mPath = new Path();
			paths.add(new PathPoints(mPath, color, false));

			_bIsDrawing = false;
		}
	}

	/**
	 * 绘制文本
	 */
	private void drawText(int x, int y) {
		this.x = x;
		this.y = y;

		paths.add(new PathPoints(color, textToDraw, true, x, y));

	}

	/**
	 * Skips the trailing live path and moves the item before it to undonePaths. Example: [A, B,
	 * live] moves B. Clearing lists stops a later redo from restoring the snapshot.
	 */
	public void onClickUndo() {
		int i = paths.size() - 1;
		if (i >= 0 && paths.get(i).getPath() == mPath) {
			i--;
		}
		if (i >= 0) {
			undonePaths.add(paths.remove(i));
			lists.clear();
			postInvalidate();
		}
	}

	public void onClickRedo() {

		// Restores the bitmap saved by setOriginal, as a mutable copy; both old bitmaps are
		// recycled.
		if (bitmapRedo != null) {
			if (rotated && !bitmapRedo.isRecycled()) {
				Bitmap alterBitmap = bitmapRedo.copy(Bitmap.Config.ARGB_8888, true);
				if (!(alterBitmap == null) && bitmapRedo != null) {
					mBitmap.recycle();
					mBitmap = null;
					bitmapRedo.recycle();
					bitmapRedo = null;
				}
				mBitmap = alterBitmap;
				postInvalidate();
			}
		}
		if (lists.size() != 0 && !TextUtils.isEmpty(lists.toString())) {
			paths.clear();
			paths.addAll(lists);
			lists.clear();
		}
		if (undonePaths.size() > 0) {
			// Re-adds after any live path, so the live stroke is no longer the last entry.
			paths.add(undonePaths.remove(undonePaths.size() - 1));
			postInvalidate();
		}
	}

	/**
	 * Positive angles turn clockwise on screen. The input is recycled when a new bitmap is
	 * returned, so callers must not reuse it.
	 */
	public static Bitmap rotaingImageView(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (resizedBitmap != bitmap) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return resizedBitmap;
	}

	public void setOriginal(Bitmap bitmap) {

		if (!(bitmapRedo == mBitmap)) {
			Bitmap alterBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
			if (!(alterBitmap == null) && !(mBitmap == null) && bitmapRedo != null) {
				bitmapRedo.recycle();
				bitmapRedo = null;
			}
			bitmapRedo = alterBitmap;
		}
		// The current items are appended to lists for redo, and the undo stack is emptied.
		if (paths.size() == 0) {
			lists.clear();
			undonePaths.clear();
		} else if (paths.size() > 0) {
			ArrayList<PathPoints> p = paths;
			lists.addAll(p);
			paths.clear();
			undonePaths.clear();
		}
		// When index is 0, the supplied bitmap is not used and mBitmap stays as is.
		if (index > 0) {
			// undo the accumulated rotation
			int result = -(index % 4) * 90;
			if (bitmap == null) {
				return;
			}
			Matrix matrix = new Matrix();
			matrix.postRotate(result);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (resizedBitmap != bitmap) {
				if (bitmap != null && !bitmap.isRecycled()) {
					mBitmap.recycle();
					mBitmap = null;
				}
			}

			mBitmap = resizedBitmap;
		}
		postInvalidate();
	}

	public Bitmap onClickGetBmp() {
		Bitmap bmp;
		// Strokes are drawn onto a new ARGB_8888 bitmap of the same size.
		if (rotated) {
			bmp = onRoactClickGetBmp();
		} else {
			// Composited at full bitmap resolution with no view matrix, so zoom and pan do not
			// affect the result.
			bmp = Bitmap.createBitmap(mBitmap.getWidth(),
					mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			canvas.drawBitmap(mBitmap, 0, 0, null);

			for (PathPoints p : paths) {
				mPaint.setColor(p.getColor());
				if (p.isTextToDraw())
					canvas.drawText(p.textToDraw, p.x, p.y, mPaint);
				else

					canvas.drawPath(p.getPath(), mPaint);
			}
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return bmp;
	}

	/**
	 * Paints each item's color into the shared mPaint; onDraw sets it again per item, so the last
	 * color does not leak.
	 */
	public Bitmap onRoactClickGetBmp() {
		Bitmap bmp = Bitmap.createBitmap(mBitmap.getWidth(),
				mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(mBitmap, 0, 0, null);
		for (PathPoints p : paths) {
			mPaint.setColor(p.getColor());
			if (p.isTextToDraw()) {
				canvas.drawText(p.textToDraw, p.x, p.y, mPaint);
			}
			else {
				canvas.drawPath(p.getPath(), mPaint);
			}
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bmp;
	}

	/**
	 * strPath must not be null; an empty path saves to a fixed file that is overwritten on each
	 * call.
	 */
	public void onClickSave(String strPath) {
		Bitmap bmp = onClickGetBmp();

		String str = strPath;
		if (strPath.isEmpty()) {
			File file = new File("/sdcard/aa/");
			if (!file.exists()) {
				file.mkdirs();
			}
			str = file.getPath() + "/2.png";
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(str);
			// PNG is lossless, so the quality argument has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			System.out.println("saveBmp is here");
		} catch (Exception e) {
			// Write failures are printed and swallowed; callers get no error signal.
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					// Closing an already closed stream has no effect, so the second close is
					// harmless.
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
