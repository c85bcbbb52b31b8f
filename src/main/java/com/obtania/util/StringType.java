/*
 * Tests whether a string is made up solely of the digits 0 to 9.
 */
package com.obtania.util;

public class StringType {

	/**
	 * True when the text is one or more digits and nothing else.
	 */
	public static boolean isNumeric(String str) {
		return str.matches("[0-9]+");
	}

}
