/*
 * Stand-in for the comment service SDK's entity bean: the thing commented on, named by its
 * descriptor.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
