/*
 * Boots the app the way a device launcher would. It resolves the launcher activity from the
 * manifest and starts it under Robolectric with native graphics. Walking the view tree, it prints
 * the toolbar title, the WebView URL and the visible drawer items, then draws the decor view into
 * a PNG.
 */
package com.jaltevik.tws;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start run (README): Robolectric hosts the app. It starts the manifest's launcher activity,
 * prints what the screen shows and writes target/screenshot.png. Outside the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolves to null if the manifest declares no launcher activity in this package, and the
        // next line then fails.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        // Makes the intent explicit by naming the resolved class.
        launch.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> launcherClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + info.activityInfo.name);
        print(activity.getWindow().getDecorView());

        View decor = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must already exist, or the
        // stream fails to open.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk. A Toolbar or WebView prints its line and then falls through to its
     * children, while a NavigationView prints its visible menu titles and stops there.
     */
    private static void print(View view) {
        if (view instanceof Toolbar) {
            System.out.println("Toolbar title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof WebView) {
            System.out.println("WebView URL: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof NavigationView) {
            StringBuilder titles = new StringBuilder("Drawer:");
            for (int i = 0; i < ((NavigationView) view).getMenu().size(); i++) {
                MenuItem item = ((NavigationView) view).getMenu().getItem(i);
                if (item.isVisible()) {
                    titles.append("\n  ").append(item.getTitle());
                }
            }
            System.out.println(titles);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
