// Stand-in for the Domob ad service's settings: the publisher id is taken and not used.
package cn.domob.android.ads;

public class DomobAdManager {

	public static void setPublisherId(String publisherId) {
	}
}
