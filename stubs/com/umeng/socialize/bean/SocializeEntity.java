/*
 * Stand-in for the comment service SDK's entity bean: the thing commented on. The replacement
 * service keeps comments per descriptor, so it carries nothing.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
