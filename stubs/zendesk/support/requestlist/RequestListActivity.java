// Stand-in for the Zendesk Support SDK (not served here): a plain screen in place of its own.
package zendesk.support.requestlist;

import android.app.Activity;

import zendesk.support.ScreenBuilder;

public class RequestListActivity extends Activity {
  public static ScreenBuilder builder() {
    return new ScreenBuilder(RequestListActivity.class);
  }
}
