/*
 * Plain holder for one debts-table row, with money fields in the hundredths that Database and
 * DebtAdaptor use.
 */
package com.zenvatix.debtsnowball;

public class Debt {
public int id;
public String Creditor;
public long InitialAmountOwed;
public long CurrentAmountOwed;
public long TotalAmountOwed;
public double InterestRate;
public long EntryDate;
public long MinimumPayment;
public long InterestGained;
public long InterstPaid;
public long PrinciplePaid;
public long TotalAmountPaid;
public int Reminder;
public int PayDate;
}
