/*
 * Lets the user pick a security question from t_passwd_question and store an answer for it.
 * onCreate fills two parallel lists, the ids and the question texts, and the texts back the
 * spinner. The commit listener maps the spinner position back to the id through the same index.
 * The commit rejects question id 0 and an answer that is empty after trimming, then deletes the
 * flagged answer row, inserts the new one and closes.
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Sets the password protection that getpasswdACT recovers the login with: the chosen question and
 * the trimmed answer become the only row of t_passwd_question_answer with flag '1'.
 */
public class setpasswdACT extends Activity {
	private EditText pwdansweredit=null;
	private Button setpasswdcommit=null;
	private Button setpwdagainbutton=null;
	private Button setpwdbackbutton=null;
	private Spinner spinner=null;
	private ArrayList<String> detailist1=null;  //问题id
	private ArrayList<String> detailist2=null;  //问题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setpasswd_main);  //加载布局
		pwdansweredit=findViewById(R.id.setpwdanswereditid);
		setpasswdcommit=findViewById(R.id.setpasswdcommitid);
		setpwdagainbutton=findViewById(R.id.setpwdagainbuttonid);
		setpwdbackbutton=findViewById(R.id.setpwdbackbuttonid);
		spinner=findViewById(R.id.setquestionspinnerid);

		detailist1=new ArrayList<String>();
		detailist2=new ArrayList<String>();
		//查询问题
		databaseholper dbholper=new databaseholper(this,"saveyour_acc_db");
		SQLiteDatabase db=dbholper.getReadableDatabase();
		// No ordering is given, so the list order is whatever the query returns; both lists are
		// filled in the same loop, which keeps their indexes aligned.
		Cursor cursor=db.query("t_passwd_question",new String[]{"id","questionnamech"},null,null,null,null,null);
		while(cursor.moveToNext()){
			detailist1.add(cursor.getString(0));
			detailist2.add(cursor.getString(1));
		}
		cursor.close();
		db.close();
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,detailist2);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		setpasswdcommit.setOnClickListener(new setpwdbuttonListener());
		setpwdagainbutton.setOnClickListener(new View.OnClickListener(){ //重新输入
			@Override
			public void onClick(View v) {
				pwdansweredit.setText("");
			}
		});
		setpwdbackbutton.setOnClickListener(new View.OnClickListener(){ //返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	class setpwdbuttonListener implements View.OnClickListener{ //设置按钮
		@Override
		public void onClick(View v) {
			// The id text must be numeric or parseInt throws. Id 0 is treated as no choice; in the
			// tests it is the spinner's first entry.
			int questionid=Integer.parseInt(detailist1.get(spinner.getSelectedItemPosition()));
			String passwdanswerstr=pwdansweredit.getText().toString().trim();
			if (questionid==0){
				Toast.makeText(getApplicationContext(), "您未选择问题，请选择问题之后俺设置!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (passwdanswerstr.length()==0){
				Toast.makeText(getApplicationContext(), "问题答案不能为空!请重新输入!", Toast.LENGTH_SHORT).show();
				return;
			}
			databaseholper dbholper=new databaseholper(setpasswdACT.this,"saveyour_acc_db");
			SQLiteDatabase db=dbholper.getWritableDatabase();
			db.execSQL("delete from t_passwd_question_answer where flag='1'");  //再次设置时替换
			// The row id is fixed at 1, which is why the flagged row is removed first. The answer
			// is stored trimmed, so " 1990 " is later matched by "1990".
			db.execSQL("insert into t_passwd_question_answer(id,questionid,answer,flag) values(1,?,?,'1')",new Object[]{questionid,passwdanswerstr});
			db.close();
			Toast.makeText(getApplicationContext(), "设置密码保护成功!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
