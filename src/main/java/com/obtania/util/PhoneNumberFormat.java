/*
 * Strips every character but the digits 0 to 9 from a phone number, leaving a plain digit string.
 */
package com.obtania.util;

public class PhoneNumberFormat {

	/**
	 * Keeps only the digits of a phone number, so "+86 138-0013" gives "861380013".
	 */
	public static String GetNormalNumber(String number) {
		return number.replaceAll("[^0-9]", "");
	}

}
