/*
 * Shows an account and password prompt, checks the pair against t_save_acc_login, and returns the
 * outcome to the caller through setResult. On commit the password is encrypted with SimpleCrypto
 * and looked up by name and ciphertext. Exactly one match sets returnflag to "1" and ends the
 * screen; anything else clears both fields and keeps the prompt open. Cancel and back end the
 * screen with returnflag still "0".
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class checkloginaccACT extends Activity{
	
	
	private EditText comehereaccedit=null; 
	private EditText comeherepwdedit=null; 
	
	private Button 	comecommitbutton=null; 
	private Button 	comecanclebutton=null; 
	
	private int countflag=0;
	private String loginname=null;
	private String returnflag="0"; //登录校验结果标识，返回给调用界面
	private String acct= null;
	private String passwd = null;
	private allclassuserApplication tmpall;
	private ThreeDES des = null;
	
	/**
	 * Same key string databaseholper used to encrypt the stored login password; the lookup only
	 * finds a row if encrypting here yields that same text.
	 */
	private String 	masterkey = "!@#$%^&*()~_+<>?:{}|WWB";
	private String 	addmistr =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				setContentView(R.layout.inputpwd_main);
				comehereaccedit = findViewById(R.id.comehereacceditid);
				comeherepwdedit = findViewById(R.id.comeherepwdeditid);
		        comeherepwdedit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
		        
		        
				comecommitbutton = findViewById(R.id.comeherecommitbuttonid);
				comecanclebutton = findViewById(R.id.comeherecanclebuttonid);
		        
				comecommitbutton.setOnClickListener(new querybuttonListener());
				comecanclebutton.setOnClickListener(new noquerybuttonListener());
				tmpall    =     (allclassuserApplication) this.getApplication();
	}
	
	
	@Override
	public void onBackPressed() { 
			super.onBackPressed();
			onDestroy();
			
	}	
	   @Override
	    protected void onDestroy() {
	        super.onDestroy();
	    	// Puts returnflag and the typed account into the extras of the starting intent. acct
	    	// is null if commit was never pressed, and empty after a failed attempt.
	    	Bundle  bundle = new Bundle();
	        bundle.putString("returnflag", returnflag);
	        bundle.putString("username", acct);
		    System.out.println(  returnflag+"acct = "+acct);
		    
	        setResult(RESULT_OK,getIntent().putExtras(bundle));       
	        finish();
	        
	    }	
	 
	 
	 
	 
 
	class noquerybuttonListener implements View.OnClickListener{
		public void onClick(View v){
	    	onDestroy();
		 }
		}	
	
 
	
	class querybuttonListener implements View.OnClickListener{
		public void onClick(View v){
			// Reset on every click so the count reflects only this query.
			countflag=0;
			acct = comehereaccedit.getText().toString().trim();
			passwd = comeherepwdedit.getText().toString().trim();
			
			  try {   
           	   addmistr = SimpleCrypto.encrypt(masterkey, passwd);   
       		    
               System.out.println("wwb 加密结果为 ");            
           
           } catch (Exception e) {   
            e.printStackTrace();   
           System.out.println("wwb 加密结果失败 ");            
           // If encryption throws, no query runs and the prompt stays open.
           return;
           }   
			
           databaseholper  dbholper = new databaseholper(checkloginaccACT.this,"saveyour_acc_db");
	       SQLiteDatabase  db = dbholper .getReadableDatabase();
		   
	      
           
	        // name is the primary key of t_save_acc_login, so at most one row can match, and
	        // countflag != 1 here means no match.
	        Cursor cr = db.query("t_save_acc_login", new String[]{"name"}, "name=? and passwd=?", new String[]{acct,addmistr}, null, null,null);
	        
            while (cr.moveToNext()) {
            	
            	loginname=cr.getString(cr.getColumnIndex("name"));
            	 ++countflag; 
            	 System.out.println(  "countflag="+countflag  +"name="+loginname );
           }
		
            cr.close();
            db.close();
		   if (countflag !=1){
		    	 Toast.makeText(checkloginaccACT.this, "输入密码错误，请重新输入!!",  
                 	     Toast.LENGTH_SHORT).show();	
		    	 	 comehereaccedit.setText("");
		    	 	 comeherepwdedit.setText("");
		    	 
		    	 	 acct = "";
		     }
		   else
		   {  returnflag="1";
			   onDestroy();
			   
		   }	    
		   
		   
		}

	}

}
