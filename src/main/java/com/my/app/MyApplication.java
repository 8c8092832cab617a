package com.my.app;

import unnamed.AdSdkApplication;

/**
 * The app's application class: everything is set up by AdSdkApplication.
 */
public class MyApplication extends AdSdkApplication {
}
