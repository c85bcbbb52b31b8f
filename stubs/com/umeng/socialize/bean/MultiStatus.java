/*
 * Stand-in for the comment service SDK's per-platform status bean. The replacement service posts
 * to one place only, so it carries nothing.
 */
package com.umeng.socialize.bean;

public class MultiStatus {
}
