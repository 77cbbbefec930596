/*
 * Turns an int into a string of Bengali digits, peeling off the last decimal digit each time and
 * adding its Bengali form to the front.
 */
package com.jalralin.namaj.tools;

public class BanglaTranslater {

	public static String getBanglaNumber(int num){
		String res = "";
		int digit;
	
		// Zero and all negative numbers give the single Bengali zero.
		if (num <=0){ 
			return "০";
		}
		while (num > 0){
			digit = num%10; // get the last digit
			num /= 10; // strip the last digit
			// Adding at the front restores the order: 305 yields 5, 0, 3 and builds "৩০৫".
			res = getBanglaDigit(digit) + res;
		}
		return res;
	}
	
	/**
	 * Any value outside 0 to 9 gives an empty string; getBanglaNumber only passes num % 10 of a
	 * positive number.
	 */
	static String getBanglaDigit(int digit){
		String res = "";
		switch (digit){
		case 0: res = "০"; break;
		case 1: res = "১"; break;
		case 2: res = "২"; break;
		case 3: res = "৩"; break;
		case 4: res = "৪"; break;
		case 5: res = "৫"; break;
		case 6: res = "৬"; break;
		case 7: res = "৭"; break;
		case 8: res = "৮"; break;
		case 9: res = "৯"; break;
		}
		return res;
	}
}
