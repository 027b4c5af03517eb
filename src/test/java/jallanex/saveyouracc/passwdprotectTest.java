/*
 * Robolectric tests of setting the password protection and recovering the login by it. The
 * recovery screen is checked both before any protection exists and after one is set, with the
 * answer compared as stored.
 */
package jallanex.saveyouracc;

import static jallanex.saveyouracc.screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password protection: set a question and answer, then recover the login by them. */
@RunWith(RobolectricTestRunner.class)
public class passwdprotectTest {

	/**
	 * Selects a spinner position, then idles the main looper so anything the selection posts runs
	 * before the answer is typed.
	 */
	private static void choose(Activity screen, int spinnerid, int question, int answerid, String answer) {
		((Spinner) screen.findViewById(spinnerid)).setSelection(question);
		shadowOf(Looper.getMainLooper()).idle();
		type(screen, answerid, answer);
	}

	@Test
	public void recoveryWithoutProtectionSaysSoAndCloses() {
		getpasswdACT screen = start(getpasswdACT.class, new Intent());
		// With no flagged answer stored, the recovery screen opens with a dialog, and confirming
		// it closes the screen.
		assertTrue(dialogtext().contains("您的未设置密码保护!"));
		confirm();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void setThenRecoverTheLogin() {
		setpasswdACT set = start(setpasswdACT.class, new Intent());
		choose(set, R.id.setquestionspinnerid, 0, R.id.setpwdanswereditid, "1990");
		click(set, R.id.setpasswdcommitid);
		assertEquals("您未选择问题，请选择问题之后俺设置!", ShadowToast.getTextOfLatestToast());
		// An answer of spaces is trimmed to empty and refused, and the screen stays open.
		choose(set, R.id.setquestionspinnerid, 2, R.id.setpwdanswereditid, "  ");
		click(set, R.id.setpasswdcommitid);
		assertEquals("问题答案不能为空!请重新输入!", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
		choose(set, R.id.setquestionspinnerid, 2, R.id.setpwdanswereditid, " 1990 ");
		click(set, R.id.setpasswdcommitid);
		assertTrue(set.isFinishing());

		getpasswdACT get = start(getpasswdACT.class, new Intent());
		// Question 2 with the wrong answer gives a refusal dialog; with the stored answer it shows
		// the account and password in plain text.
		choose(get, R.id.questionspinnerid, 2, R.id.pwdanswereditid, "1989");
		click(get, R.id.getthepasswdid);
		assertTrue(dialogtext().contains("您输入的密码保护问题与答案不正确"));
		choose(get, R.id.questionspinnerid, 2, R.id.pwdanswereditid, "1990");
		click(get, R.id.getthepasswdid);
		assertTrue(dialogtext().contains("您的账户为：admin\n密码为：admin"));
	}
}
