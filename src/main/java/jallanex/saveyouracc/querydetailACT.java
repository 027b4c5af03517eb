/*
 * Shows every saved account record whose name and address contain the two intent texts as one text
 * block. The decrypted password is included only for records not marked hidden. Unlike
 * listvquerydetailACT it has no id<>0 filter and shows all fields at once.
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class querydetailACT extends Activity {
	private TextView detailtext=null;
	private String masterkey = "!@#$%^&*()~_+<>?:{}|WWB";
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	//无状态栏
        setContentView(R.layout.detail_main);  //加载布局
        detailtext=findViewById(R.id.detailtextid)  ;
        
        Intent detailintent = this.getIntent();
        String titaltext=detailintent.getStringExtra("titaltext");
        String neaddrtext=detailintent.getStringExtra("neaddrtext");
        
        System.out.println("bgndatestr:["+titaltext+"]"+"enddatestr:["+neaddrtext+"]");
        
		String textviewstr="";
		int countflag=0;
		//取数据
		databaseholper dbholper=new databaseholper(this,"saveyour_acc_db");
		SQLiteDatabase db=dbholper.getReadableDatabase();

		Cursor cursor=db.query("t_save_acc_detail",new String[]{"id","name","address","username","remark","ishidepwd","passwd"},"name like ? and address like ?", new String[]{"%"+titaltext+"%","%"+neaddrtext+"%"}, null, null, null); //很重要
		while(cursor.moveToNext()){ //一定要用这一句，让光标移到下一个地方了
			// Each block is numbered with countflag before it is incremented, so the first record
			// is labelled 0.
			textviewstr=textviewstr + countflag+"、序号为'"+cursor.getString(cursor.getColumnIndex("id"))+"' :"
									+ "\n"+"您命名为\""+cursor.getString(cursor.getColumnIndex("name"))+"\"的账号记录为："
									+ "\n"+"地址："+cursor.getString(cursor.getColumnIndex("address"))
									+ "\n"+"用户名为："+cursor.getString(cursor.getColumnIndex("username"));
			// ishidepwd must be exactly "0" for the password to be shown; a null or any other
			// value hides it.
			if ("0".equals(cursor.getString(cursor.getColumnIndex("ishidepwd")))) { 
				try {
					textviewstr+="\n"+"密码为:"+SimpleCrypto.decrypt(masterkey,cursor.getString(cursor.getColumnIndex("passwd")));
				} catch (Exception e) {
					// A failed decryption only logs the trace, so the record is still listed
					// without its password line.
					e.printStackTrace();
				}
			} 
			textviewstr+="\n"+"备注为:"+cursor.getString(cursor.getColumnIndex("remark"))
					+" "+"\n"
					+"-----------------------------"+"\n\n";
			countflag+=1;
			System.out.println("countflag="+countflag);
			}
		cursor.close();
		db.close();
		if (countflag!=0)
		{
		detailtext.setText(textviewstr);
		}
			//没有给定参数的记录
			if (countflag==0){
				detailtext.setText("没有您要找的记录!");
			}	
        }
    }
