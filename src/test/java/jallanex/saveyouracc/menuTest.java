/*
 * Robolectric test that the menu starts the login first, sends entries back to the login until a
 * login result arrives, and afterwards opens each screen. entries and opened mirror the pairing in
 * menuACT, so a change there must be made here too.
 */
package jallanex.saveyouracc;

import static jallanex.saveyouracc.screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The launcher menu: the login first, then every screen. */
@RunWith(RobolectricTestRunner.class)
public class menuTest {

	private static final int[] entries = {R.id.addbuttonid, R.id.querybuttonid, R.id.alldetailbuttonid,
			R.id.updateaccbuttonid, R.id.updatepwdbuttonid, R.id.setpasswdbuttonid, R.id.getpasswdbuttonid};
	private static final Class<?>[] opened = {detailupdataACT.class, querydataACT.class, querydetailACT.class,
			updateacctACT.class, updatepasswdACT.class, setpasswdACT.class, getpasswdACT.class};

	private static String next(menuACT menu) {
		// Takes the next started activity off the shadow's queue, so each call sees the next one.
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void entriesWaitForTheLogin() {
		menuACT menu = start(menuACT.class, new Intent());
		ShadowActivity.IntentForResult first = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(checkloginaccACT.class.getName(), first.intent.getComponent().getClassName());

		// A null result, as from the back key, leaves the user logged out.
		shadowOf(menu).receiveResult(first.intent, Activity.RESULT_CANCELED, null);  // back press
		click(menu, R.id.querybuttonid);
		assertEquals(checkloginaccACT.class.getName(), next(menu));
		click(menu, R.id.getpasswdbuttonid);
		assertEquals(getpasswdACT.class.getName(), next(menu));

		// The result intent of a real login carries returnflag "1" and the name, which marks the
		// user as logged in.
		shadowOf(menu).receiveResult(first.intent, Activity.RESULT_OK, login("admin", "admin"));
		for (int i = 0; i < entries.length; i++) {
			click(menu, entries[i]);
			assertEquals(opened[i].getName(), next(menu));
		}
	}
}
