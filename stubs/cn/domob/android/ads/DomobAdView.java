// Stand-in for the Domob ad service's view: it requests and shows no ad, so the ad row stays empty.
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {

	public DomobAdView(Context context) {
		super(context);
	}

	public void setRequestInterval(int seconds) {
	}
}
