/*
 * Walks the app from its launcher screen under Robolectric, following up to five screen changes
 * and printing the visible text of each screen reached. Each step polls the main looper for an
 * activity the current screen started, then builds, sets up and prints it. The walk ends early
 * when a screen starts nothing or starts an intent without a component. At the end it names the
 * last screen.
 */
package cyhc.com.ai_baby_family_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.login.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (README): Robolectric hosts the app, StartActivity is launched as the
 * launcher does, against the server at the base_url setting, and each screen reached is printed.
 * Left out of the normal test run; run by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHostRun {

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        Activity screen = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        print(screen);
        for (int step = 0; step < 5; step++) {
            Intent next = null;
            // Up to 50 polls of 100 ms of looper time, about 5 s of app time per step. The 20 ms
            // real sleep gives work on other threads, such as server calls, time to post back.
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            // A class that is not an Activity fails the cast with an exception.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            // A second of looper time lets the new screen's posted work run before its text is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            print(screen);
        }
        System.out.println("App is at: " + screen.getClass().getSimpleName());
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view skips its whole subtree, so texts under a hidden parent are left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
