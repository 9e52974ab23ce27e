package com.valrero.gifchristmas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrero.gifchristmas.share.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Pstart): runs the app from SplashActivity as a device would,
 * against the maker's server's stand-in, on to the main screen, and writes a screenshot of each
 * screen it shows into target/screenshots. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        SplashActivity splash = startSplash();
        RecyclerView ads = (RecyclerView) splash.findViewById(R.id.rv_ads);
        waitUntil(() -> ads.getAdapter().getItemCount() > 0);
        screenshot(splash, "1-splash.png");

        splash.findViewById(R.id.btn_start).performClick();
        MoreAppHomeActivity main = startNext(splash, MoreAppHomeActivity.class);
        waitUntil(() -> Share.homeList.size() > 0);
        screenshot(main, "2-main.png");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) { // images arrive, then fade in as they are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            view.draw(new Canvas(bitmap));
        }
        File file = new File("target/screenshots", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
