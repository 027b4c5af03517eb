/*
 * Rebuilds the account detail table, then rewrites each stored password as SimpleCrypto ciphertext
 * under a fixed key; databaseholper.onUpgrade runs it. The table is copied to
 * t_save_acc_detail_bak, dropped, recreated with the same column list, and refilled from the copy.
 * The copy is then read row by row to drive password updates keyed by id. The backup table is not
 * dropped afterwards.
 */
package jallanex.saveyouracc;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class changedatabase {

	private String sqlstr="";
    private String sqlstr_2="";
	private String addmistr ="";
	private String 	accname =""; 
	private String 	passwd ="";
	
	/**
	 * Same key string that databaseholper and checkloginaccACT pass to SimpleCrypto.
	 */
	private String 	masterkey = "!@#$%^&*()~_+<>?:{}|WWB";
	
	
	public void updatethepasswd(SQLiteDatabase db) {
		
		//1、创建临时表
			sqlstr ="create table t_save_acc_detail_bak as select * from t_save_acc_detail";
			
			db.execSQL(sqlstr);
			sqlstr="";
			System.out.println("建完临时表");
				//2、删除原表
			
			sqlstr ="drop table t_save_acc_detail";
			
			db.execSQL(sqlstr);
			sqlstr="";
			System.out.println("删除原表");
				
				//3、创建原表
			
			sqlstr = "create table t_save_acc_detail" +
							"(id int PRIMARY KEY," +
							"name varchar(100)," +
							"address varchar(120)," +
							"username varchar(120)," +
							"ishidepwd varchar(1)," +
							"passwd varchar(300)," +
							"remark varchar(120)," +
							"ispwsanswer varchar(1)," +
							"reverse1 varchar(64)," +
							"reverse2 varchar(64)," +
							"reverse3 varchar(64)," +
							"reverse4 varchar(64)," +
							"reverse5 varchar(64)," +
							"reverse6 varchar(64)," +
							"reverse7 varchar(64)," +
							"reverse8 varchar(64)," +
							"reverse9 varchar(64)," +
							"reverse10 varchar(64)" +
							")";
			db.execSQL(sqlstr);
			
			sqlstr="";
			System.out.println("建回原表");
				//4、插入原表的数据
		    sqlstr = "insert into  t_save_acc_detail  select * from t_save_acc_detail_bak";
			db.execSQL(sqlstr);
			sqlstr="";
			System.out.println("插回原表数据");
				//5、 修改数据的密码
			
				 try{
					 	// Reads from the backup rather than the live table, so the cursor is not
					 	// walking the rows being updated.
					 	sqlstr ="select id,name,passwd from t_save_acc_detail_bak ";
			   	
				        Cursor cursor = db.rawQuery(sqlstr, null);
				        
				        while (cursor.moveToNext()) {
				        	accname =cursor.getString(cursor.getColumnIndex("name")).trim(); 
				        	if (cursor.isNull(cursor.getColumnIndex("passwd"))) continue;  //没有密码的记录不变
				        	passwd =cursor.getString(cursor.getColumnIndex("passwd")).trim(); 
				            try {   
				            	// The passwd read here is the value stored before this upgrade, so
				            	// each row is encrypted once rather than encrypted again.
				            	addmistr = SimpleCrypto.encrypt(masterkey, passwd);   
				            		    
				                System.out.println("wwb 加密结果为newaddmistr   ");            
				            
				            } catch (Exception e) {   
				             e.printStackTrace();   
				            System.out.println("wwb 加密结果失败oldaddmistr   ");     
				            }   
				        	
				            
				            
							sqlstr_2 = "";
						    sqlstr_2 = "update t_save_acc_detail set passwd=? where id=?";  //按id修改，同名的记录各自保留密码
				      	    db.execSQL(sqlstr_2, new Object[]{addmistr, cursor.getInt(cursor.getColumnIndex("id"))});
						   
				        	
				            
				          
				        }
				        cursor.close();
				        
				        
				        System.out.println("结束修改原表数据");
				     

				    } catch (SQLException e) {
				        e.printStackTrace();
				    } 
	}
	
}
