package com.android.opengles;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The OpenGL ES 2 view the fisheye video is drawn in, by a {@link GLFrameRenderer}.
 */
public class GLFrameSurface extends GLSurfaceView {

    public GLFrameSurface(Context context) {
        super(context);
        // Must run before a renderer is set, so the context is made for the GLES20 calls the
        // renderer uses.
        setEGLContextClientVersion(2);
    }

    /** Resumes drawing; the screen calls it when it comes to the front. */
    public void rigisterListener() {
        onResume();
    }

    /** Pauses drawing and lets the GL context go; the screen calls it when it leaves the front. */
    public void unRigisterListener() {
        onPause();
    }
}
