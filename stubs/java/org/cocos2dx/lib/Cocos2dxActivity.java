// Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): it loads
// the native stand-in library and writes every event that reaches the "game" to the log tag JS.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private GLSurfaceView mGLSurfaceView;

    static {
        System.loadLibrary("ralnevo");
    }

    public static Context getContext() {
        return sContext;
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mGLSurfaceView = new GLSurfaceView(this);
        setContentView(mGLSurfaceView);
    }

    /** Called by the native library for each event the game scripts would receive. */
    public static void onScriptEvent(String sdk, String event, String payload) {
        Log.i("JS", sdk + " " + event + " " + payload);
    }
}
