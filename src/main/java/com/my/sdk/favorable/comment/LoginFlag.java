package com.my.sdk.favorable.comment;

/**
 * Set once the WeChat login has bound the user (CC2Adapter.wxLoginAction).
 */
public class LoginFlag {
    public static boolean loggedIn;
}
