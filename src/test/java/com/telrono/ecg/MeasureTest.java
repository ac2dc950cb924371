/*
 * Robolectric tests of a measurement. Synthetic camera frames go either into the home activity's
 * camera preview callback or into a standalone HeartRateDetector, while other tests call onResult
 * directly to script rates. The checks cover the shown rate, the result panel, score, comment,
 * saved record, sounds and the release of a camera that will not preview. The detector times its
 * period on the wall clock, so those tests sleep or wait for real, while the main looper is idled
 * by hand so that posted UI work runs.
 */
package com.telrono.ecg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telrono.ecg.db.HistoryDao;
import com.telrono.ecg.detect.HeartRateDetector;
import com.telrono.ecg.model.CommentGenerator;
import com.telrono.ecg.model.HistoryRecord;

import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

	/** A 320x240 NV21 frame of one colour, the preview size startCamera picks. */
	static byte[] frame(int r, int g, int b) {
		// NV21 layout: size luma bytes, then size / 2 bytes of interleaved V and U, so a 320x240
		// frame is 115200 bytes. For red 235, 20, 20 the luma is 84.285, stored 84.
		int size = 320 * 240;
		byte[] data = new byte[size * 3 / 2];
		java.util.Arrays.fill(data, 0, size, (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b));
		for (int i = size; i < data.length; i += 2) {
			// V comes before U in each pair, as NV21 orders them; for 235, 20, 20 V is 235.5,
			// stored 236, and U is 91.665, stored 92. The byte cast keeps the low 8 bits, so 236
			// is held as -20 with the same bit pattern.
			data[i] = (byte) Math.round(0.5 * r - 0.419 * g - 0.081 * b + 128);
			data[i + 1] = (byte) Math.round(-0.169 * r - 0.331 * g + 0.5 * b + 128);
		}
		return data;
	}

	/** A finger on the lens with the torch on: red that brightens and dims twice a second (real clock). */
	static byte[] finger(int i) {
		// The colour depends on the wall clock alone: even 250 ms slots give red 235, odd ones
		// 215, so a frame taken at 1000 ms falls in slot 4 and is bright.
		return frame(System.currentTimeMillis() / 250 % 2 == 0 ? 235 : 215, 20, 20);
	}

	/** Chooses the mode, then checks the on/off box and lets its 300 ms camera start run. */
	static EcgPageHomeActivity startMeasuring(int mode) {
		EcgPageHomeActivity home = Robolectric.buildActivity(EcgPageHomeActivity.class).setup().get();
		home.findViewById(mode).performClick();
		home.findViewById(R.id.ecg_home_on_off).performClick();
		// Advances the paused main looper by 300 ms so the delayed camera start runs before
		// callers read the camera.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		return home;
	}

	static void stopMeasuring(EcgPageHomeActivity home) {
		home.findViewById(R.id.ecg_home_on_off).performClick();
		// The 3 s idle lets work posted after the stop run before callers read the result panel.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	static String text(EcgPageHomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void framesGiveARateAndStoppingShowsTheResultAndSavesARecord() {
		EcgPageHomeActivity home = startMeasuring(R.id.radio2);
		// Read by reflection from the activity's private field; its parameters show the torch is
		// on and the 320-wide preview was chosen.
		Camera camera = ReflectionHelpers.getField(home, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(320, camera.getParameters().getPreviewSize().width);

		// The detector's period is 2 s on the real clock: its first rate is shown before 3.5 s.
		long end = System.currentTimeMillis() + 3500;
		// Feeds finger frames until the rate text leaves "0", idling after each so the posted
		// update lands; the assert ends the test once 3.5 s of wall time pass first.
		for (int i = 0; text(home, R.id.ecg_home_num).equals("0"); i++) {
			assertTrue("no rate shown", System.currentTimeMillis() < end);
			shadowOf(camera).invokePreviewCallback(finger(i));
			ShadowLooper.idleMainLooper();
		}
		int rate = Integer.parseInt(text(home, R.id.ecg_home_num));
		assertTrue(rate > 0);

		stopMeasuring(home);
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(View.GONE, home.findViewById(R.id.mode).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ecg_result).getVisibility());
		// With a single rate measured, average, min and max all equal it, and the comment matches
		// buildComment for type 2, the type this mode button gives.
		assertEquals(rate + "次/分", text(home, R.id.ecg_resultAverage));
		assertEquals(rate + "次/分", text(home, R.id.ecg_resultMinHeart));
		assertEquals(rate + "次/分", text(home, R.id.ecg_resultMaxHeart));
		assertEquals(CommentGenerator.buildComment(2, rate, rate, rate), text(home, R.id.ecg_result_text));
		assertFalse(text(home, R.id.ecg_result_text).isEmpty());
		assertNotEquals("", text(home, R.id.ecg_resultMark));
		// Exactly one record is saved for the measurement.
		assertEquals(1, new HistoryDao(home).loadAll().size());
	}

	/** The detector's result at the end of its 2 s period (real clock): rate and finger (1) or not (0). */
	static int[] period(IntFunction<byte[]> frames) throws InterruptedException {
		HeartRateDetector detector = new HeartRateDetector();
		// Starts as 0, 0, so a detector that never reports reads as no rate and no finger.
		final int[] last = new int[2];
		detector.setListener((result, isOk) -> {
			last[0] = result;
			last[1] = isOk ? 1 : 0;
		});
		detector.processFrame(frames.apply(0), 320, 240, true);
		// Runs only while the last report was ok with rate 0, so it needs the first frame to
		// report ok at once; a not-ok report or a non-zero rate ends it, and 400 tries of at least
		// 10 ms each bound it.
		for (int i = 1; last[0] == 0 && last[1] == 1 && i < 400; i++) {
			Thread.sleep(10);
			detector.processFrame(frames.apply(i), 320, 240, false);
		}
		return last;
	}

	@Test
	public void detectorFindsARateOnlyUnderAFinger() throws InterruptedException {
		// Dark and all-white frames both end the period with no rate and no finger.
		assertArrayEquals(new int[] { 0, 0 }, period(i -> frame(10, 10, 10)));
		assertArrayEquals(new int[] { 0, 0 }, period(i -> frame(255, 255, 255)));
		// Two beats a second: 8 or 9 peaks and troughs in the 2 s period, 120 or 135 a minute.
		int[] red = period(MeasureTest::finger);
		assertEquals(1, red[1]);
		assertTrue("rate " + red[0], red[0] >= 120 && red[0] <= 135);
	}

	static String score(int... rates) {
		// Radio1 mode; idling after each onResult makes each rate be handled before the next is
		// given.
		EcgPageHomeActivity home = startMeasuring(R.id.radio1);
		for (int rate : rates) {
			home.onResult(rate, true);
			ShadowLooper.idleMainLooper();
		}
		stopMeasuring(home);
		return text(home, R.id.ecg_resultMark);
	}

	@Test
	public void scoreFollowsTheRatesBands() {
		// Per these cases: rates 70 to 90 score 100, 120 and 130 score 5, and 40 and 60 score 10.
		assertEquals("100", score(70, 80, 90));
		assertEquals("5", score(120, 130));
		assertEquals("10", score(40, 60));
	}

	@Test
	public void aNewMeasurementRecordsOnlyItsOwnGapsBetweenBeats() {
		EcgPageHomeActivity home = startMeasuring(R.id.radio1);
		// The first run ends with three zero reports after its beat; had that count carried over,
		// the second run's saved list would not be [8].
		for (int rate : new int[] { 70, 0, 0, 0 }) {
			home.onResult(rate, true);
		}
		ShadowLooper.idleMainLooper();
		stopMeasuring(home);
		// Back from the result panel, with 3 s of idling, re-enables the on/off box so the same
		// activity can measure again.
		home.findViewById(R.id.share_back).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		// The second run starts without clicking a mode, so radio1 from the first run stays
		// chosen.
		home.findViewById(R.id.ecg_home_on_off).performClick();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		for (int rate : new int[] { 70, 0, 70 }) {
			home.onResult(rate, true);
		}
		ShadowLooper.idleMainLooper();
		stopMeasuring(home);
		// One idle call between the two beats: 4 ticks, saved doubled.
		HistoryRecord newest = (HistoryRecord) new HistoryDao(home).loadAll().get(0);
		assertEquals("[8]", newest.getStats().getPointLens().toString());
	}

	/** A camera whose preview will not start, as when another app holds its surface. */
	@Implements(Camera.class)
	public static class ShadowStuckCamera extends ShadowCamera {
		/**
		 * Static so the test can reach the shadow instance; it is set before the throw, so it
		 * holds the camera whose preview failed.
		 */
		static ShadowStuckCamera last;

		@Implementation
		protected void startPreview() {
			last = this;
			throw new RuntimeException("startPreview failed");
		}
	}

	@Test
	@Config(shadows = ShadowStuckCamera.class)
	public void aCameraThatWillNotPreviewIsReleasedAndTheBoxUnchecked() {
		// Only the test annotated with @Config below gets this shadow; others use the normal
		// camera shadow.
		EcgPageHomeActivity home = startMeasuring(R.id.radio1);
		assertEquals("请关闭其他应用的相机功能，在重新开启本应用相机", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) home.findViewById(R.id.ecg_home_on_off)).isChecked());
		// After the failed preview the app shows its toast, unchecks the box and releases that
		// same camera.
		assertTrue(ShadowStuckCamera.last.isReleased());
	}

	@Test
	public void commentFollowsTypeAndBand() {
		assertTrue(CommentGenerator.buildComment(1, 0, 0, 0).contains("火星"));
		assertTrue(CommentGenerator.buildComment(1, 70, 80, 90).contains("七窍玲珑心"));
		assertTrue(CommentGenerator.buildComment(1, 50, 80, 120).contains("水晶鞋"));
		assertTrue(CommentGenerator.buildComment(2, 120, 130, 140).contains("胖子"));
		assertTrue(CommentGenerator.buildComment(2, 30, 40, 50).contains("北极"));
		assertTrue(CommentGenerator.buildComment(3, 50, 80, 90).contains("回眸"));
		assertTrue(CommentGenerator.buildComment(3, 70, 130, 150).contains("般配"));
		// Type 3 with a first rate of 120 gives an empty comment, and type 4 gives one for these
		// rates too.
		assertEquals("", CommentGenerator.buildComment(3, 120, 80, 90));
		assertEquals("", CommentGenerator.buildComment(4, 70, 80, 90));
	}

	@Test
	public void soundBoxPlaysBeatOrWarningAndNothingWhenOff() {
		EcgPageHomeActivity home = Robolectric.buildActivity(EcgPageHomeActivity.class).setup().get();
		CheckBox sound = home.findViewById(R.id.ecg_home_sound);
		// The first click turns sound on: an ok report plays the beat and a not-ok one the
		// warning.
		sound.performClick();
		home.onResult(75, true);
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(home.soundPool).wasResourcePlayed(R.raw.beat));
		assertFalse(shadowOf(home.soundPool).wasResourcePlayed(R.raw.warning));
		home.onResult(0, false);
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(home.soundPool).wasResourcePlayed(R.raw.warning));

		sound.performClick();
		// The second click turns sound off; clearing the played record first means the next
		// asserts see only plays made after it.
		shadowOf(home.soundPool).clearPlayed();
		home.onResult(75, true);
		home.onResult(0, false);
		ShadowLooper.idleMainLooper();
		assertFalse(shadowOf(home.soundPool).wasResourcePlayed(R.raw.beat));
		assertFalse(shadowOf(home.soundPool).wasResourcePlayed(R.raw.warning));
	}
}
