/*
 * Holds one static, globally shared React Native Promise slot.
 */
package com.zentavio.android.taizi.wxapi;

import com.facebook.react.bridge.Promise;

public class WxPromiseHolder{
  public static Promise pendingPromise;
}
