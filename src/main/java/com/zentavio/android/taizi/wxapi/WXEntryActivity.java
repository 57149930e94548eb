/*
 * Receives WeChat's reply intent, lets the WeChat SDK parse it and call back onResp, then closes
 * at once. onResp settles the single promise kept in WxPromiseHolder and then clears it.
 */
package com.zentavio.android.taizi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentavio.android.taizi.modules.RnWechatModule;

/** Started by WeChat with its reply; settles the promise of RnWechatModule.sendAuthRequest. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WXAPIFactory.createWXAPI(this, RnWechatModule.APP_ID, true).handleIntent(getIntent(), this);
    // Finishes right after handling, so the activity never stays on screen. handleIntent has
    // already called onResp before this line.
    finish();
  }

  @Override
  public void onResp(BaseResp resp) {
    // A reply with no promise waiting, such as a second delivery, is dropped.
    if (WxPromiseHolder.pendingPromise == null) {
      return;
    }
    // Only a successful SendAuth reply yields its code. Any other error code, a cancel included,
    // rejects with the code as text and the SDK's errStr.
    if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
      WxPromiseHolder.pendingPromise.resolve(((SendAuth.Resp) resp).code);
    } else {
      WxPromiseHolder.pendingPromise.reject(String.valueOf(resp.errCode), resp.errStr);
    }
    // Cleared so that each promise is settled at most once.
    WxPromiseHolder.pendingPromise = null;
  }
}
