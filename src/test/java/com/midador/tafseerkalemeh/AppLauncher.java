/*
 * JUnit entry point that opens whatever activity the manifest marks as LAUNCHER, waits for the
 * screen that activity starts, prints each visible view on its own line and saves a PNG of the
 * window. Native graphics mode and the fixed 360x640dp xhdpi qualifiers give the layout real pixel
 * sizes for the printout and the image. link must run before the launch, since the app's
 * hard-coded data paths resolve only through it.
 */
package com.midador.tafseerkalemeh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a test: launched by {@link LaunchApp}. Starts the LAUNCHER activity and dumps the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

  @Test
  public void launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // Must come before the launch, as the splash writes its databases under /data/data/<package>.
    AppTestBase.link(context);
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (intent == null) {
      throw new AssertionError("no LAUNCHER activity in the manifest");
    }
    // Resolved from the launch intent, so the launcher class is not named here.
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Robolectric.buildActivity(cls, intent).setup();
    // the splash installs the databases on a background thread, then opens the next screen
    Activity activity = AppTestBase.awaitNextActivity();

    View root = activity.getWindow().getDecorView();
    System.out.println("Launched " + cls.getName() + ", now showing " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
    dump(root, 0);
    Screenshots.save(root, "launch.png");
  }

  /**
   * Walks the tree depth first, indenting two spaces per level; a view that is not VISIBLE is
   * skipped together with all its children. Each line holds the simple class name, the id's entry
   * name, any non-empty text and the global visible rectangle.
   */
  private static void dump(View v, int depth) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    Rect r = new Rect();
    // Fills r with the part of the view that is on screen, so clipped views show their visible
    // bounds.
    v.getGlobalVisibleRect(r);
    StringBuilder line = new StringBuilder();
    for (int i = 0; i < depth; i++) line.append("  ");
    line.append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException ignored) {
        // framework-internal id without a name
      }
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      line.append(" \"").append(((TextView) v).getText()).append('"');
    }
    line.append(' ').append(r.toShortString());
    System.out.println(line);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), depth + 1);
      }
    }
  }
}
