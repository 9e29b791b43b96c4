/*
 * Holds app-wide settings in static fields; clear() resets them to a "$" symbol and zeros.
 */
package com.zenvatix.debtsnowball;

public class Settings{

	public static long SnowballStartDate;
	public static int MonthlyBalance;
	public static String CurrencySymbol;
	public static int PayoffMethod;
	
	public static void clear(){
		SnowballStartDate = 0;
		CurrencySymbol = "$";
		MonthlyBalance = 0;
		PayoffMethod = 0;
	}

}
