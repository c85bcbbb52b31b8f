/*
 * Stand-in for the comment service SDK's factory: hands out the local replacement service.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService(descriptor);
	}
}
