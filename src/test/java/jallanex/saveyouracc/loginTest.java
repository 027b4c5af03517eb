/*
 * Robolectric tests of the login screen, of renaming the login and of changing its password,
 * driven through the screens helpers. Each test starts from the admin/admin login and checks both
 * the toast or dialog shown and whether the screen finishes.
 */
package jallanex.saveyouracc;

import static jallanex.saveyouracc.screens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login and its management: log in, rename the login, change its password. */
@RunWith(RobolectricTestRunner.class)
public class loginTest {

	@Test
	public void adminLogsInAndWrongPasswordClearsTheFields() {
		Intent result = login("admin", "admin");
		assertEquals("1", result.getStringExtra("returnflag"));
		assertEquals("admin", result.getStringExtra("username"));

		checkloginaccACT screen = start(checkloginaccACT.class, new Intent());
		type(screen, R.id.comehereacceditid, "admin");
		type(screen, R.id.comeherepwdeditid, "wrong");
		click(screen, R.id.comeherecommitbuttonid);
		// A wrong password shows a toast, empties both fields and leaves the screen open for
		// another try.
		assertEquals("输入密码错误，请重新输入!!", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.comehereacceditid));
		assertEquals("", text(screen, R.id.comeherepwdeditid));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void renameTheLogin() {
		updateacctACT screen = start(updateacctACT.class, new Intent());
		type(screen, R.id.oldaccnameeditid, "nobody");
		type(screen, R.id.newaccnameeditid, "boss");
		click(screen, R.id.accupdatebuttonid);
		assertEquals("输入旧账号错误!", ShadowToast.getTextOfLatestToast());
		// A wrong old name is refused with a toast before any confirmation dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		type(screen, R.id.oldaccnameeditid, "admin");
		click(screen, R.id.accupdatebuttonid);
		// The right old name raises a dialog; only after it is confirmed does the screen finish
		// and the new name log in with the unchanged password.
		confirm();
		assertTrue(screen.isFinishing());
		assertTrue(loggedin("boss", "admin"));
		assertFalse(loggedin("admin", "admin"));
	}

	@Test
	public void changeTheLoginPassword() {
		updatepasswdACT screen = start(updatepasswdACT.class, new Intent());
		type(screen, R.id.accnameeditid, "admin");
		type(screen, R.id.oldpasswdeditid, "wrong");
		type(screen, R.id.newpasswdeditid, "n3w");
		type(screen, R.id.againnewpasswdeditid, "n3w");
		click(screen, R.id.pwdupdatebuttonid);
		// The refusal toast ends with the account name that was typed.
		assertEquals("输入旧密码有误，请重新输入:admin", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.oldpasswdeditid, "admin");
		click(screen, R.id.pwdupdatebuttonid);
		confirm();
		assertTrue(screen.isFinishing());
		assertTrue(loggedin("admin", "n3w"));
		// Once the new password is confirmed, the old one no longer logs in.
		assertFalse(loggedin("admin", "admin"));
	}
}
