/*
 * Renames a stored login name. The update listener reads the old and new names and checks the new
 * name's length. It then confirms that the old name exists in t_save_acc_login and asks for
 * confirmation before running the UPDATE. The lookup and the confirmed update each open a fresh
 * connection through databaseholper and store it in the shared dbholper and db fields. The confirm
 * callback reads the oldaccname and newaccname fields set by the most recent update click.
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class updateacctACT extends Activity {

	private EditText oldaccnameedit = null;
	private EditText  newaccnameedit = null;
	private Button accupdatebutton = null;
	private Button accagainbutton = null;
	private Button accbackbutton = null;
	
	private String sqlstr = "";
	private databaseholper dbholper = null;
	private SQLiteDatabase db = null;
	
	private String strtoclient = null;
	private String oldaccname = null;
	private String newaccname = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateacc_main);
		
		oldaccnameedit = findViewById(R.id.oldaccnameeditid);
		newaccnameedit = findViewById(R.id.newaccnameeditid);
		accupdatebutton = findViewById(R.id.accupdatebuttonid);
		accagainbutton = findViewById(R.id.accagainbuttonid);
		accbackbutton = findViewById(R.id.accbackbuttonid);
		
		accupdatebutton.setOnClickListener(new accupdatebuttonListener());
		accagainbutton.setOnClickListener(new accagainbuttonListener());
		accbackbutton.setOnClickListener(new accbackbuttonListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls super.onDestroy and then finish; the listeners call onDestroy directly to close
		// this screen.
		finish();
	}
	class accupdatebuttonListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			oldaccname = oldaccnameedit.getText().toString().trim();
			newaccname = newaccnameedit.getText().toString().trim();
			// After trimming, the new name must be 1 to 30 characters: "  abc  " becomes "abc" (3)
			// and passes, while 31 characters are rejected. The old name gets no length check here
			// and is only tested by the lookup below.
			if(newaccname.trim().length()>30 || newaccname.trim().length()==0)
			{
            	Toast.makeText(getApplicationContext(), "新登陆名域不能超过50个字且不能为空!请重新输入!", Toast.LENGTH_SHORT).show();
			}else
			{
				sqlstr = "";
				try{
					// The old name is bound to the ? placeholder, so it is passed to SQLite as a
					// value and not spliced into the SQL text.
					dbholper = new databaseholper(updateacctACT.this,"saveyour_acc_db");
					db = dbholper.getReadableDatabase();
					sqlstr = "select * from t_save_acc_login where name=?";
					System.out.println("sqlstr="+sqlstr);
					Cursor cursor = db.rawQuery(sqlstr, new String[]{oldaccname});
					int countflag  = 0;
					// Counts the matching rows; only zero versus non-zero matters below.
					while(cursor.moveToNext()){ 
						countflag++;
						System.out.println("countflag="+countflag);
					}
					cursor.close();
					db.close();
					// Zero rows means no login has the old name, so the flow stops before any
					// dialog is shown.
					if(countflag==0)
					{
                   	                Toast.makeText(getApplicationContext(), "输入旧账号错误!", Toast.LENGTH_SHORT).show();
						return;
					}

				}catch(SQLException e)
				{
					// A failed lookup shows a message and stops before the confirmation dialog.
					e.printStackTrace();
                   	                Toast.makeText(getApplicationContext(), "输入旧账号错误!", Toast.LENGTH_SHORT).show();
					return;
				}

				
				strtoclient = "您的旧账户为："+oldaccname+"\n更改为："+newaccname+"\n请确认！";
            	// Only the neutral "confirm" button runs the update; the negative button just logs
            	// and leaves both fields and the database untouched.
            	new AlertDialog.Builder(updateacctACT.this).setMessage("提  示：\n"+strtoclient).setNeutralButton("确定", 
            			new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								System.out.println("点击了确定,并退出");
								dbholper = new databaseholper(updateacctACT.this,"saveyour_acc_db");
								db = dbholper.getReadableDatabase();
				                sqlstr = "";
				                sqlstr = "update t_save_acc_login set name=? where name=?";
								try{
				                	// Bind order follows the placeholders: the new name for set
				                	// name=?, then the old name for where name=?.
				                	db.execSQL(sqlstr, new Object[]{newaccname, oldaccname});
				                	db.close();
								}catch(SQLException e){
									e.printStackTrace();
									 Toast.makeText(getApplicationContext(), "更新失败！请检查旧账号是否输入正确!", Toast.LENGTH_SHORT).show();
									return;
								}
								 // This point is reached only when execSQL did not throw; on
								 // SQLException the callback returns above and the screen stays
								 // open.
								 Toast.makeText(getApplicationContext(), "更新成功！新用户名为:"+newaccname, Toast.LENGTH_SHORT).show();
								onDestroy();
							
							}
            		
            	})
            	.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            		@Override
            		public void onClick(DialogInterface dialog, int which) {
            			System.out.println("点击了取消a");
            			
            		}
            	}).show();
            	
			}
			
		}
		
	}
	class accagainbuttonListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			// Clears both inputs without touching the database.
			oldaccnameedit.setText("");
			newaccnameedit.setText("");
		}
		
	}
    class accbackbuttonListener implements View.OnClickListener
    {

	  @Override
	  public void onClick(View v) {
		  oldaccnameedit.setText("");
		  newaccnameedit.setText("");
		// Clears the inputs, then closes the screen through onDestroy.
		onDestroy();
	  }
	
    }
}
