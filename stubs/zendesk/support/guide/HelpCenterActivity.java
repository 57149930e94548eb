// Stand-in for the Zendesk Support SDK (not served here): a plain screen in place of its own.
package zendesk.support.guide;

import android.app.Activity;

import zendesk.support.ScreenBuilder;

public class HelpCenterActivity extends Activity {
  public static ScreenBuilder builder() {
    return new ScreenBuilder(HelpCenterActivity.class);
  }
}
