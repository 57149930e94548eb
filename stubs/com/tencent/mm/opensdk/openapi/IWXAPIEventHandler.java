// Stand-in for the WeChat SDK (sign-in, not rebuilt here): receives WeChat's replies.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Lacks the WeChat SDK's onReq method, so only replies reach the handler.
 */
public interface IWXAPIEventHandler {
  void onResp(BaseResp resp);
}
