package cn.melnetra.android.teacher.reconstruct.collect;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * desription：相机预览: the surface the camera draws on. The camera starts once the surface has
 * its size and is released when the surface goes away.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CameraInterface.getInstance().doStartPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraInterface.getInstance().doStopCamera();
    }
}
