// Stand-in for the JPush client (not served here). It keeps the device's alias as the push service
// would and answers code 0 with the alias; the empty alias clears it. An alias that breaks JPush's
// alias rule (letters, digits, '_', Chinese characters and @!#$&*+=.| only; at most 40 bytes)
// is refused with a non-zero code and the alias is kept as it was.
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public final class JPushInterface {
  private static final Pattern ALIAS = Pattern.compile("[A-Za-z0-9_\\u4e00-\\u9fa5@!#$&*+=.|]*");
  private static final int ALIAS_INVALID = 6003;
  private static final int ALIAS_TOO_LONG = 6004;

  private static String alias = "";

  public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
    int code = 0;
    if (!ALIAS.matcher(newAlias).matches()) {
      code = ALIAS_INVALID;
    } else if (newAlias.getBytes(StandardCharsets.UTF_8).length > 40) {
      code = ALIAS_TOO_LONG;
    } else {
      alias = newAlias;
    }
    // This stub calls the callback at once on the caller's thread, unlike JPush, which answers
    // later once its service replies.
    callback.gotResult(code, newAlias, null);
  }
}
