/*
 * Robolectric tests of the update check over real HTTP. A local HttpServer from UpdateServer
 * listens on the port of the urlroot string and reports a version code and serves the ecg.ap_
 * file. Home asks for CheckAppService, whose answer comes on another thread, so await polls on the
 * wall clock while running the main looper. A newer version gives a ConfirmDialog whose OK starts
 * UpdateService; its unsigned download is deleted and the notification turns to its final state. A
 * same version, no server, or a failing request with no listener gives no dialog and no uncaught
 * exception.
 */
package com.telrono.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telrono.ecg.controls.ConfirmDialog;
import com.telrono.ecg.detect.HttpRequester;
import com.telrono.ecg.service.CheckAppService;
import com.telrono.ecg.service.UpdateService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	static final File APK = new File("target/ecg.ap_").getAbsoluteFile();

	/** Waits on the real clock, running the main looper, for what another thread brings. */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		// Up to 250 tries of 20 ms, about 5 s or more; the final check returns true even if the
		// condition came true on the last try.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return condition.getAsBoolean();
	}

	/** Starts home and, as the host does, the CheckAppService it asks for. */
	static CheckAppService startHome() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(EcgPageHomeActivity.class).setup();
		// Robolectric only queues started services, so the test takes the intent and creates the
		// service itself; only create runs, so the check starts from the service's creation.
		Intent check = shadowOf(app).getNextStartedService();
		assertEquals(CheckAppService.class.getName(), check.getComponent().getClassName());
		return Robolectric.buildService(CheckAppService.class, check).create().get();
	}

	static HttpServer server(int versionCode) throws Exception {
		String urlroot = RuntimeEnvironment.getApplication().getString(R.string.urlroot);
		// The port comes from the app's own urlroot, so its requests reach this server;
		// versionCode sets the version the server reports.
		return UpdateServer.start(Uri.parse(urlroot).getPort(), APK, versionCode);
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndCheckedAgainstTheAppsOwn() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Version 2 counts as newer and version 1, in the next test, does not.
		HttpServer server = server(2);
		try {
			CheckAppService check = startHome();
			assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
			ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
			assertEquals("心电仪有新版可以更新哦~", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
			TextView ok = dialog.findViewById(R.id.dialog_btn_ok);
			assertEquals("确定", ok.getText().toString());
			ok.performClick();
			// OK stops the check service and queues UpdateService with the apk's url as appurl.
			assertTrue(shadowOf(check).isStoppedBySelf());

			Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals("http://localhost:8089/ecg.ap_", update.getStringExtra("appurl"));
			UpdateService service = Robolectric.buildService(UpdateService.class, update).create().get();
			// Killed during the download, the service is started again with this intent.
			assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(update, 0, 1));
			NotificationManager manager = (NotificationManager) service.getSystemService(Application.NOTIFICATION_SERVICE);
			// While downloading, notification 1 carries FLAG_NO_CLEAR; afterwards it carries
			// FLAG_AUTO_CANCEL with an empty text.
			assertEquals(Notification.FLAG_NO_CLEAR, shadowOf(manager).getNotification(1).flags);
			// The apk is this package's, but unsigned: it is deleted and the failed notification shows.
			assertTrue(await(() -> shadowOf(service).isStoppedBySelf()));
			Notification done = shadowOf(manager).getNotification(1);
			assertEquals(Notification.FLAG_AUTO_CANCEL, done.flags);
			assertEquals("心电仪", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals("", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertFalse(new File(service.getExternalFilesDir(null), "update/心电仪.apk").exists());
		} finally {
			// Stopping in finally frees the port for the next test even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void nothingIsOfferedWithoutANewerVersionOrWithoutTheServer() throws Exception {
		HttpServer server = server(1);
		try {
			CheckAppService check = startHome();
			// Version 1 is not newer: the service stops itself and no dialog is shown.
			assertTrue(await(() -> shadowOf(check).isStoppedBySelf()));
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			server.stop(0);
		}

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// With the server stopped the request fails and the app prints an errorLog line, which
		// await reads from this autoflushing buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			startHome();
			assertTrue(await(() -> printed.toString().contains("errorLog=")));
		} finally {
			System.setOut(out);
		}
		assertNull(ShadowDialog.getLatestDialog());

		// A request that fails with no listener set ends its thread quietly.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] uncaught = new Throwable[1];
		// Any exception escaping a thread is recorded here instead of lost; the old handler is
		// restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
		try {
			new HttpRequester(RuntimeEnvironment.getApplication()).post("AppToolTongJi.axd", new HashMap());
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Joins threads whose class is named RequestThread so the request has ended before
				// the assertion.
				if (thread.getClass().getSimpleName().equals("RequestThread")) {
					thread.join();
				}
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertNull(uncaught[0]);
	}
}
