/*
 * Wraps a native fisheye renderer handle from FishAPI and keeps the view state (angles, depth,
 * offset, fling velocity) in static fields that other classes can read and change. The constructor
 * must run before any other call, because it stores the handle in the static hWin that every
 * handle-taking wrapper passes on. Two Runnables on the main looper drive motion. Once posted,
 * requestRender reposts itself every 40 ms, decays the fling velocity into rotation or offset, and
 * starts scaleView on a double click. scaleView then steps the tilt and depth toward a limit until
 * it reaches it.
 */
package com.android.opengles;

import android.os.Handler;
import android.os.Looper;

import com.brabero.lib.FishAPI;

public class DisplayWindows {

    // please don't modify this value
    public static final boolean isDebugMode = false;

    /**
     * Mode 0 turns horizontal flings into rotation. Any other mode turns them into hOffset
     * changes, and requestRender resets eyeMode to 0 on each tick.
     */
    public static int displayMode = 0;      // display mode
    public static boolean bSnapshot = false;

    public static float vDegrees = 0.0f;    // vertical degrees for view touch event
    public static float hDegrees = 0.0f;    // horizontal degrees for view touch event
    public static float depth = 0.0f;       // view depth
    public static float hOffset = 0.0f;     // horizontal offset

    public static float velocityX = 0.0f;   // horizontal velocity
    public static float velocityY = 0.0f;
    public static float scrollStep = 0.0f;  // scroll amount for each step

    public static int modeOffset = 0;       // mode offset
    public static int eyeMode = 0;          // eye mode
    /**
     * Four angles indexed by curIndex; only eyeMode 2 flings change them.
     */
    public static float[] hEyeDegrees = {0.0f, 90.0f, 180.0f, 270.0f};  // horizontal degrees for eye mode
    public static int curIndex = 0;         // current eye mode index
    public static boolean isDoubleClick = false;  // double click flag
    public static boolean isZoomIn = false; // zoom in flag
    /**
     * Static, so each constructor call overwrites it and all instances use the latest handle.
     */
    public static int hWin = 0;             // window handle

    private static final float STEP_BASE_FAST = 200.0f;
    private static final float STEP_BASE_SLOW = 100.0f;
    private static final float H_OFFSET_BASE = 1000.0f;
    /**
     * Subtracted from scrollStep on each tick, so both step bases (200 and 100) fall to exactly 0.
     */
    private static final float STEP_OFFSET = 5.0f;
    private byte[] frameBuf = null;
    private GLFrameRenderer.SnapshotThread mSnapshotThread;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    Runnable scaleView = new Runnable() {
        public void run() {
            // Steps are 1/50 of the range, with the limits treated as the low end and 0 as the
            // high end. Zooming in therefore takes about 50 ticks, and zooming out at four times
            // the step takes about 13.
            float vDegreesStep = Math.abs(getMaxVDegress() / 50);
            float depthStep = Math.abs(getMaxZDepth() / 50);
            float hDegreesStep = 1.8f;

            if (isZoomIn == true) {
                vDegrees -= vDegreesStep;
                hDegrees += hDegreesStep;
                depth += depthStep;
            } else {
                vDegrees += vDegreesStep * 4;
                hDegrees -= hDegreesStep * 4;
                depth -= depthStep * 4;
            }

            if (vDegrees < getMaxVDegress()) {
                vDegrees = getMaxVDegress();
            } else if (vDegrees > 0.0f) {
                vDegrees = 0.0f;
            }

            if (depth < getMaxZDepth()) {
                depth = getMaxZDepth();
            } else if (depth > 0.0f) {
                depth = 0.0f;
            }

            // The animation stops at its target; otherwise it reposts in 40 ms, about 25 steps a
            // second.
            if ((isZoomIn == true && depth == 0.0f) || (isZoomIn == false && depth == getMaxZDepth())) {
                return;
            }
            mHandler.postDelayed(scaleView, 40);
        }
    };

