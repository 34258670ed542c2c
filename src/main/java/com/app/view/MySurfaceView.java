/*
 * Shows frames that FishAPI draws on this surface from a background loop. The constructor reads
 * the eye.rgb asset into memory. Each surfaceChanged passes those bytes to FishAPI and starts the
 * loop if it is not already running. The loop points the view at the maximum Z depth, draws, and
 * sleeps 20 ms per pass until surfaceDestroyed clears running. The loop thread is held in a static
 * field, so all instances share it.
 */
package com.app.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.app.util.log;
import com.brabero.lib.FishAPI;

import java.io.IOException;
import java.io.InputStream;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    protected static Thread mDrawThread = null;
    private Surface mSurface;
    private boolean running = false;
    private int screenWidth, screenHeight;
    private byte[] rgb;
    private int handle;

    public MySurfaceView(Context context) {
        super(context);
        try {
            InputStream is = context.getAssets().open("eye.rgb");
            // The buffer is sized by available() and filled by a single read. If opening or
            // reading fails, the exception is only printed and construction continues.
            int size = is.available();
            rgb = new byte[size];
            is.read(rgb);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
    }

    public Surface getNativeSurface() {
        return getHolder().getSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        mSurface = getNativeSurface();
        screenWidth = w;
        screenHeight = h;
        log.e("screenWidth = " + screenWidth + " screenHeight = "
                + screenHeight);
        // This runs on every size change, before the thread check, so the debug data is handed to
        // FishAPI again even when the loop is already running.
        FishAPI.setDebugMode(0, rgb, 956, 919);
        // The thread is static and shared across instances; a Thread can only be started once, so
        // a new one is created and started only when none exists or the previous one has finished.
        if (mDrawThread == null || !mDrawThread.isAlive()) {
            mDrawThread = new Thread(new DrawThread(), "mDrawThread");
            mDrawThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        running = false;

    }

    // 绘图线程绘制视频图像
    class DrawThread implements Runnable {
        @Override
        public void run() {
            // running is set here, not when the thread is created, and is checked once per pass. A
            // stop therefore takes effect only after the current draw and sleep finish.
            running = true;
            while (running) {
                FishAPI.eyeLookAt(handle, 0, 0,
                        FishAPI.getMaxZDepth(handle));
                FishAPI.draw(handle);

                log.e("draw");
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
