/*
 * Robolectric tests of the record screens: adding through detailupdataACT, searching through
 * querydataACT into listvquerydetailACT, editing from that list, and listing all records as text
 * in querydetailACT. Records are created with the add helper. Each test expects the table to start
 * empty, so the first record gets id 1.
 */
package jallanex.saveyouracc;

import static jallanex.saveyouracc.screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableRow;

import cn.domob.android.ads.DomobAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account records: add, search, open and change, show all as text. */
@RunWith(RobolectricTestRunner.class)
public class recordsTest {

	/**
	 * Fills the search form and returns the intent it started, without starting the list itself.
	 */
	private static Intent search(String name, String address) {
		querydataACT form = start(querydataACT.class, new Intent());
		type(form, R.id.qtitaleditid, name);
		type(form, R.id.qnetaddeditid, address);
		click(form, R.id.qcommitbuttonid);
		return shadowOf(form).getNextStartedActivity();
	}

	private static String firstlisted(Activity list) {
		// Assumes the list is the first child of the content view and that its items are strings.
		ListView view = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		return (String) view.getAdapter().getItem(0);
	}

	@Test
	public void addARecordAndOpenItAgain() {
		detailupdataACT empty = start(detailupdataACT.class, new Intent());
		click(empty, R.id.detailsavebuttonid);
		assertEquals("名称不能为空!请重新输入!", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());

		detailupdataACT added = add("mail", "mail.example", "p@ss", true);
		assertTrue(added.isFinishing());
		assertEquals("1", shadowOf(added).getResultIntent().getStringExtra("changeflag"));

		detailupdataACT opened = start(detailupdataACT.class, new Intent().putExtra("id", "1"));
		assertEquals("mail", text(opened, R.id.nameeditid));
		assertEquals("mail.example", text(opened, R.id.addresseditid));
		assertEquals("p@ss", text(opened, R.id.passwdeditid));
		assertTrue(((CheckBox) opened.findViewById(R.id.hidepwdcheckid)).isChecked());
	}

	@Test
	public void searchByNameAndAddress() {
		add("mail", "mail.example", "a", false);
		add("bank", "bank.example", "b", false);
		// "ai" appears in "mail" but not in "bank", and "example" appears in both addresses, so
		// only mail matches.
		Intent found = search("ai", "example");
		assertEquals(listvquerydetailACT.class.getName(), found.getComponent().getClassName());
		listvquerydetailACT list = start(listvquerydetailACT.class, found);
		assertEquals("mail", firstlisted(list));

		listvquerydetailACT none = start(listvquerydetailACT.class, search("shop", ""));
		// With no match, the list shows this toast and finishes at once; its ad row still holds an
		// ad view.
		assertEquals("您还未添加数据的数据！", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
		assertTrue(((TableRow) none.findViewById(R.id.domobadid3)).getChildAt(0) instanceof DomobAdView);
	}

	@Test
	public void changeARecordFromTheList() {
		add("mail", "mail.example", "a", false);
		// A controller is kept so the list can be paused, stopped, restarted and resumed, as when
		// returning from the detail screen.
		ActivityController<listvquerydetailACT> controller =
				Robolectric.buildActivity(listvquerydetailACT.class, search("mail", "")).setup();
		listvquerydetailACT list = controller.get();
		ListView view = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		// Clicking the first item starts the detail screen for a result, with the record's id in
		// the intent.
		view.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;

		detailupdataACT detail = start(detailupdataACT.class, open);
		type(detail, R.id.nameeditid, "mailbox");
		click(detail, R.id.detailsavebuttonid);
		// Android's order on return: onRestart, onStart, onActivityResult, onResume.
		controller.pause().stop().restart();
		shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		controller.resume();
		// After the detail result and the resume, the list shows the renamed record.
		assertEquals("mailbox", firstlisted(list));
	}

	@Test
	public void allRecordsAsTextShowOnlyUnhiddenPasswords() {
		add("mail", "mail.example", "shownpw", false);
		add("bank", "bank.example", "hiddenpw", true);
		querydetailACT all = start(querydetailACT.class,
				new Intent().putExtra("titaltext", "").putExtra("neaddrtext", ""));
		String shown = text(all, R.id.detailtextid);
		assertTrue(shown.contains("\"mail\"") && shown.contains("\"bank\""));
		assertTrue(shown.contains("密码为:shownpw"));
		// A record marked hidden has its password left out of the text.
		assertFalse(shown.contains("hiddenpw"));
	}
}
