package com.android.opengles;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.brabero.lib.FishAPI;
import com.evronia.sport.MainActivity;
import com.tortetec.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the fisheye video through the native fisheye library, which plays the video itself. The
 * view is described by the static fields, which the screens change: display and eye mode, the
 * look angles and the depth.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "GLFrameRenderer";

    /** The library window every FishAPI call takes, made when the surface is created. */
    public static int hWin = 0;
    /**
     * Passed to FishAPI.init when the surface is made and again every frame; the four-view layout
     * is drawn only while it is 0.
     */
    public static int displayMode = 0;
    /** 0 one view, 2 four views at hEyeDegrees, 3 one view panning. */
    public static int eyeMode = 0;
    /** The view mode last chosen on the screen. */
    public static int ctrlIndex = 0;
    /** Whether the dual-lens mix view is chosen. */
    public static boolean bMixMode = false;
    /** Set to save a snapshot of the next frame. */
    public static boolean bSnapshot = false;
    /**
     * Depth and look angles handed to eyeLookAt every frame; in the four-view layout hDegrees is
     * replaced by hEyeDegrees.
     */
    public static float depth = 0.0f;
    public static float vDegrees = 0.0f;
    public static float hDegrees = 0.0f;
    /** The horizontal angle of each of the four views of eye mode 2. */
    public static float[] hEyeDegrees = {0.0f, 90.0f, 180.0f, 270.0f};

    private static GLFrameRenderer instance;
    /** While paused the picture stays on the last frame. */
    private static boolean paused = false;

    private final DisplayMetrics mScreen;
    private int mWidth;
    private int mHeight;

    public GLFrameRenderer(Context context, GLFrameSurface surface, DisplayMetrics dm) {
        mScreen = dm;
        // paused is static, so a renderer made after play_stop would otherwise start on a frozen
        // picture.
        paused = false;
        instance = this;
    }

    /** The renderer made last, or null before the first. */
    public static GLFrameRenderer getInstance() {
        return instance;
    }

    /**
     * Makes the library window and starts the video: the file the player was opened with, or the
     * camera's live-view link when it is known.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        hWin = FishAPI.init(mScreen.widthPixels, mScreen.heightPixels, displayMode);
        // toplay picks the opened file; with no link either, the window is made but nothing plays.
        String url = MainActivity.toplay ? MainActivity.myvideoPath : Util.movie_url;
        if (url != null)
            FishAPI.play(hWin, url);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
        // One window covers the whole surface.
        FishAPI.viewport(hWin, width, height, 1);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // While paused the last texture is still drawn, so the picture holds instead of going
        // blank.
        if (!paused)
            FishAPI.updateTexture(hWin);
        FishAPI.setDisplayMode(hWin, displayMode);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (displayMode == 0 && eyeMode == 2) {
            // Four views in the quarters of the surface, each turned to its own angle.
            int w = mWidth / 2;
            int h = mHeight / 2;
            for (int i = 0; i < 4; i++) {
                // GL's y origin is at the bottom: on a 1000x600 surface w=500 and h=300, so view 0
                // sits at (0,300) top left, 1 at (500,300), 2 at (0,0) and 3 at (500,0).
                GLES20.glViewport((i % 2) * w, (1 - i / 2) * h, w, h);
                FishAPI.eyeLookAt(hWin, vDegrees, hEyeDegrees[i], depth);
                FishAPI.draw(hWin);
            }
            // The single-view branch sets no viewport, so without this reset a later switch would
            // draw in the last quarter.
            GLES20.glViewport(0, 0, mWidth, mHeight);
        } else {
            FishAPI.eyeLookAt(hWin, vDegrees, hDegrees, depth);
            FishAPI.draw(hWin);
        }
        if (bSnapshot) {
            // Cleared first so one request saves one picture; the file is written on its own
            // thread, off the GL thread.
            bSnapshot = false;
            new SnapshotThread(FishAPI.snapshot(hWin, mWidth, mHeight, 0)).start();
        }
    }

    /** Pauses or resumes the picture; true when it is now paused. */
    public static boolean play_and_pause() {
        paused = !paused;
        return paused;
    }

    /** Stops taking new frames; the library window is released by its owner. */
    public void play_stop() {
        paused = true;
    }

    /**
     * Saves a snapshot, as the library gives it (a JPEG), to ABS/PHOTO on external storage, where
     * the album finds the local photos.
     */
    public static class SnapshotThread extends Thread {

        private final byte[] jpeg;

        public SnapshotThread(byte[] jpeg) {
            this.jpeg = jpeg;
        }

        @Override
        public void run() {
            if (jpeg == null)
                return;
            File dir = new File(Environment.getExternalStorageDirectory(), "ABS/PHOTO");
            dir.mkdirs();
            // Names go to the second, so a second snapshot within the same second replaces the
            // first file.
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(dir, name));
                out.write(jpeg);
            } catch (IOException e) {
                Log.e(TAG, "snapshot: " + e);
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
