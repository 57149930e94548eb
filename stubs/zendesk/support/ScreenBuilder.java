// Stand-in for the Zendesk Support SDK (not served here): builds and starts one of its screens,
// here plain stand-in activities, carrying the help center's category ids.
package zendesk.support;

import android.app.Activity;
import android.content.Intent;

public class ScreenBuilder {
  public static final String EXTRA_CATEGORY_IDS = "category_ids";

  private final Class<? extends Activity> screen;
  private long[] categoryIds = new long[0];

  public ScreenBuilder(Class<? extends Activity> screen) {
    this.screen = screen;
  }

  public ScreenBuilder withArticlesForCategoryIds(long... ids) {
    categoryIds = ids;
    return this;
  }

  public void show(Activity activity) {
    activity.startActivity(new Intent(activity, screen).putExtra(EXTRA_CATEGORY_IDS, categoryIds));
  }
}
