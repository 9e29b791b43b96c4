package com.zenvatix.debtsnowball;

/**
 * One payment on a debt. Amounts are whole hundredths of the currency unit, as in Debt. A payment
 * that does not come from the payments table, such as a projected one, keeps the id -1.
 */
public class Payment {
public int id = -1;
public int PaymentTo;
public long AmountPaid;
public long InterestPaid;
public long PrinciplePaid;
public long DatePaid;
public int index;
public long remaining;
}
