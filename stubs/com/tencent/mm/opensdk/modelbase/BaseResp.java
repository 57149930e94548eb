// Stand-in for the WeChat SDK (sign-in, not rebuilt here): a reply from WeChat.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
  public int errCode;
  public String errStr;

  /**
   * Only two of the WeChat SDK's error codes are kept here.
   */
  public interface ErrCode {
    int ERR_OK = 0;
    int ERR_USER_CANCEL = -2;
  }
}
