/*
 * Runs the start-up path as a test that prints instead of asserting. It writes four status files,
 * idles the splash screen for one second and replays the intent it started into MainActivity. It
 * then prints the title, the tab titles and the Images tab rows.
 */
package com.cytera.status;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import statussaver.download.StatusSaver;

import java.time.Duration;

/**
 * The README's start: launches SplashActivity with storage access on an emulated device whose
 * status folder holds a few files, follows it to MainActivity and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.reset();
        // Two .jpg and two .mp4 files, each holding its own name; StatusTabsTest shows that only
        // .jpg files become Images rows.
        for (String name : new String[] {"sunset.jpg", "party.mp4", "cat.jpg", "birthday.mp4"}) {
            TestSupport.write(StatusSaver.statusesDir, name, name);
        }
        TestSupport.setAccess(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second is the splash delay; if the forward had not happened, next would be null and
        // getComponent would throw.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity started " + next.getComponent().getShortClassName()
                + (splash.isFinishing() ? " and finished" : ""));

        // Built from the splash's own intent, so MainActivity starts as it would after a real
        // launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Main screen: " + main.getTitle() + ", tabs: " + titles);
        // The rows are printed in list order, which StatusTabsTest shows to be name order.
        RecyclerView images = main.findViewById(R.id.recyclerViewImage);
        System.out.println("Images tab rows: " + TestSupport.rows(images) + " in " + StatusSaver.statusesDir);
    }
}
