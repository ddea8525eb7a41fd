/*
 * Starts the app the way a launcher would under Robolectric and saves what it draws. TestApi.start
 * sets the API URL unless one is already given, and the launcher activity class is looked up from
 * the package's launch intent and set up. The main looper then runs so answers can arrive, and the
 * decor view is measured, laid out and drawn into a 1080 by 1920 bitmap.
 */
package com.fenbelia.tenderosenlinea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here: launches the manifest's launcher activity against the API stand-in (or
 * the server that "tenderos.api.url" names) and saves its screen to target/start.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestApi.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Throws a NullPointerException if the manifest declares no launcher activity, since the
        // launch intent is then null.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // The condition never holds, so all 1000 rounds run before the screen is drawn.
        TestApi.idleUntil(() -> false);

        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcherClass.getName() + " against " + System.getProperty("tenderos.api.url")
                + "; screen saved to target/start.png");
    }
}
