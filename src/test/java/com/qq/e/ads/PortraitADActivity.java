package com.qq.e.ads;

import android.app.Activity;

/** An activity under the canonical name of an ad network's video screen, for the ad cover test. */
public class PortraitADActivity extends Activity {
}
