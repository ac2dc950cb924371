/*
 * Robolectric tests of start-up. The launch intent resolves to the splash, which finishes and
 * opens home once the looper has idled. The first home opens the guide, a touch finishes it and a
 * second home then opens nothing. The clock text updates until home is destroyed, the banner turns
 * visible once home resumes, and a first back press shows a toast without finishing.
 */
package com.telrono.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherFadesIntoHomeAndShowsTheGuideOnTheFirstStartOnly() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telrono.ecg");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Three seconds covers the 2000 fade the splash starts.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(EcgPageHomeActivity.class.getName(), home.getComponent().getClassName());

		EcgPageHomeActivity first = Robolectric.buildActivity(EcgPageHomeActivity.class, home).setup().get();
		// The first home of this test starts the guide screen.
		Intent guide = shadowOf(first).getNextStartedActivity();
		assertEquals(FirstUseActivity.class.getName(), guide.getComponent().getClassName());
		FirstUseActivity guideActivity = Robolectric.buildActivity(FirstUseActivity.class, guide).setup().get();
		// A single ACTION_DOWN at 1, 1 is enough to finish the guide.
		guideActivity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(guideActivity.isFinishing());

		// Same intent again: this home starts nothing, so the guide is not shown twice.
		EcgPageHomeActivity second = Robolectric.buildActivity(EcgPageHomeActivity.class, home).setup().get();
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void theClockTicksUntilHomeIsDestroyed() throws InterruptedException {
		ActivityController<EcgPageHomeActivity> home = Robolectric.buildActivity(EcgPageHomeActivity.class).setup();
		TextView time = home.get().findViewById(R.id.time);
		// Text is cleared, then 600 ms of wall time pass before idling, so any new text comes from
		// a tick.
		time.setText("");
		Thread.sleep(600);
		ShadowLooper.idleMainLooper();
		// Two digits, a colon or a space, then two digits, so 08:30 and 08 30 both match.
		assertTrue(time.getText().toString().matches("\\d\\d[: ]\\d\\d"));

		// After destroy, the same wait leaves the text empty, so no tick reaches the view any
		// more.
		home.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		time.setText("");
		Thread.sleep(600);
		ShadowLooper.idleMainLooper();
		assertEquals("", time.getText().toString());
	}

	@Test
	public void bannerShowsWhenAnAdIsServed() {
		// Only created: the banner starts INVISIBLE and becomes VISIBLE once start, resume and
		// visible have run.
		ActivityController<EcgPageHomeActivity> home = Robolectric.buildActivity(EcgPageHomeActivity.class).create();
		View banner = home.get().findViewById(R.id.ad);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		home.start().resume().visible();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void firstBackPressShowsTheExitToast() {
		EcgPageHomeActivity home = Robolectric.buildActivity(EcgPageHomeActivity.class).setup().get();
		home.onBackPressed();
		assertEquals("再按一次退出心电仪", ShadowToast.getTextOfLatestToast());
		// One press only warns; the activity is not finishing.
		assertTrue(!home.isFinishing());
	}
}
