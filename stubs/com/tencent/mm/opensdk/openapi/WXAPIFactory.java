// Stand-in for the WeChat SDK (sign-in, not rebuilt here). WeChat counts as installed when the
// package manager has com.tencent.mm. A request sent then is answered as WeChat would, by starting
// the app's wxapi.WXEntryActivity with the reply: "cancelled", unless a test's own call set the
// auth code of the next reply.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
  private static String nextAuthCode;

  /** For tests: the next reply grants this auth code. */
  public static void setNextAuthCode(String code) {
    nextAuthCode = code;
  }

  public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
    return new IWXAPI() {
      @Override
      public boolean registerApp(String id) {
        // Always true here, whatever the id; the WeChat SDK does the real registration.
        return true;
      }

      @Override
      public boolean isWXAppInstalled() {
        try {
          context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
          return true;
        } catch (PackageManager.NameNotFoundException e) {
          return false;
        }
      }

      @Override
      public boolean sendReq(SendAuth.Req req) {
        if (!isWXAppInstalled()) {
          return false;
        }
        String app = context.getPackageName();
        Intent reply = new Intent().setClassName(app, app + ".wxapi.WXEntryActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("wx_state", req.state);
        if (nextAuthCode != null) {
          reply.putExtra("wx_code", nextAuthCode);
        } else {
          reply.putExtra("wx_errCode", BaseResp.ErrCode.ERR_USER_CANCEL).putExtra("wx_errStr", "cancelled");
        }
        nextAuthCode = null;
        context.startActivity(reply);
        return true;
      }

      @Override
      public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Only intents built by this stub's sendReq carry wx_state, so an intent sent by WeChat
        // itself gives false here.
        if (!intent.hasExtra("wx_state")) {
          return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra("wx_errCode", BaseResp.ErrCode.ERR_OK);
        resp.errStr = intent.getStringExtra("wx_errStr");
        resp.code = intent.getStringExtra("wx_code");
        resp.state = intent.getStringExtra("wx_state");
        handler.onResp(resp);
        return true;
      }
    };
  }
}
