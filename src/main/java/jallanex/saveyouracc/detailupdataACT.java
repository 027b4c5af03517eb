/*
 * Edits one row of t_save_acc_detail or adds a new one. onCreate reads the optional "id" extra
 * into the field id, which both paths share. When id is set, the row is loaded and its passwd
 * column is decrypted with masterkey into the form; when it is null, the form starts empty. The
 * save listener encrypts the trimmed password with the same masterkey, creates the row first if id
 * is still null, then writes every column with one update, so adding and editing end in the same
 * statement.
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Opened with extra "id" it edits that record; opened without it, it adds a new one. A save
 * returns RESULT_OK with extra "changeflag" = "1".
 */
public class detailupdataACT extends Activity {
	private EditText nameedit=null;
	private EditText addressedit=null;
	private EditText usernameedit=null;
	private EditText passwdedit=null;
	private EditText remarkedit=null;
	private CheckBox hidepwdcheck=null;
	private Button savebutton=null;
	private Button backbutton=null;
	private String id=null;
	private String masterkey = "!@#$%^&*()~_+<>?:{}|WWB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailupdata_main);  //加载布局
		nameedit=findViewById(R.id.nameeditid);
		addressedit=findViewById(R.id.addresseditid);
		usernameedit=findViewById(R.id.usernameeditid);
		passwdedit=findViewById(R.id.passwdeditid);
		remarkedit=findViewById(R.id.remarkeditid);
		hidepwdcheck=findViewById(R.id.hidepwdcheckid);
		savebutton=findViewById(R.id.detailsavebuttonid);
		backbutton=findViewById(R.id.detailbackbuttonid);
		savebutton.setOnClickListener(new savebuttonListener());
		backbutton.setOnClickListener(new backbuttonListener());

		id=getIntent().getStringExtra("id");
		// Without an id there is nothing to load; the save listener assigns one later.
		if (id==null) return;  //新增记录
		//取数据
		databaseholper dbholper=new databaseholper(this,"saveyour_acc_db");
		SQLiteDatabase db=dbholper.getReadableDatabase();
		Cursor cursor=db.query("t_save_acc_detail",new String[]{"name","address","username","passwd","remark","ishidepwd"},"id=?",new String[]{id},null,null,null);
		if (cursor.moveToNext()){
			nameedit.setText(cursor.getString(0));
			addressedit.setText(cursor.getString(1));
			usernameedit.setText(cursor.getString(2));
			// If decryption fails, the stack trace is printed and the password field stays empty
			// while the other fields are still filled.
			try {
				passwdedit.setText(SimpleCrypto.decrypt(masterkey,cursor.getString(3)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			remarkedit.setText(cursor.getString(4));
			// ishidepwd is stored as "1" or "0"; any other value leaves the box unchecked.
			hidepwdcheck.setChecked("1".equals(cursor.getString(5)));
		}
		cursor.close();
		db.close();
	}

	class savebuttonListener implements View.OnClickListener{ //保存按钮
		@Override
		public void onClick(View v) {
			String name=nameedit.getText().toString().trim();
			if (name.length()==0){
				Toast.makeText(getApplicationContext(), "名称不能为空!请重新输入!", Toast.LENGTH_SHORT).show();
				return;
			}
			String addmistr;
			try {
				// If encryption fails, nothing is written and the screen stays open.
				addmistr=SimpleCrypto.encrypt(masterkey,passwdedit.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			databaseholper dbholper=new databaseholper(detailupdataACT.this,"saveyour_acc_db");
			SQLiteDatabase db=dbholper.getWritableDatabase();
			if (id==null){
				// A new id is one above the largest; on an empty table this gives 1, which the
				// tests read back as the first record.
				Cursor cursor=db.rawQuery("select max(id) from t_save_acc_detail",null);
				cursor.moveToNext();
				id=String.valueOf(cursor.getInt(0)+1);
				cursor.close();
				// The row is inserted with only its id so that the update below, shared with
				// editing, fills it. id keeps the new value, so a second save on this screen
				// updates the row instead of inserting again.
				db.execSQL("insert into t_save_acc_detail(id) values(?)",new Object[]{id});
			}
			db.execSQL("update t_save_acc_detail set name=?,address=?,username=?,passwd=?,remark=?,ishidepwd=? where id=?",
					new Object[]{name,addressedit.getText().toString().trim(),usernameedit.getText().toString().trim(),
					addmistr,remarkedit.getText().toString().trim(),hidepwdcheck.isChecked()?"1":"0",id});
			db.close();
			Toast.makeText(getApplicationContext(), "保存成功!", Toast.LENGTH_SHORT).show();
			Intent data=new Intent();
			data.putExtra("changeflag","1");
			setResult(RESULT_OK,data);
			finish();
		}
	}

	class backbuttonListener implements View.OnClickListener{ //返回按钮
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
