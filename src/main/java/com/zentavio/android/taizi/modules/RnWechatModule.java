/*
 * Registers the app with the WeChat SDK when constructed, and lets JavaScript check whether WeChat
 * is installed or start a WeChat login. sendAuthRequest parks its promise in the static
 * WxPromiseHolder.pendingPromise field, replacing any previous one. It then sends an auth request
 * asking for the snsapi_userinfo scope.
 */
package com.zentavio.android.taizi.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.zentavio.android.taizi.wxapi.WxPromiseHolder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RnWechatModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "TZWechat";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI mApi;

    public RnWechatModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mApi = WXAPIFactory.createWXAPI(reactContext, APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    @ReactMethod
    public void isWechatInstalled(Callback cb) {
        // Reports through the callback, with null as the first argument and the install check
        // result as the second.
        cb.invoke(null, mApi.isWXAppInstalled());
    }

    @ReactMethod
    public void sendAuthRequest(Promise promise) {
        // The promise is set before sendReq, so it is in place before any reply can arrive.
        WxPromiseHolder.pendingPromise = promise;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "taizi";
        mApi.sendReq(req);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
