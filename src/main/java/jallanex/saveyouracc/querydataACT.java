/*
 * Search form that sends the trimmed name and address texts to listvquerydetailACT under the extra
 * keys titaltext and neaddrtext, which that screen reads back by the same names. The form is not
 * finished when the results open, so it stays underneath them.
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class querydataACT extends Activity{
	private EditText qtitaledit=null;
	private EditText qnetadredit=null;
	private Button qcommitbutton=null;
	private Button qagainbutton=null;
	private Button qcanclebutton=null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_main);  //加载布局
        qtitaledit=findViewById(R.id.qtitaleditid);
        qnetadredit=findViewById(R.id.qnetaddeditid);
        qcommitbutton=findViewById(R.id.qcommitbuttonid);
        qagainbutton=findViewById(R.id.againbuttonid);
        qcanclebutton=findViewById(R.id.qcanslebuttonid);
        
        qcommitbutton.setOnClickListener(new querybuttonListener());
        qagainbutton.setOnClickListener(new againbuttonListener());
        qcanclebutton.setOnClickListener(new noquerybuttonListener());
	}
	 
	 /**
	  * finish() follows the framework teardown; the cancel handler calls this directly to leave
	  * the form.
	  */
	 @Override
	    protected void onDestroy() {
	    super.onDestroy();
	    finish();
	    }
	 /**
	  * Resets both fields without leaving the screen.
	  */
	 class againbuttonListener implements View.OnClickListener{//再次输入按钮
		 @Override
		public void onClick(View v) {
			 //清空输入框
			 qtitaledit.setText("");
			 qnetadredit.setText("");
			}	  
	  }
	 class noquerybuttonListener implements View.OnClickListener{//取消按钮
		 @Override
		public void onClick(View v) {
			 //清空输入框
			 qtitaledit.setText("");
			 qnetadredit.setText("");
			 //退回
			 onDestroy();
			}	  
	  }
	 class querybuttonListener implements View.OnClickListener{ //查询按钮
		@Override
		 public void onClick(View v) {
			// Leading and trailing spaces are removed before sending, e.g. " bank " is sent as
			// "bank".
			String titaltext=qtitaledit.getText().toString().trim();
			String neaddrtext=qnetadredit.getText().toString().trim();

			//界面转换 向下一个传递值
			Intent listviewintent=new Intent(); 
			listviewintent.putExtra("titaltext", titaltext);
			listviewintent.putExtra("neaddrtext", neaddrtext); 
			
			listviewintent.setClass(querydataACT.this, listvquerydetailACT.class);
			querydataACT.this.startActivity(listviewintent);
			}		   
		}	
}
