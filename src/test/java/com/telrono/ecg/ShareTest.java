/*
 * One Robolectric test that measures a rate of 72 and presses each of four share buttons in turn.
 * For each it captures what the share step prints to System.out, and checks the printed text, a
 * showing LoadingDialog, the life of the temporary image file and the toast. Afterwards the back
 * button returns to the mode screen and re-enables the on/off box.
 */
package com.telrono.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.telrono.ecg.controls.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void eachButtonSharesTheResultAndBackReturnsToTheModes() {
		// Mounted external storage lets the image file be written there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EcgPageHomeActivity home = MeasureTest.startMeasuring(R.id.radio1);
		home.onResult(72, true);
		ShadowLooper.idleMainLooper();
		MeasureTest.stopMeasuring(home);
		File image = new File(Environment.getExternalStorageDirectory(),
				"1111ssssaaaaaassddasdasdasdsaasasdssss1133ddd.jpg");
		String comment = MeasureTest.text(home, R.id.ecg_result_text);

		int[] buttons = { R.id.qqZone_share, R.id.sina_share, R.id.qq_share, R.id.weixin_share };
		String[] platforms = { "QZone", "SinaWeibo", "TencentWeibo", "WechatMoments" };
		for (int i = 0; i < buttons.length; i++) {
			// Resetting per button makes getTextOfLatestToast null when a share shows no toast.
			ShadowToast.reset();
			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			// An autoflushing stream puts all printed text in the buffer; finally restores
			// System.out even if the click throws.
			System.setOut(new PrintStream(printed, true));
			try {
				home.findViewById(buttons[i]).performClick();
			} finally {
				System.setOut(out);
			}
			String share = printed.toString();
			assertTrue(share, share.startsWith("share " + platforms[i] + ": "));
			assertTrue(share, share.contains("心跳72次/分") && share.contains(comment));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
			// Only the fourth button, index 3, passes image data inline: no file is written and no
			// success toast follows.
			boolean moments = i == 3;
			assertEquals(!moments, image.exists());
			assertTrue(share, share.contains(moments ? "image=data" : "image=" + image.getPath()));

			// One idle runs the posted completion, which dismisses the dialog and deletes the
			// image.
			ShadowLooper.idleMainLooper();
			assertFalse(dialog.isShowing());
			assertFalse(image.exists());
			assertEquals(moments ? null : "分享成功", ShadowToast.getTextOfLatestToast());
		}

		// The box stays disabled while the result is shown; back plus 3 s of idling enables it and
		// swaps the result panel for the modes.
		assertFalse(home.findViewById(R.id.ecg_home_on_off).isEnabled());
		home.findViewById(R.id.share_back).performClick();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(home.findViewById(R.id.ecg_home_on_off).isEnabled());
		assertEquals(View.VISIBLE, home.findViewById(R.id.mode).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ecg_result).getVisibility());
	}
}
