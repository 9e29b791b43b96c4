/*
 * Binds each row of a debts-table cursor to an inflated debtview layout. Each row shows the
 * creditor, original total, remaining balance and minimum payment as currency text, plus a
 * progress bar of the amount paid. newView inflates the layout and bindView fills it from the
 * cursor's current row. The cursor therefore needs every debts column, as returned by
 * Database.getDebts.
 */
package com.zenvatix.debtsnowball;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

public class DebtAdaptor extends CursorAdapter {
	
	/**
	 * Formats hundredths as plain decimals with exactly two fraction digits and no grouping, so
	 * 123456 becomes 1234.56; digit and decimal symbols follow the default locale.
	 */
	private NumberFormat nf = NumberFormat.getInstance();

	public DebtAdaptor(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);
	}

	/**
	 * The progress bar uses TotalAmountOwed as its maximum and TotalAmountPaid as its progress,
	 * both cast to int. A 50000 debt with 12500 paid shows a quarter filled.
	 */
	@Override
	public void bindView(View v, Context c, Cursor co) {

		Debt d = new Debt();
		d.id = co.getInt(co.getColumnIndexOrThrow("_id"));
		d.Creditor = co.getString(co.getColumnIndexOrThrow("creditor"));
		d.InitialAmountOwed = co.getInt(co.getColumnIndexOrThrow("initialAmountOwed"));
		d.CurrentAmountOwed = co.getInt(co.getColumnIndexOrThrow("currentAmountOwed"));
		d.TotalAmountOwed = co.getInt(co.getColumnIndexOrThrow("totalAmountOwed"));
		d.InterestRate = co.getDouble(co.getColumnIndexOrThrow("interestRate"));
		d.EntryDate = co.getLong(co.getColumnIndexOrThrow("entryDate"));
		d.MinimumPayment = co.getInt(co.getColumnIndexOrThrow("minPayment"));
		d.InterestGained = co.getInt(co.getColumnIndexOrThrow("interestGained"));
		d.InterstPaid = co.getInt(co.getColumnIndexOrThrow("interestPaid"));
		d.PrinciplePaid = co.getInt(co.getColumnIndexOrThrow("principlePaid"));
		d.Reminder = co.getInt(co.getColumnIndexOrThrow("reminder"));
		d.PayDate = co.getInt(co.getColumnIndexOrThrow("dueDate"));
		d.TotalAmountPaid = co.getInt(co.getColumnIndexOrThrow("amountPaid"));
		
		//fill out the view
		//name txt
		TextView name = v.findViewById(R.id.debtview_name);
		name.setText("Creditor: " + d.Creditor + " ("+Settings.CurrencySymbol + nf.format(d.TotalAmountOwed/100.0)+")");
		
		//balance txt
		TextView bal = v.findViewById(R.id.debtview_balance);
		// Balance is the total minus the amount paid: 50000 minus 12500 is shown as 375.00.
		bal.setText("Balance: " + Settings.CurrencySymbol + nf.format((d.TotalAmountOwed - d.TotalAmountPaid)/100.0));
		
		//min payment txt
		TextView min = v.findViewById(R.id.debtview_min);
		min.setText("Min Payment: "+Settings.CurrencySymbol+nf.format(d.MinimumPayment/100.0));
		
		//progress bar
		((ProgressBar)v.findViewById(R.id.debtview_progress)).setMax((int) d.TotalAmountOwed);
		((ProgressBar)v.findViewById(R.id.debtview_progress)).setProgress((int) d.TotalAmountPaid);
	}

	@Override
	public View newView(Context c, Cursor co, ViewGroup p) {
		// Inflates with attachToRoot false because the list attaches the returned row itself.
		return LayoutInflater.from(c).inflate(R.layout.debtview, p, false);
	}

}
