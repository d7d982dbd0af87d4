/*
 * Runnable that leaves the splash screen: starts MainActivity from the splash activity, then
 * finishes the splash.
 */
package app.status.launch;

import android.content.Intent;

import com.cytera.status.MainActivity;
import com.cytera.status.SplashActivity;

import java.util.Objects;

public final class SplashToMainRunnable implements Runnable {
    public final SplashActivity splashActivity;
    
    public SplashToMainRunnable(final SplashActivity splashActivity) {
        super();
        this.splashActivity = splashActivity;
    }
    
    @Override
    public final void run() {
        final SplashActivity activity = this.splashActivity;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return to it.
        activity.finish();
    }
}
