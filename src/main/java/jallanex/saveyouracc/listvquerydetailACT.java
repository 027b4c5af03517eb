/*
 * Lists the saved account records whose name and address contain the two search texts passed in
 * the intent, and opens the edit screen for the tapped record. onCreate runs the LIKE query, fills
 * two parallel lists of ids and names, and swaps the layout for a ListView built in code. A result
 * from the edit screen stores its changeflag in returndata, and onResume then rebuilds the list
 * through resreaddata.
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import java.util.ArrayList;

public class listvquerydetailACT extends Activity {
	private String titaltext=null;
	private String neaddrtext=null;
	/**
	 * Record ids as strings, index-aligned with the names in detailist2 so a tapped list position
	 * finds its id.
	 */
	private ArrayList<String> detailist1=null;   //声明一个动态数组类型
	private ArrayList<String> detailist2=null;  //声明一个动态数组类型
	private int countflag=0;
	private ListView mylistview=null;
	/**
	 * Stays "0" until the edit screen returns RESULT_OK with a changeflag extra; onResume reloads
	 * whenever it differs from "0".
	 */
	private String returndata="0";
	private TableRow tabledemo=null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);  //加载布局
        
        //Domob广告
        tabledemo=findViewById(R.id.domobadid3);
        // The ad view fills the table row of the loaded layout; that layout is replaced below when
        // any record is found.
        DomobAdView mAdview320x50=new DomobAdView(this);
        DomobAdManager.setPublisherId("DOMOB_PUBLISHER_ID_PLACEHOLDER");
        mAdview320x50.setRequestInterval(30);
        tabledemo.addView(mAdview320x50, new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));  
        
        mylistview =new ListView(this);
        
        Intent listvintentdetail = this.getIntent();
        titaltext=listvintentdetail.getStringExtra("titaltext");
        neaddrtext=listvintentdetail.getStringExtra("neaddrtext");
        
        System.out.println("bgndatestr:["+titaltext+"]"+"enddatestr:["+neaddrtext+"]");     
		detailist1 = new ArrayList<String>();  //初始化这一个数组
		detailist2 = new ArrayList<String>(); //初始化这一个数组
		
		String textviewstr="";
		countflag=0;
		//取数据
		databaseholper dbholper=new databaseholper(this,"saveyour_acc_db");
		try{
			SQLiteDatabase db=dbholper.getReadableDatabase();
			// Both texts are wrapped in % so each may sit anywhere in its column, e.g. "mail"
			// matches "my mail box"; the id<>0 condition leaves out any row with id 0.
			Cursor cursor=db.query("t_save_acc_detail",new String[]{"id","name"},"name like ? and address like ? and id<>0", new String[]{"%"+titaltext+"%","%"+neaddrtext+"%"}, null, null, null); //很重要
			while(cursor.moveToNext()){ //一定要用这一句，让光标移到下一个地方了
				textviewstr=textviewstr+cursor.getString(cursor.getColumnIndex("id"))+"."+"您命名为"+cursor.getString(cursor.getColumnIndex("name"))+"的账号记录为："+"\n"+"地址：";
				detailist1.add(countflag,cursor.getString(cursor.getColumnIndex("id")));//把数据值存到动态类型数组里
				detailist2.add(countflag,cursor.getString(cursor.getColumnIndex("name")));//把数据值存到动态类型数组里
				countflag+=1;
				System.out.println("textviewstr"+textviewstr+"countflag="+countflag);
			}
			cursor.close();
			db.close();
			}catch(Exception ex)
			{
				ex.printStackTrace();
				Toast.makeText(this.getApplicationContext(), "查询数据失败！", Toast.LENGTH_SHORT).show();
				// Any exception while reading ends the screen and returns before the list code
				// runs.
				this.onDestroy();
				return;
				}
		if (countflag!=0)
		{
	        mylistview.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,detailist2));
	        // Replacing the content view drops the layout loaded earlier, ad row included, so only
	        // the list stays on screen.
	        setContentView(mylistview);
	        mylistview.setBackgroundResource(R.drawable.backg6);
			//列表项被单击
			mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				//向下一个传递值，返回新的值
				Intent subintent=new Intent(); //向详情页面传递值
				subintent.putExtra("id", detailist1.get(index).trim());				
				subintent.setClass(listvquerydetailACT.this, detailupdataACT.class);
				startActivityForResult(subintent,1); //转向detailupdataACT.class //接收返回值
			}					        	
			});
	        //获取返回值 changeflag 根据这个判断，即可以知道什么时候重新读数据
		}
		//没有给定参数的记录
		else{
			Toast.makeText(this.getApplicationContext(), "您还未添加数据的数据！", Toast.LENGTH_SHORT).show();
			this.onDestroy();
		}
    }
	/**
	 * Only RESULT_OK is handled: it reads the changeflag extra from the returned intent. Any other
	 * result code leaves returndata unchanged, and the request code is not checked.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("888");
        switch (resultCode) {  
        case RESULT_OK: {  
        	Bundle b = data.getExtras();  //data为B中回传的Intent  
            returndata = b.getString("changeflag");//returndata即为回传的值  
            System.out.println("return data is "+ returndata);  //代表着数据库表已经改变，需要重新读
            break;  
        }  
        default:  
            break;  
        } 
		
	}
	/**
	 * Clears both lists and repeats the onCreate query without its exception handling, then sets a
	 * new adapter and shows the list again, so ids and names stay index-aligned after edits.
	 */
	private void resreaddata(){
		System.out.println("sdfsdf ");
		//先清空原来的数据
		detailist1.clear();
		detailist2.clear();
		countflag=0;
		System.out.println("sdff");
		//重新获取数据
		databaseholper dbholper=new databaseholper(this,"saveyour_acc_db");
		SQLiteDatabase db=dbholper.getReadableDatabase();
		Cursor cursor6=db.query("t_save_acc_detail",new String[]{"id","name"},"name like ? and address like ? and id<>0", new String[]{"%"+titaltext+"%","%"+neaddrtext+"%"}, null, null, null); //很重要
    	while(cursor6.moveToNext()){ //一定要用这一句，让光标移到下一个地方了 
			detailist1.add(countflag,cursor6.getString(cursor6.getColumnIndex("id")));//把数据值存到动态类型数组里
			detailist2.add(countflag,cursor6.getString(cursor6.getColumnIndex("name")));//把数据值存到动态类型数组里
			countflag+=1;
			
			System.out.println("id"+cursor6.getString(cursor6.getColumnIndex("id"))+"name"+cursor6.getString(cursor6.getColumnIndex("name"))+"countflag="+countflag);
			}
    	 cursor6.close();
    	 db.close();
    	 //更新数据列表
		System.out.println("sdf");
        mylistview.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_expandable_list_item_1,detailist2));
        setContentView(mylistview);
	}
	@Override	
	protected void onResume() { 	   
		System.out.println("dddd");
		// onActivityResult runs before onResume (and after onRestart), so the reload is checked here.
		super.onResume();   
		System.out.println("676666");
		System.out.println("455667899 returndata ="+returndata);
		// returndata is never reset to "0" after a reload. Once any change has been reported,
		// every later resume reads the table again.
		if (!returndata.equals("0")){//detailupdata返回需要更新的值
			resreaddata();  //重新读数据
		}
	}
	@Override  
	protected void onDestroy() {  
	super.onDestroy();  
	finish();  
	}  
}
