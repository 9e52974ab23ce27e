package com.valrero.gifchristmas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valrero.gifchristmas.share.Share;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers shared by the tests: each one starts the app as a user would, from SplashActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetShared() {
        Share.homeList.clear();
        Share.favoriteList.clear();
        Share.saveList.clear();
        Share.productModelList.clear();
        Share.selectedProductModel = null;
        Share.currentProductModel = null;
        Share.More_App_Id = Share.APP_ID;
        Share.pageMoreHome = 1;
        File[] saved = new File(Share.IMAGE_PATH).listFiles();
        if (saved != null)
            for (File file : saved)
                file.delete();
    }

    /** Runs the main looper, letting time pass, until the condition holds (AsyncTasks run on real threads). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Runs what the main looper holds (such as a fragment transaction), then waits until the latest dialog, the progress dialog of a request or download, has closed. */
    static void waitForDialogs() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Starts the app and taps Start: the main screen, with its GIF page of Share.More_App_Id loaded. */
    static MoreAppHomeActivity startMainScreen() throws Exception {
        return launchMainScreen().get();
    }

    static ActivityController<MoreAppHomeActivity> launchMainScreen() throws Exception {
        SplashActivity splash = startSplash();
        splash.findViewById(R.id.btn_start).performClick();
        ActivityController<MoreAppHomeActivity> main = launchNext(splash, MoreAppHomeActivity.class);
        waitForDialogs();
        return main;
    }

    /** The image request of a drawee's controller, as "uri=<the uri>,". */
    static String shownUri(SimpleDraweeView view) {
        String controller = String.valueOf(view.getController());
        return controller.substring(controller.indexOf("uri="), controller.indexOf(',', controller.indexOf("uri=")) + 1);
    }

    static String shownUri(android.app.Activity activity) {
        return shownUri((SimpleDraweeView) activity.findViewById(R.id.simpleDraweeView));
    }

    static String shownUri(android.app.Activity activity, int position) {
        return shownUri((SimpleDraweeView) tile(activity, position));
    }

    /** Creates the activity that the given one started last, with its intent. */
    static <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
        return launchNext(from, type).get();
    }

    static <T extends android.app.Activity> ActivityController<T> launchNext(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The view with the given id in the grid's tile at the position, or null if not laid out. */
    static View tile(android.app.Activity activity, int position, int id) {
        RecyclerView.ViewHolder holder = grid(activity).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    static View tile(android.app.Activity activity, int position) {
        return tile(activity, position, R.id.simpleDraweeView);
    }

    static RecyclerView grid(android.app.Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    }
}
