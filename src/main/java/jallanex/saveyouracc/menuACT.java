/*
 * Launcher menu that starts the login screen for a result when it is created and gates the other
 * screens on the login flag kept in the application object. buttonids and screens are paired by
 * index: each button opens the screen at the same position. A login result with returnflag "1"
 * records the user in that shared object; until then, each entry but recovery restarts the login.
 */
package jallanex.saveyouracc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: it opens the login screen, then offers every screen. Before a login every entry
 * but recovering the password opens the login screen instead.
 */
public class menuACT extends Activity {
	/**
	 * Must keep the same length and order as screens.
	 */
	private int[] buttonids={R.id.addbuttonid,R.id.querybuttonid,R.id.alldetailbuttonid,
			R.id.updateaccbuttonid,R.id.updatepwdbuttonid,R.id.setpasswdbuttonid,R.id.getpasswdbuttonid};
	private Class<?>[] screens={detailupdataACT.class,querydataACT.class,querydetailACT.class,
			updateacctACT.class,updatepasswdACT.class,setpasswdACT.class,getpasswdACT.class};
	private allclassuserApplication tmpall=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_main);  //加载布局
		tmpall=(allclassuserApplication)this.getApplication();
		for (int i=0;i<buttonids.length;i++){
			findViewById(buttonids[i]).setOnClickListener(new menubuttonListener(screens[i]));
		}
		startActivityForResult(new Intent(this,checkloginaccACT.class),1);  //先登录
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//返回键退出登录界面时没有返回数据
		if (data!=null && "1".equals(data.getStringExtra("returnflag"))){
			// The flag lives in the application object, so it outlasts this activity and is
			// checked again on each click.
			tmpall.setLogininfo("1",data.getStringExtra("username"));
		}
	}

	class menubuttonListener implements View.OnClickListener{
		private Class<?> screen=null;
		menubuttonListener(Class<?> screen){
			this.screen=screen;
		}
		@Override
		public void onClick(View v) {
			//找回密码不需要登录
			if (screen!=getpasswdACT.class && !"1".equals(tmpall.getLoginflag())){
				startActivityForResult(new Intent(menuACT.this,checkloginaccACT.class),1);
				return;
			}
			Intent intent=new Intent(menuACT.this,screen);
			//显示全部记录用空的查询条件，其他界面不读这两个值
			intent.putExtra("titaltext","");
			intent.putExtra("neaddrtext","");
			startActivity(intent);
		}
	}
}
