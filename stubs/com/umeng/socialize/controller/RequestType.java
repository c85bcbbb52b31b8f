/*
 * Stand-in for the comment service SDK's request type.
 */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
