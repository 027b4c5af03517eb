/*
 * Lets the user recover the newest stored account name and password by answering a security
 * question. onCreate loads the question list into a spinner. checkpasswdproctect then shows a
 * closing notice when no active answer row exists. The get-password handler checks the chosen
 * question id and typed answer against t_passwd_question_answer. On a match it reads the latest
 * t_save_acc_login row, decrypts its password and shows both in a dialog. Every query opens its
 * own helper and closes the database afterwards, and the fields countflag, db and dbholper are
 * reused by all of these steps.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class getpasswdACT extends Activity {
	private EditText pwdansweredit=null;
	private Button getthepasswdbutton=null;
	private Button getpwdagainbutton=null;
	private Button getpwdbackbutton=null;
	
	private String sqlstr="";
	/**
	 * Holds question ids as strings; entry i pairs with the question text at index i of
	 * detailist2, so a spinner position picks the matching id.
	 */
	private ArrayList<String> detailist1=null;  //声明一个动态数组类型
	private ArrayList<String> detailist2=null;  //声明一个动态数组类型
	
	private Spinner spinner=null;
	/**
	 * Shared row counter: onCreate, checkpasswdproctect and the get-password handler each reset it
	 * and leave their own last count behind, which the next step then tests.
	 */
	private int countflag=0;
	private String passwdanswerstr=null;
	private int tablekeyid=0;
	/**
	 * Stays 0 until the spinner reports a selection; the get-password handler treats 0 as no
	 * question chosen.
	 */
	private int questionid=0;
	private String doflag="0";
	private databaseholper dbholper=null;
	private SQLiteDatabase db=null;
	private String username=null;
	private String userpassword=null;
	/**
	 * Key passed to SimpleCrypto.decrypt for the stored login password; querydetailACT holds the
	 * same literal for the same purpose.
	 */
	private String masterkey="!@#$%^&*()~_+<>?:{}|WWB"; //这个值是固定的 主密钥
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getpasswd_main);  //加载布局
        pwdansweredit=findViewById(R.id.pwdanswereditid);  //问题答案
        getthepasswdbutton=findViewById(R.id.getthepasswdid);   //获取密码按钮
        getpwdagainbutton=findViewById(R.id.getpwdagainbuttonid);  //再次设置
        getpwdbackbutton=findViewById(R.id.getpwdbackbuttonid);   //退出
        
        System.out.println("ffffff");
        detailist1 = new ArrayList<String>();  //初始化这一个数组
        System.out.println("ddddeee");
        detailist2 = new ArrayList<String>(); //初始化这一个数组
        System.out.println("fsfdsf");
        
        // 初始化数据库
		dbholper=new databaseholper(this,"saveyour_acc_db"); //数据库初始化
		db=dbholper.getReadableDatabase();  //获取db（初始化数据库）(读)
		//查询问题
		Cursor cursor6=db.query("t_passwd_question", new String[]{"id","questionnamech"}, null, null, null, null, null); //很重要
		countflag=0;
		while(cursor6.moveToNext()){ //一定要用这一句，让光标移到下一个地方了
			// add(countflag, ...) always appends, because countflag equals the list size on every
			// pass.
			detailist1.add(countflag,cursor6.getString(cursor6.getColumnIndex("id")));//把数据值存到动态类型数组里
			detailist2.add(countflag,cursor6.getString(cursor6.getColumnIndex("questionnamech")));//把数据值存到动态类型数组里
			countflag+=1;
			System.out.println("countflag="+countflag);
		}
		cursor6.close();
		db.close();
		
		//适配器
        spinner=findViewById(R.id.questionspinnerid);
        //设置适配器
        ArrayAdapter<String> adapter=new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item,detailist2); //把动态数组与适配器挂钩
        //设置样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(adapter);
        //查看是否获取所选择的值
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Maps the spinner position to the id at the same index of detailist1;
			// Integer.parseInt throws if that text is not a plain integer after trimming, e.g. " 7
			// " becomes 7.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {//position为所选项的序号
				//修改相应的值
				questionid=Integer.parseInt(detailist1.get(position).trim());
				
			}
			

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        	
		});
        
        //查询密码保护表
        checkpasswdproctect();
        
        getthepasswdbutton.setOnClickListener(new getpwdbuttonListener());
        getpwdagainbutton.setOnClickListener(new accagainbuttonListener());
        getpwdbackbutton.setOnClickListener(new accbackbuttonListener());
    }
    
    /**
     * Counts active rows (flag='1') in t_passwd_question_answer and keeps the id of the last one
     * read in tablekeyid. With no such row it shows a notice whose OK button closes the screen. On
     * a query failure it only shows a toast and returns before that check, so the screen stays
     * open.
     */
    private void checkpasswdproctect(){
    	try{
    		dbholper=new databaseholper(this,"saveyour_acc_db"); //数据库初始化
    		db=dbholper.getReadableDatabase();  //获取db（初始化数据库）(读)
    		sqlstr="";
    		sqlstr="select id,questionid,answer from  t_passwd_question_answer where flag='1' ";
    		System.out.println("sqlstr="+sqlstr);
    		Cursor cursor6=db.rawQuery(sqlstr,null);
    		countflag=0;
    		while(cursor6.moveToNext()){ //一定要用这一句，让光标移到下一个地方了
    			countflag+=1;
    			System.out.println("countflag="+countflag );
    			tablekeyid=cursor6.getInt(cursor6.getColumnIndex("id"));
    		}
    		System.out.println("有效记录为"+tablekeyid);
    		cursor6.close();
    		db.close();
    		}catch(android.database.SQLException ex)
    		{
    			ex.printStackTrace();
    			Toast.makeText(getApplicationContext(), "查询数据库失败，请联系作者告知情况，谢谢!", Toast.LENGTH_SHORT).show();
    			return;
    		}
    	if(countflag==0){
    		//先显示信息
			//添加提示框
			String strtoclient="您的未设置密码保护!";
	    	new AlertDialog.Builder(this).setMessage("提  示："+"\n"+strtoclient).setNeutralButton("确定", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//点击了确定
					System.out.println("点击了确定,并退出");
					onDestroy(); 
				}	    		
	    	}).show();
    	}
    }
    
  /**
   * Ends the activity with finish() after the framework teardown; the handlers here call it
   * directly to close the screen.
   */
  @Override
  protected void onDestroy() {
  super.onDestroy();
  finish();
  }
  
  /**
   * Clears only the answer field; the spinner selection and questionid stay as they were.
   */
  class accagainbuttonListener implements View.OnClickListener{//重新按钮
	 @Override
	public void onClick(View v) {
		 //清空答案
		 pwdansweredit.setText("");
		}	  
  }
  
  class accbackbuttonListener implements View.OnClickListener{//返回按钮
		 @Override
		public void onClick(View v) {
			//退出本界面
			onDestroy(); 
			}	  
	  } 
  /**
   * Checks the answer with one query and reads the stored login with a second, which runs only
   * when the first finds a match.
   */
  class getpwdbuttonListener implements View.OnClickListener{//获取密码按钮
	  @Override
	public void onClick(View v) {
		  doflag="0";
		  // No query runs until a question has been chosen.
		  if(questionid==0){
			  Toast.makeText(getApplicationContext(), "您未选择问题，请选择问题之后俺设置!", Toast.LENGTH_SHORT).show();
		  }else{
			  //获取密码保护的答案
			  passwdanswerstr=pwdansweredit.getText().toString().trim();
			  
			  //先检查问题答案是否正确
				// 取数据
			  System.out.println("wwwwwwwwcountflag="+countflag);
				try{
		    		dbholper=new databaseholper(getpasswdACT.this,"saveyour_acc_db"); //数据库初始化
		    		db=dbholper.getReadableDatabase();  //获取db（初始化数据库）(读)
		    		sqlstr="";
		    		// The question id is an int joined into the SQL text, while the typed answer
		    		// is bound through the ? argument, so quotes in it are matched as plain
		    		// characters. The trimmed answer must equal the stored text, e.g. " abc "
		    		// matches a stored "abc".
		    		sqlstr="select id,questionid,answer from  t_passwd_question_answer where flag='1' and questionid="+questionid+" and answer=?";
		    		System.out.println("sqlstr="+sqlstr);
		    		Cursor cursor6=db.rawQuery(sqlstr,new String[]{passwdanswerstr});
		    		countflag=0;
		    		while(cursor6.moveToNext()){ //一定要用这一句，让光标移到下一个地方了
		    			countflag+=1;
		    			System.out.println("countflag="+countflag );
		    			tablekeyid=cursor6.getInt(cursor6.getColumnIndex("id"));
		    		}
		    		System.out.println("有效记录为"+tablekeyid);
		    		cursor6.close();
		    		db.close();
		    		}catch(android.database.SQLException ex)
		    		{
		    			ex.printStackTrace();
		    			Toast.makeText(getApplicationContext(), "查询数据库失败，请联系作者告知情况，谢谢!", Toast.LENGTH_SHORT).show();
		    			return;
		    		}
			  System.out.println("wwwwwwwwcountflag="+countflag);
		  	  // Zero matching rows means a wrong answer: OK leaves the screen open for another
		  	  // try, Cancel sets doflag and closes it.
		  	  if(countflag==0){//答案错误 
		  		  new AlertDialog.Builder(getpasswdACT.this).setMessage("提  示："+"\n"+"您输入的密码保护问题与答案不正确，是否重新输入？"
		  		  	 ).setNeutralButton("确定", new DialogInterface.OnClickListener(){
		  		  		@Override
						public void onClick(DialogInterface dialog, int which) {
		  		  			System.out.println("点击了确定");
						}  
		  	        }).setNegativeButton("取消", new DialogInterface.OnClickListener() { 
			  	        	@Override
							public void onClick(DialogInterface dialog, int which) {
			  	        		System.out.println("点击了取消a"); //返回
			  					doflag="1"; //代表取消，不进行后面的检查
			  					onDestroy(); 
			  					
			  				}  
						}).show();
		  		  }else{//答案正确
		  			//问题答案正确，才显示本界面
					//查询数据库，并显示相应的账户密码
					// 取数据
					try{
			    		dbholper=new databaseholper(getpasswdACT.this,"saveyour_acc_db"); //数据库初始化
			    		db=dbholper.getReadableDatabase();  //获取db（初始化数据库）(读)
			    		// max(id) without GROUP BY makes this an aggregate query that returns
			    		// exactly one row; SQLite fills the bare name and passwd columns from the
			    		// row holding the largest id, so only the newest login is shown.
			    		Cursor cursor6=db.query("t_save_acc_login",new String[]{"max(id)","name","passwd"},null,null,null,null,null);
			    		countflag=0;
			    		while(cursor6.moveToNext()){ //一定要用这一句，让光标移到下一个地方了
			    			countflag+=1;
			    			System.out.println("countflag="+countflag );
			    			username=cursor6.getString(cursor6.getColumnIndex("name")); //账户
							try {
								// The stored passwd is encrypted with masterkey and only decrypted
								// for display. If decryption fails, a message is shown, and the
								// handler returns without the dialog.
								userpassword=SimpleCrypto.decrypt(masterkey,cursor6.getString(cursor6.getColumnIndex("passwd")));
								System.out.println("dbg 解密结果为 ");
							} catch (Exception e2) {
								e2.printStackTrace();
								System.out.println("dbg 解密结果失败 ");
								Toast.makeText(getApplicationContext(), "解密密码失败，请联系作者告知情况，谢谢!", Toast.LENGTH_SHORT).show();
								cursor6.close();
								db.close();
								return ;
							}
							System.out.println("username="+username);
			    		}
			    		System.out.println("username="+username);
			    		cursor6.close();
			    		db.close();
			    		}catch(android.database.SQLException ex)
			    		{
			    			ex.printStackTrace();
			    			Toast.makeText(getApplicationContext(), "查询数据库失败，请联系作者告知情况，谢谢!", Toast.LENGTH_SHORT).show();
			    			return;
			    		}
					//添加提示框
					String strtoclient="您的账户为："+username+"\n密码为："+userpassword+
							"\n请妥善保管好账户与密码，以防丢失！谢谢！";
			    	new AlertDialog.Builder(getpasswdACT.this).setMessage("提  示："+"\n"+strtoclient).setNeutralButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//点击了确定
							System.out.println("点击了确定,并退出");
							onDestroy(); 
						}	    		
			    	}).show();
		  		  } 
		  }
		  	  
	  }	  
}
}
