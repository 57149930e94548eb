// Stand-in for the WeChat SDK (sign-in, not rebuilt here): the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface IWXAPI {
  boolean registerApp(String appId);

  boolean isWXAppInstalled();

  boolean sendReq(SendAuth.Req req);

  boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
