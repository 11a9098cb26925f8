/*
 * Opens whichever activity the manifest marks MAIN/LAUNCHER, in native graphics mode so real
 * pixels are drawn. It lets the activity's posted work run, saves the screen as a PNG through
 * Screens.writePng, and prints the class and file path. Nothing about the picture is asserted.
 */
package com.garvalix.free.app17;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Not in the normal run (excluded in the pom). Run: mvn test -Dtest=LaunchScreenshot */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreenshot {
  @Test
  public void launch() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    // Null when no activity has the launcher filter, hence the assertion message.
    Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
    Class<? extends Activity> cls =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // The launch intent is passed so the activity starts as it would from the launcher.
    Activity a = Robolectric.buildActivity(cls, launch).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    File png = Screens.writePng(a, "launcher");
    System.out.println("LAUNCHER: " + cls.getName() + " -> " + png.getAbsolutePath());
  }
}
