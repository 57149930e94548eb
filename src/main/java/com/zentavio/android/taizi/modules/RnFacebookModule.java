/*
 * Exposes a login call to JavaScript under the name TZFacebookSDK and keeps its promise in one
 * static slot until a result is delivered. logInWithReadPermissions stores the promise, copies the
 * JS permission array into a Java list and starts the Facebook login flow on the current activity.
 * The static LoginPromise methods settle that same promise as cancelled, failed or successful. The
 * slot holds only one promise, so a second login call before the first settles replaces the
 * earlier promise in the slot. Each settling method clears the slot, so only the first of them to
 * run after a login has any effect.
 */
package com.zentavio.android.taizi.modules;

import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

public class RnFacebookModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "TZFacebookSDK";

    public RnFacebookModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void logInWithReadPermissions(final ReadableArray permission, final Promise promise) {
        // The promise is stored before the login flow starts, so the slot is filled before any
        // result can be delivered.
        LoginPromise.setPendingPromise(promise);
        List<String> permissions = new ArrayList<>();
        for (int i = 0; i < permission.size(); i++) {
            permissions.add(permission.getString(i));
        }
        LoginManager.getInstance().logInWithReadPermissions(getCurrentActivity(), permissions);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }

    public static class LoginPromise {

        /**
         * Shared by every module instance; null means no login is waiting.
         */
        private static Promise pendingPromise;

        public static void resolveCancelled() {
            if (pendingPromise != null) {
                WritableMap map = Arguments.createMap();
                map.putBoolean("isCancelled", true);
                pendingPromise.resolve(map);
                pendingPromise = null;
            }
        }

        public static void rejectWithError(FacebookException err) {
            if (pendingPromise != null) {
                // Rejects with the code "error" and the exception message as text.
                pendingPromise.reject("error", err.getMessage());
                pendingPromise = null;
            }
        }

        /**
         * Resolves with a map holding isCancelled false, the recently denied and granted
         * permission names as arrays, and an accessToken map.
         */
        public static void resolveLoginResult(LoginResult result) {
            if (pendingPromise != null) {
                WritableMap map = Arguments.createMap();
                map.putBoolean("isCancelled", false);

                WritableArray declinedPermissions = Arguments.createArray();
                for (String perm : result.getRecentlyDeniedPermissions()) {
                    declinedPermissions.pushString(perm);
                }
                map.putArray("declinedPermissions", declinedPermissions);

                WritableArray grantedPermissions = Arguments.createArray();
                for (String perm : result.getRecentlyGrantedPermissions()) {
                    grantedPermissions.pushString(perm);
                }
                map.putArray("grantedPermissions", grantedPermissions);

                WritableMap accessToken = Arguments.createMap();
                accessToken.putString("appID", result.getAccessToken().getApplicationId());
                // Expiration and refresh times are sent as millisecond timestamps turned into
                // strings; for example, a Date at 1500000000000 ms becomes "1500000000000".
                accessToken.putString("expirationDate", String.valueOf(result.getAccessToken().getExpires().getTime()));
                accessToken.putString("refreshDate", String.valueOf(result.getAccessToken().getLastRefresh().getTime()));
                accessToken.putString("tokenString", result.getAccessToken().getToken());
                accessToken.putString("userID", result.getAccessToken().getUserId());

                map.putMap("accessToken", accessToken);


                pendingPromise.resolve(map);
                pendingPromise = null;
            }
        }

        public static void setPendingPromise(Promise promise) {
            pendingPromise = promise;
        }

    }


}
