/*
 * SQLiteOpenHelper for the app database. On first creation it builds the account detail, login,
 * security-question and answer tables with seed rows. When the version rises, it hands the open
 * database to changedatabase to encrypt existing detail passwords. The two-argument constructor
 * used by checkloginaccACT opens with VERSION, so a database created at version 1 is upgraded when
 * first opened here. The seeded admin password is the SimpleCrypto ciphertext of "admin" under the
 * shared key, which is what the login check compares against.
 */
package jallanex.saveyouracc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class databaseholper  extends SQLiteOpenHelper{

	/**
	 * Raising this above the stored version makes the framework call onUpgrade on the next open.
	 */
	private static final int VERSION = 2;
	private String      sqlstr ="";
	private String 	masterkey = "!@#$%^&*()~_+<>?:{}|WWB";
	private String      addmistr =null;
	
	public databaseholper(Context context,String name ,SQLiteDatabase.CursorFactory factory,
			int version)
	{
		super (context ,name , factory ,version);
	
	}

	/**
	 * Delegates to the version constructor with VERSION, which in turn calls the full constructor
	 * with a null cursor factory.
	 */
	public  databaseholper(Context context ,String name) 
	{
		this(context ,name ,VERSION);
		
	}
	
	public  databaseholper(Context context ,String name ,int version) 
	{
		this(context ,name ,null ,version);
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		System.out.println("create a database");				
		//创建应用帐号表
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
		// Seed row with id 0 and every column after name null, so changedatabase skips its
		// password.
		sqlstr="insert into t_save_acc_detail values(0,'初始化数据',null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null)";
		db.execSQL(sqlstr);
	
		// Encryption happens before the login table exists. If it throws, onCreate returns here:
		// the login, question and answer tables are not created, while the detail table and its
		// seed row remain.
		try {   
	        	   addmistr = SimpleCrypto.encrypt(masterkey, "admin");   
	        		      
	               System.out.println("wwb 加密结果为 " + addmistr);            
	            
	            } catch (Exception e) {   
	            e.printStackTrace();   
	            System.out.println("wwb 加密结果失败 " + addmistr);            
	            return;
	            }   
		
		sqlstr="";
	    // Here name, not id, is the primary key, unlike the other three tables.
	    sqlstr = "create table t_save_acc_login" +
				"(id int," +
				"name varchar(100) PRIMARY KEY," +
				"passwd varchar(300),"+
				"reverse1 varchar(64),"+
				"reverse2 varchar(64),"+
				"reverse3 varchar(64),"+
				"reverse4 varchar(64),"+
				"reverse5 varchar(64),"+
				"reverse6 varchar(64),"+
				"reverse7 varchar(64)," +
				"reverse8 varchar(64)," +
				"reverse9 varchar(64)," +
				"reverse10 varchar(64)"+ 
				")";
	    System.out.println(sqlstr);
	    db.execSQL(sqlstr);
	    sqlstr="";
	    // Seeds the single login account admin with the encrypted default password that
	    // checkloginaccACT matches against.
	    sqlstr="insert into t_save_acc_login values(0,'admin','"+addmistr+"'"+",null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	  	
	    
	    
	    sqlstr="";
	    sqlstr = "create table t_passwd_question" +
				"(id int PRIMARY KEY," +
				"questionnamech varchar(100)," +
				"questionnameen varchar(100)," +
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
	    System.out.println(sqlstr);
	    db.execSQL(sqlstr);
	    sqlstr="";
	    // Row 0 is the placeholder prompt and rows 1 to 10 hold the questions, each with a Chinese
	    // and an English column.
	    sqlstr="insert into t_passwd_question values(0,'===请选择问题===','==choice question==',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(1,'我的电话？','my phone number？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(2,'我的生日？','my bitthday？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(3,'我的爱人？','my lover？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(4,'我小学学校？','primary school？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(5,'我初中学校？','junior high school？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(6,'我高中学校？','senior middle school？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(7,'我父亲大人？','my father？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(8,'我母亲大人？','my mother？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(9,'我出生地？','my birthplace？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    sqlstr="";
	    sqlstr="insert into t_passwd_question values(10,'我住址？','my address？',null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	    
	    sqlstr="";
	    sqlstr = "create table t_passwd_question_answer" +
				"(id int PRIMARY KEY," +
				"questionid int," +
				"answer varchar(300)," +
				"flag varchar(2),"+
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
	    System.out.println(sqlstr);
	    db.execSQL(sqlstr);
	    sqlstr="";
	    // Seed answer row with id 0, questionid 0 and flag '2'.
	    sqlstr="insert into t_passwd_question_answer values(0,0,'initdata'"+",'2'"+",null,null,null,null,null,null,null,null,null,null)";
	    db.execSQL(sqlstr);
	 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Does not look at oldVersion or newVersion, so the same rewrite runs for any version
		// increase.
		System.out.println("update a database");
		new changedatabase().updatethepasswd(db);  //版本1的记录密码改为加密
		
	}

	

}
