/*
 * Gives each login kind a fixed integer code, readable directly or through getValue.
 */
package com.qq.e.comm.constants;

public enum LoginType {
  Unknow(0), WeiXin(1), QQ(2);

  public int value;

  private LoginType(int value) {
    this.value = value;
    ordinal();
  }

  public int getValue() {
    return value;
  }
}
