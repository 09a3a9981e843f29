/*
 * Static helpers for value types and for spreadsheet-style column letters.
 */
package com.bin.david.form.utils;

public class LetterUtils {
	
	public static boolean isNumber(Object obj){
		if(!(obj instanceof Float) && !(obj instanceof Double))
			return true;
		return false;
	}
	
	public static boolean isBasicType(Object obj){
		if(obj != null && obj instanceof Number)
			return true;
		return false;
	}
	
	/**
	 * Builds base-26 letters with no zero digit: 28 gives m=2 (B), then n=1 gives A, so AB; 26
	 * gives Z; zero or less gives an empty string.
	 */
	public static String ToNumberSystem26(int n) {  //10进制转26进制
	    String s = "";
	    while (n > 0) {
	        int m = n % 26;
	        if (m == 0) {
	        	m = 26;
	        }
	        s = (char) (m + 64) + s;
	        n = (n - m) / 26;
	    }
	    return s;
	}
}
