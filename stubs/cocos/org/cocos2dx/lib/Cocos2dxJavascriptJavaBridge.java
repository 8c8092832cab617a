// Stand-in for the Cocos game engine's Cocos2dxJavascriptJavaBridge: instead of running the
// script in the game, evalString logs it and keeps it in SCRIPTS, in the order given.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static final List<String> SCRIPTS = Collections.synchronizedList(new ArrayList<String>());

    public static void evalString(String script) {
        System.out.println("evalString: " + script);
        Log.i(TAG, "evalString: " + script);
        SCRIPTS.add(script);
    }
}
