package com.obtania.smsforgerymaster;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
