/*
 * Robolectric test that a database created at version 1, with record passwords stored as plain
 * text, can still be used once the app opens it. The three-argument helper pins version 1, and the
 * app's screens then open the database through the two-argument one. The test checks that the
 * screens show the old passwords and that the stored column holds the SimpleCrypto encryption
 * under the app's key.
 */
package jallanex.saveyouracc;

import static jallanex.saveyouracc.screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A version 1 database, with plain record passwords, opened by the app. */
@RunWith(RobolectricTestRunner.class)
public class upgradeTest {

	@Test
	public void plainRecordPasswordsBecomeEncrypted() throws Exception {
		SQLiteDatabase old = new databaseholper(RuntimeEnvironment.getApplication(), "saveyour_acc_db", 1).getWritableDatabase();
		old.execSQL("insert into t_save_acc_detail(id,name,address,username,ishidepwd,passwd,remark) values(1,'mail','mail.example','me','0','mailpw','')");
		old.execSQL("insert into t_save_acc_detail(id,name,address,username,ishidepwd,passwd,remark) values(2,'bank','bank.example','me','1','bankpw','')");
		// Row 3 repeats the name mail at another address, so both mail records must survive.
		old.execSQL("insert into t_save_acc_detail(id,name,address,username,ishidepwd,passwd,remark) values(3,'mail','work.example','me','0','workpw','')");
		old.close();

		querydetailACT all = start(querydetailACT.class, new Intent().putExtra("titaltext", "").putExtra("neaddrtext", ""));
		assertTrue(text(all, R.id.detailtextid).contains("密码为:mailpw\n"));
		assertTrue(text(all, R.id.detailtextid).contains("密码为:workpw\n"));
		detailupdataACT bank = start(detailupdataACT.class, new Intent().putExtra("id", "2"));
		// Decrypting the stored column gives back the plain password, and the other columns keep
		// their values.
		assertEquals("bankpw", text(bank, R.id.passwdeditid));
		assertEquals("bank.example", text(bank, R.id.addresseditid));

		SQLiteDatabase db = new databaseholper(RuntimeEnvironment.getApplication(), "saveyour_acc_db").getReadableDatabase();
		Cursor cursor = db.rawQuery("select passwd from t_save_acc_detail where id=1", null);
		cursor.moveToNext();
		// Equality works because SimpleCrypto gives the same text for the same key and input.
		assertEquals(SimpleCrypto.encrypt("!@#$%^&*()~_+<>?:{}|WWB", "mailpw"), cursor.getString(0));
		cursor.close();
		db.close();
	}
}
