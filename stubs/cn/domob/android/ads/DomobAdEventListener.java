/*
 * Stand-in for the ad SDK's banner listener (an ad service, not rebuilt).
 */
package cn.domob.android.ads;

public interface DomobAdEventListener {
	void onDomobAdReturned(DomobAdView adView);

	void onDomobAdOverlayPresented(DomobAdView adView);

	void onDomobAdOverlayDismissed(DomobAdView adView);

	void onDomobAdClicked(DomobAdView adView);

	void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode);

	void onDomobLeaveApplication(DomobAdView adView);
}
