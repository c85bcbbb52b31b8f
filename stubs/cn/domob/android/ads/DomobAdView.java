/*
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt): a plain empty view that
 * keeps its listener and loads no ad.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {
	private DomobAdEventListener mAdEventListener;

	/**
	 * publisherId and adSize are ignored here; the real view uses them to request ads.
	 */
	public DomobAdView(Context context, String publisherId, String adSize) {
		super(context);
	}

	public void setAdEventListener(DomobAdEventListener listener) {
		mAdEventListener = listener;
	}
}
