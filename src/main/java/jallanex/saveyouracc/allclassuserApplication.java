/*
 * Holds process-wide login and action state as plain strings that any activity can read or set
 * through the Application object, as checkloginaccACT does by casting getApplication(). Nothing
 * here is persisted, so every value starts empty each time the process starts.
 */
package jallanex.saveyouracc;

import android.app.Application;

public class allclassuserApplication extends Application {

 private String loginflag = "";
 private String loginname = "";
 private String actionflag = "";
 private String addflag ="";
 private String deleteflag="";
 private String updateflag="";
 
 
 public String getActionflag() {
  return actionflag;
 }

 public void setActionflag(String actionflag) {
  this.actionflag = actionflag;
 }

public String getAddflag() {
    return addflag;
}

public void setAddflag(String addflag) {
    this.addflag = addflag;
}

public String getDeleteflag() {
    return deleteflag;
}

public void setDeleteflag(String deleteflag) {
    this.deleteflag = deleteflag;
}

public String getUpdateflag() {
    return updateflag;
}

public void setUpdateflag(String updateflag) {
    this.updateflag = updateflag;
}

public void setLoginname(String loginname) {
    this.loginname = loginname;
}

 public String  getLoginname() {
    return loginname;
}

/**
 * Sets both login values in one call: point becomes the login flag and point1 the login name.
 */
public void setLogininfo(String point,String point1){

  this.loginflag=point;
  this.loginname=point1;

  }

 
    @Override
    public void onCreate() {
        super.onCreate();
    }

    

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

 

 

	public String getLoginflag() {
		return loginflag;
	}

	public void setLoginflag(String loginflag) {
		this.loginflag = loginflag;
	}

	
	
	
	
}
