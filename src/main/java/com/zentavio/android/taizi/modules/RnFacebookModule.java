package com.zentavio.android.taizi.modules;

import com.facebook.g0;
import com.facebook.login.d0;
import com.facebook.login.f0;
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

/**
 * Exposed to JS as TZFacebookSDK. Login results settle through LoginPromise, not through the call
 * that starts login.
 */
public class RnFacebookModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "TZFacebookSDK";

    public RnFacebookModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void logInWithReadPermissions(final ReadableArray permission, final Promise promise) {
        // Stored before login starts so the result handler can find it. A second call replaces the
        // earlier promise, which then never settles.
        LoginPromise.setPendingPromise(promise);
        List<String> permissions = new ArrayList<>();
        for (int i = 0; i < permission.size(); i++) {
            permissions.add(permission.getString(i));
        }
        d0.g().l(getCurrentActivity(), permissions);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Holds one static slot shared by every module instance. Each resolve or reject runs only
     * while a promise is pending, then clears the slot, so later results are ignored.
     */
    public static class LoginPromise {

        private static Promise pendingPromise;

        public static void resolveCancelled() {
            if (pendingPromise != null) {
                WritableMap map = Arguments.createMap();
                map.putBoolean("isCancelled", true);
                pendingPromise.resolve(map);
                pendingPromise = null;
            }
        }

        public static void rejectWithError(g0 err) {
            if (pendingPromise != null) {
                // Only the message of err reaches JS, under the code "error".
                pendingPromise.reject("error", err.getMessage());
                pendingPromise = null;
            }
        }

        public static void resolveLoginResult(f0 result) {
            if (pendingPromise != null) {
                WritableMap map = Arguments.createMap();
                map.putBoolean("isCancelled", false);

                WritableArray declinedPermissions = Arguments.createArray();
                // An empty collection yields an empty array, not a missing key.
                for (String perm : result.b()) {
                    declinedPermissions.pushString(perm);
                }
                map.putArray("declinedPermissions", declinedPermissions);

                WritableArray grandtedPermissins = Arguments.createArray();
                for (String perm : result.c()) {
                    grandtedPermissins.pushString(perm);
                }
                map.putArray("grantedPermissions", grandtedPermissins);

                WritableMap accessToken = Arguments.createMap();
                accessToken.putString("appID", result.a().d());
                // Dates are sent as their getTime() value, a decimal string.
                accessToken.putString("expirationDate", String.valueOf(result.a().h().getTime()));
                accessToken.putString("refreshDate", String.valueOf(result.a().m().getTime()));
                accessToken.putString("tokenString", result.a().r());
                accessToken.putString("userID", result.a().u());

                map.putMap("accessToken", accessToken);


                pendingPromise.resolve(map);
                pendingPromise = null;
            }
        }

        /**
         * Replaces any pending promise without settling it.
         */
        public static void setPendingPromise(Promise promise) {
            pendingPromise = promise;
        }

    }


}
