/*
 * Full-screen activity that shows the fisheye renderer. onCreate builds a GLFrameSurface, attaches
 * a new GLFrameRenderer created from the display metrics, and sets a FrameLayout holding the
 * surface as the content. The surface's listener is registered in onResume and unregistered in
 * onPause, so it is active only while the activity is in the foreground. onDestroy stops playback
 * and drops the static layout reference if this activity owns it.
 */
package com.selvazo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.opengles.GLFrameRenderer;
import com.android.opengles.GLFrameSurface;
import com.app.util.MyApplication;

public class MyMediaCodec extends Activity {

    private String TAG = "MyMediaCodec";

    /* system context */
    public Context mContext;
    /* eye-fish library object */
    public GLFrameRenderer mFrameRender;
    public GLFrameRenderer mFrameRender2;
    /**
     * Static; cleared in onDestroy so it does not hold this activity's views after it is
     * destroyed.
     */
    protected static ViewGroup mLayout;
    private GLFrameSurface glSurface;
    private GLFrameSurface glSurface2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which happens further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;

        DisplayMetrics dm = new DisplayMetrics();
        // The metrics come from the application context's resources, and the object allocated on
        // the line above is replaced.
        dm = getApplicationContext().getResources().getDisplayMetrics();

        glSurface = new GLFrameSurface(this);
        mFrameRender = new GLFrameRenderer(mContext, glSurface, dm);
        // The renderer receives the surface and the metrics, and is then set as that surface's
        // renderer before the surface goes into the layout.
        glSurface.setRenderer(mFrameRender);
        mLayout = new FrameLayout(this);
        mLayout.addView(glSurface);

        Log.e("*********************** ", "MyMediaCodec onCreate()");
        setContentView(mLayout);

        MyApplication.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    @Override
    protected void onResume() {
        Log.e("*********************** ", "MyMediaCodec onResume()");
        super.onResume();
        if (glSurface != null) {
            glSurface.rigisterListener();
        }
    }

    @Override
    protected void onPause() {
        Log.v(TAG, "onPause()");
        Log.e("*********************** ", "MyMediaCodec onPause()");
        super.onPause();
        if (glSurface != null) {
            glSurface.unRigisterListener();
        }

    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy()");
        if (mFrameRender != null)
            mFrameRender.play_stop();
        Log.e("*********************** ", "MyMediaCodec onDestroy()");
        // The context check clears the field only if this instance built the layout, so a layout
        // set by a newer instance of this activity is left in place.
        if (mLayout != null && mLayout.getContext() == this) {
            mLayout = null;
        }
        super.onDestroy();
    }
}
