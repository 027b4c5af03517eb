/*
 * Static helpers the tests import to drive activities under Robolectric. start runs an activity
 * through setup, and type and text write and read views by id. click and confirm press a view or
 * the latest dialog's neutral button, then idle the main looper, so toasts, dialogs, results and
 * finish calls are in place before the next assertion. login and add build on these to reach the
 * app's state through its own screens.
 */
package jallanex.saveyouracc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the screens as a user does: start, type, tick, click, confirm. */
class screens {

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String dialogtext() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void confirm() {
		// The app's dialogs are confirmed with their neutral button; this throws when no dialog
		// has been shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through checkloginaccACT and returns its result. */
	static Intent login(String name, String passwd) {
		checkloginaccACT screen = start(checkloginaccACT.class, new Intent());
		type(screen, R.id.comehereacceditid, name);
		type(screen, R.id.comeherepwdeditid, passwd);
		click(screen, R.id.comeherecommitbuttonid);
		// Null when the login screen set no result.
		return shadowOf(screen).getResultIntent();
	}

	static boolean loggedin(String name, String passwd) {
		Intent result = login(name, passwd);
		// A failed login leaves either no result or one without returnflag "1"; both count as not
		// logged in.
		return result != null && "1".equals(result.getStringExtra("returnflag"));
	}

	/** Adds a record through detailupdataACT opened without "id" and returns the screen. */
	static detailupdataACT add(String name, String address, String passwd, boolean hide) {
		detailupdataACT screen = start(detailupdataACT.class, new Intent());
		type(screen, R.id.nameeditid, name);
		type(screen, R.id.addresseditid, address);
		// The username is derived from the name, so tests need not pass one.
		type(screen, R.id.usernameeditid, "u_" + name);
		type(screen, R.id.passwdeditid, passwd);
		((CheckBox) screen.findViewById(R.id.hidepwdcheckid)).setChecked(hide);
		click(screen, R.id.detailsavebuttonid);
		return screen;
	}
}
