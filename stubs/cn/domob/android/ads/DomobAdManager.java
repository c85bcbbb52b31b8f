/*
 * Stand-in for the ad SDK's manager (an ad service, not rebuilt): only the error code type that
 * the banner listener names. The stand-in never fails, so it has no codes.
 */
package cn.domob.android.ads;

public class DomobAdManager {
	public enum ErrorCode {
	}
}
