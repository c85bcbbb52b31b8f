/*
 * Reads on/off switches from Umeng online configuration parameters through
 * MobclickAgent.getConfigParams. App offers count as on unless the value is exactly "off", while
 * the ad, ad-tip and Baidu-ad switches are on only when the value is exactly "on".
 */
package com.obtania.smsforgerymaster.state;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class FunctionState {
	/**
	 * 获取功能开关状态
	 * 
	 * @return appOfferIsOn
	 */
	public static boolean isAppOfferFunctionOpen(Context context) {
		boolean appOfferIsOn = true;
		String appOfferConfig = MobclickAgent.getConfigParams(context,
				"appoffer");
		if ("".equals(appOfferConfig) || !appOfferConfig.equals("off")) {
			appOfferIsOn = true;
		} else {
			appOfferIsOn = false;
		}
		return appOfferIsOn;
	}

	public static boolean isAdShow(Context context) {
		String adSwitcher = MobclickAgent
				.getConfigParams(context, "ad_switcher");
		return (!"".equals(adSwitcher) && adSwitcher.equals("on"));
	}

	public static boolean isAdTipShow(Context context) {
		String tipShow = MobclickAgent.getConfigParams(context, "ad_tip");
		return (!"".equals(tipShow) && tipShow.equals("on"));
	}

	public static boolean isBaiduAd(Context context) {
		String isBaiduAdOpen = MobclickAgent.getConfigParams(context, "baidu_ad_open");
		return !"".equals(isBaiduAdOpen) && "on".equals(isBaiduAdOpen);
	}
}
