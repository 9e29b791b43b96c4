/*
 * Fills payment_view rows from a cursor over the payments table: newView inflates a row and
 * bindView writes the creditor, amount and date into it. Columns are looked up by name, and the
 * creditor name comes from Database.getCreditor using the row's paymentTo id. Amounts are stored
 * as whole hundredths, so they are divided by 100 before formatting.
 */
package com.zenvatix.debtsnowball;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Binds rows of the payments table to the payment_view layout: the creditor of the debt paid, the
 * amount and the date.
 */
public class PaymentAdaptor extends CursorAdapter {

	private NumberFormat nf = NumberFormat.getInstance();
	private DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	public PaymentAdaptor(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		// Exactly two decimals and no grouping, so 12550 shows as 125.50 and 30000007 as
		// 300000.07.
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		nf.setGroupingUsed(false);
	}

	@Override
	public void bindView(View v, Context c, Cursor co) {
		// getColumnIndexOrThrow throws if the cursor lacks one of these three columns.
		int paymentTo = co.getInt(co.getColumnIndexOrThrow("paymentTo"));
		long amountPaid = co.getLong(co.getColumnIndexOrThrow("amountPaid"));
		long datePaid = co.getLong(co.getColumnIndexOrThrow("datePaid"));

		((TextView)v.findViewById(R.id.paymentCreditor)).setText(Database.getCreditor(paymentTo));
		((TextView)v.findViewById(R.id.paymentAmount)).setText(Settings.CurrencySymbol + nf.format(amountPaid/100.0));
		((TextView)v.findViewById(R.id.paymentDate)).setText(df.format(new Date(datePaid)));
	}

	@Override
	public View newView(Context c, Cursor co, ViewGroup p) {
		return LayoutInflater.from(c).inflate(R.layout.payment_view, p, false);
	}

}
