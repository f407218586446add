/*
 * Runs the host app's side of two splash launches in Robolectric with appid "demo". The first
 * launch starts with no cached image; the second shows whatever the first launch's background
 * request cached. Each launch waits for onSplashClose, then prints the callbacks and the view left
 * in the container.
 */
package com.adsmogo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adsmogo.splash.AdsMogoSplash;
import com.adsmogo.splash.AdsMogoSplashListener;
import com.adsmogo.util.AdsMogoRequestDomain;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host app's part: two launches of its splash against the stand-in ad server (stubs/adserver.sh).
 * mvn -q test -Dtest=SplashExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SplashExample {

	@Test
	public void twoLaunches() throws Exception {
		// Test mode points every request at the sandbox host.
		AdsMogoRequestDomain.isTestModel = true;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// a fresh install: no splash cached yet
		new File("/data/data/" + activity.getPackageName() + "/demo").delete();
		for (int launch = 1; launch <= 2; launch++) {
			System.out.println("launch " + launch);
			FrameLayout parent = new FrameLayout(activity);
			activity.setContentView(parent);
			final boolean[] closed = new boolean[1];
			new AdsMogoSplash(activity, "demo", parent, 480, 800, new AdsMogoSplashListener() {
				public void onSplashSucceed() {
					System.out.println("onSplashSucceed");
				}

				public void onSplashError(String msg) {
					System.out.println("onSplashError " + msg);
				}

				public void onSplashClose() {
					System.out.println("onSplashClose");
					closed[0] = true;
				}
			});
			// Idling the main looper runs the Runnables the splash posted to its main-thread
			// Handler, such as show()'s loader.
			while (!closed[0]) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			System.out.println("parent holds " + parent.getChildCount() + " view(s)"
					+ (parent.getChildCount() > 0 ? ": " + parent.getChildAt(0).getClass().getSimpleName() : ""));
			// Gives the request started by this launch time to cache its result before the next
			// launch reads it.
			Thread.sleep(1000);
		}
	}
}
