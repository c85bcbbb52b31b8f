/*
 * Stand-in for the comment service SDK's comment bean (see UMSocialService in this folder).
 */
package com.umeng.socialize.bean;

public class UMComment {
	public String text;
	/** Poster's name; may be null. */
	public String uname;
	/** Post time in ms; unique and increasing within one descriptor. */
	public long dt;
}
