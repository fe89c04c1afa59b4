/*
 * Launches the app under Robolectric the way the system launcher would, then records its first
 * screen. start asks the package manager which activity answers a MAIN/LAUNCHER intent for the
 * app's own package. It loads that class by name, drives it through setup and visible, and idles
 * the main looper so posted work settles before the window is read. printTexts walks the decor
 * view tree depth first and prints every visible, non-empty TextView. The same decor view is then
 * drawn into a bitmap and saved as a PNG under target.
 */
package com.app.pureple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): Robolectric creates App from the manifest, then the launcher
 * activity that the manifest names is started as Android starts it; the texts on its first screen
 * are printed and the screen is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) takes the first match; if the manifest names no launcher activity, the list is
        // empty and this throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Making the intent explicit gives the activity the same component-targeted intent the
        // system would deliver.
        launch.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("App: " + app.getClass().getName() + ", launcher: " + info.activityInfo.name);
        printTexts(decor);
        // The qualifiers fix the screen at 360x640dp and xhdpi, which is twice the base density,
        // so the decor is about 720 by 1280 pixels; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target", "start-screen.png");
        // The target directory must already exist, because FileOutputStream does not create
        // directories and throws FileNotFoundException instead.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE prunes its whole subtree, so texts inside a hidden container
        // are skipped even when they are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
