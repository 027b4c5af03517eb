/*
 * Changes a login's password. The update listener reads the account name and the three password
 * inputs. It requires the repeated new password to be 1 to 30 characters and equal to the new one.
 * It then encrypts the old and new passwords with SimpleCrypto under masterkey. Next it checks
 * that the account exists and that its stored passwd equals the encrypted old password, and only
 * then shows a confirmation dialog. Only the confirm button writes the encrypted new password. The
 * old-password check compares ciphertexts, so it matches only if encrypt gives the same output for
 * the same key and input as when the row was stored.
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class updatepasswdACT extends Activity {

	private EditText accnameedit = null;
	private EditText oldpasswdedit = null;
	private EditText newpasswdedit = null;
	private EditText againnewpasswdedit = null;
	private Button pwdupdatebutton = null;
	private Button pwdagainbutton = null;
	private Button pwdbackbutton = null;
	private String sqlstr = "";

	
	private databaseholper dbholper = null;
	private SQLiteDatabase db = null;
	
	private String accname = null;
	private String oldpasswd = null;
	private String newpasswd = null;
	private String againnewpasswd = null;
	private String strtoclient = null;
	private ThreeDES des = null;
	/**
	 * Encrypted forms of the old and new passwords; they are set on the update click and read by
	 * the later query and the confirm callback.
	 */
	private String oldaddmistr = null;
	private String newaddmistr = null;
	/**
	 * Key passed to SimpleCrypto.encrypt for both passwords. Stored passwords were encrypted under
	 * it, so changing it would make every old-password check fail.
	 */
	private String masterkey = "!@#$%^&*()~_+<>?:{}|WWB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepwd_main);
		
		accnameedit = findViewById(R.id.accnameeditid);
		oldpasswdedit = findViewById(R.id.oldpasswdeditid);
        // The password input type masks the typed characters in all three password fields.
        oldpasswdedit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newpasswdedit = findViewById(R.id.newpasswdeditid);
        newpasswdedit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		againnewpasswdedit = findViewById(R.id.againnewpasswdeditid);
        againnewpasswdedit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		pwdupdatebutton = findViewById(R.id.pwdupdatebuttonid);
		pwdagainbutton = findViewById(R.id.pwdagainbuttonid);
		pwdbackbutton = findViewById(R.id.pwdbackbuttonid);
		
		pwdupdatebutton.setOnClickListener(new pwdupdatebuttonListener());
		pwdagainbutton.setOnClickListener(new pwdagainbuttonListener());
		pwdbackbutton.setOnClickListener(new pwdbackbuttonListener());
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	class pwdupdatebuttonListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {

			accname = accnameedit.getText().toString().trim();
		    oldpasswd = oldpasswdedit.getText().toString().trim();
		    newpasswd = newpasswdedit.getText().toString().trim();
		    againnewpasswd = againnewpasswdedit.getText().toString().trim();
		    
		    // Only the repeated password is length-checked, but newpasswd must then equal it, so
		    // the 1 to 30 limit applies to both. For example, "abc" and "abd" pass this check but
		    // fail the equals below.
		    if(againnewpasswd.trim().length()>30 || againnewpasswd.trim().length()==0)
		    {
            	Toast.makeText(getApplicationContext(), "新密码域不能超过30个字符且不能为空!请重新输入!", Toast.LENGTH_SHORT).show();
		    }else
		    {
		    	if(!newpasswd.equals(againnewpasswd))
		    	{
					 Toast.makeText(getApplicationContext(), "输入两次密码不一致！", Toast.LENGTH_SHORT).show();
					 
		    	}else
		    	{
		    		  try{
							// The old password is encrypted, not the stored value decrypted,
							// because the check below compares ciphertext in SQL. If encryption
							// throws, the click only prints the error and returns, with no message
							// shown.
							oldaddmistr = SimpleCrypto.encrypt(masterkey,oldpasswd);
        					newaddmistr = SimpleCrypto.encrypt(masterkey,newpasswd);
        					System.out.println("dev 加密结果为oldaddmistr");
        					System.out.println("dev 加密结果为newaddmistr");
						  }catch(Exception e)
						  {
        					e.printStackTrace();
        					System.out.println("dev 加密结果失败oldaddmistr");
        					System.out.println("dev 加密结果失败newaddmistr");
        					return;
						 }
		    		  // The connection is opened before the try and closed in finally, so every
		    		  // early return from the two checks still closes it.
		    		  dbholper = new databaseholper(updatepasswdACT.this,"saveyour_acc_db");
		    		  db = dbholper.getReadableDatabase();
		    		  
		    		  
		    		  try{
		    			  sqlstr = "select * from t_save_acc_login where name=?";
		    			  Cursor cursor = db.rawQuery(sqlstr, new String[]{accname});
		    			  // This first query separates an unknown account from a wrong password,
		    			  // so each case gets its own message.
		    			  if(cursor.moveToNext()){ 
		    			  }else
		    			  {
		    				 Toast.makeText(getApplicationContext(), "输入账号名有误，请重新输入:"+accname, Toast.LENGTH_SHORT).show();
		    				 cursor.close();
		    				 return;
		    			  }
		    			  cursor.close();
		    			  
		    			  sqlstr = "select * from t_save_acc_login where name=? and passwd=?";
		    			  // Matches the name and the encrypted old password together; a row with
		    			  // the right name but a different passwd fails here.
		    			  Cursor cursor2 = db.rawQuery(sqlstr, new String[]{accname, oldaddmistr});
		    			  if(cursor2.moveToNext()){ 
		    			  }else
		    			  {
		    				 Toast.makeText(getApplicationContext(), "输入旧密码有误，请重新输入:"+accname, Toast.LENGTH_SHORT).show();
		    				 cursor2.close();
		    				 return;
		    			  }
		    			  cursor2.close();
		    		  }catch(SQLException e)
		    		  {
		    			  // A query exception shows a message and stops before the confirmation dialog.
		    			  e.printStackTrace();
		    			  Toast.makeText(getApplicationContext(), "检查账号与旧密码失败！", Toast.LENGTH_SHORT).show();
		    			  return;
		    		  }finally{
		    			  db.close();
		    		  }
		    		
		    		// The dialog callback runs later and reads accname and newaddmistr from the
		    		// fields as they are when confirm is pressed.
		    		strtoclient = "是否确定要修改登陆密码？修改之后请记住登陆密码！";
	            	new AlertDialog.Builder(updatepasswdACT.this).setMessage("提  示：\n"+strtoclient).setNeutralButton("确定", 
	            			new DialogInterface.OnClickListener(){

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									System.out.println("点击了确定,并退出");
									// A fresh connection is needed because the one used for the
									// checks was closed in finally.
									dbholper = new databaseholper(updatepasswdACT.this,"saveyour_acc_db");
					                db = dbholper.getReadableDatabase();
					                sqlstr = "";
					                try{
					                	sqlstr = "update t_save_acc_login set passwd = ? where name=?";
					                	// Bind order follows the placeholders: the new ciphertext
					                	// for passwd, then the account name. Every row with that
					                	// name gets the new value.
					                	db.execSQL(sqlstr, new Object[]{newaddmistr, accname});
					                    db.close();
					                 }catch(SQLException e)
					                 {
					                	 e.printStackTrace();
					                	 Toast.makeText(getApplicationContext(), "更新失败！", Toast.LENGTH_SHORT).show();
					                	 return;
					                 }
					                 Toast.makeText(getApplicationContext(), "更新成功！请记住新密码！", Toast.LENGTH_SHORT).show();
					                 
					                 // Runs super.onDestroy and finish, closing the screen after
					                 // a successful update.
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
		
	}
	class pwdagainbuttonListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {

			// Clears only the old and new password fields; the account name and repeated-password
			// fields keep their text.
			oldpasswdedit.setText("");
			newpasswdedit.setText("");
		}
		
	}
	class pwdbackbuttonListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			oldpasswdedit.setText("");
			newpasswdedit.setText("");
			// Clears the two password fields, then closes the screen through onDestroy.
			onDestroy();
			
		}
		
	}
}