    Runnable requestRender = new Runnable() {
        public void run() {
            if (DisplayWindows.displayMode != 0) {
                DisplayWindows.eyeMode = 0;
            }
            // Double clicks act only in mode 0 with eyeMode 0, or in mode 6. At the depth limit
            // they zoom in toward 0; anywhere else they zoom out to the limit.
            if (isDoubleClick == true && ((DisplayWindows.displayMode == 0 && DisplayWindows.eyeMode == 0) || 6 == DisplayWindows.displayMode)) {
                isDoubleClick = false;
                if (depth != getMaxZDepth()) {
                    isZoomIn = false;
                } else {
                    isZoomIn = true;
                }

                mHandler.post(scaleView);
            }

            // velocityX shrinks by scrollStep on each tick. The view moves by scrollStep/1000*50
            // degrees, so a step of 200 gives 10 degrees, or by scrollStep/1000 in offset, so 200
            // gives 0.2. Once scrollStep drops below 5, velocityX is zeroed.
            if (velocityX > 0) {
                velocityX -= scrollStep;
                if (velocityX < 0 || scrollStep / 1000 < 0.005f) {
                    velocityX = 0;
                }
                if (DisplayWindows.displayMode == 0) {
                    if (DisplayWindows.eyeMode == 0 || 1 == DisplayWindows.eyeMode) {
                        hDegrees += scrollStep / 1000 * 50;
                    } else if (2 == DisplayWindows.eyeMode) {
                        hEyeDegrees[curIndex] += scrollStep / 1000 * 50;
                    }
                } else {
                    hOffset = hOffset + scrollStep / 1000;
                }
            } else if (velocityX < 0) {
                velocityX += scrollStep;
                if (velocityX > 0 || scrollStep / 1000 < 0.005f) {
                    velocityX = 0;
                }
                if (DisplayWindows.displayMode == 0) {
                    if (DisplayWindows.eyeMode == 0 || 1 == DisplayWindows.eyeMode) {
                        hDegrees -= scrollStep / 1000 * 50;
                    } else if (2 == DisplayWindows.eyeMode) {
                        hEyeDegrees[curIndex] -= scrollStep / 1000 * 50;
                    }
                } else {
                    hOffset = hOffset - scrollStep / 1000;
                }
            }

            // Starting from 200, scrollStep reaches 0 after 40 ticks, and the next tick with
            // velocity left zeroes it.
            if (scrollStep > 0) {
                scrollStep -= STEP_OFFSET;
            }
            // The post is unconditional, so the loop keeps running until the callback is removed
            // elsewhere.
            mHandler.postDelayed(requestRender, 40);
        }
    };

    DisplayWindows(int width, int height, int mode) {
        hWin = FishAPI.init(width, height, mode);
    }

    public void update(byte[] data, int format, int fishEyeSize) {
        FishAPI.update(hWin, data, format, fishEyeSize);
    }

    public void update2(byte[] y, byte[] u, byte[] v, int format, int fishEyeSize) {
        FishAPI.update2(hWin, y, u, v, format, fishEyeSize);
    }

    /**
     * clear, viewport and snapshot pass no handle, unlike the other wrappers.
     */
    public void clear() {
        FishAPI.clear();
    }

    public void draw() {
        FishAPI.draw(hWin);
    }

    public void setDisplayMode(int modeIndex) {
        FishAPI.setDisplayMode(hWin, modeIndex);
    }

    public void viewport(int x, int y, int width, int height) {
        FishAPI.viewport(x, y, width, height);
    }

    public void eyeLookAt(float vDegress, float hDegress, float depth) {
        FishAPI.eyeLookAt(hWin, vDegress, hDegress, depth);
    }

    public void expandLookAt(float hOffset) {
        FishAPI.expandLookAt(hWin, hOffset);
    }

    public byte[] snapshot(int width, int height, int format, int quality) {
        return FishAPI.snapshot(width, height, format, quality);
    }

    public float getMaxZDepth() {
        return FishAPI.getMaxZDepth(hWin);
    }

    public float getMinVDegress() {
        return FishAPI.getMinVDegress(hWin);
    }

    public float getMaxVDegress() {
        return FishAPI.getMaxVDegress(hWin);
    }

    public float getMinHDegress() {
        return FishAPI.getMinHDegress(hWin);
    }

    public float getMaxHDegress() {
        return FishAPI.getMaxHDegress(hWin);
    }

    /**
     * Only values above 3000 choose the fast step, so any negative velocity gets the slow step of
     * 100.
     */
    public void setvelocityX(float v) {
        velocityX = v;
        if (velocityX > 3000) {
            scrollStep = STEP_BASE_FAST;
        } else {
            scrollStep = STEP_BASE_SLOW;
        }
    }
}
