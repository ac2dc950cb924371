// The README's start command: plays the Android host's part under Robolectric and no more. It
// launches the manifest's launcher activity, lets the splash fade into the screen it opens, opens
// the activities and services that each screen starts in turn, and prints each screen's visible
// views with their ids and texts, and the dialog that the update check may show.
// Run: mvn -q test -Dtest=ShowHome
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShowHome {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		while (intent != null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			System.out.println("== " + activity.getClass().getSimpleName()
					+ (activity.isFinishing() ? " (finished)" : ""));
			print(activity.getWindow().getDecorView(), "");
			for (Intent service; (service = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
				System.out.println("== started " + service.getComponent().getShortClassName());
				Robolectric.buildService(Class.forName(service.getComponent().getClassName())
						.asSubclass(Service.class), service).create().startCommand(0, 1);
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
		// The update check answers on its own thread.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("== " + dialog.getClass().getSimpleName());
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : null;
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
		if (id != null || (text != null && !text.isEmpty())) {
			System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
					+ (text != null ? " \"" + text.replace("\n", "\\n") + "\"" : ""));
			indent += "  ";
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
