// Stand-in for the cocos2d-x engine's activity: the C++ engine, its GL view and native library are
// not here, so the activity only gives the game's Java side its content frame.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }
}
