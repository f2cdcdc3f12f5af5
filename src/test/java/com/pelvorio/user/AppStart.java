/*
 * Launches the app's first screen under Robolectric, then builds each screen the previous one
 * started until one starts no other. It prints the last screen's visible texts together with the
 * local server's address. collect walks the view tree depth-first and skips hidden views along
 * with their children.
 */
package com.pelvorio.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvorio.user.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): with the stand-ins running, launches SplashActivity as a user would, follows the
 * screens the app opens, and prints the screen it reaches with the texts it shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // getNextStartedActivity consumes the recorded intent, so each started screen is followed
        // once. The loop ends at a screen that starts nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // The condition is already true, so this runs the main looper's pending work once
            // before the new screen is checked.
            waitFor(() -> true);
        }
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Stand-in server: " + server.url());
        System.out.println("Screen reached: " + screen.getClass().getName() + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden group hides all of its children, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  [").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
