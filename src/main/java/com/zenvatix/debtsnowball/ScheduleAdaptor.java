/*
 * Adapts Payment items to payment_list rows, shading each row by whether the payment has an id or
 * else by its index parity, and showing its date and cent amounts with the Settings currency
 * symbol.
 */
package com.zenvatix.debtsnowball;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScheduleAdaptor extends ArrayAdapter<Payment> {
	private ArrayList<Payment> items;
	/**
	 * Set in the constructor to exactly two decimals without grouping, so a stored 123456 divided
	 * by 100.0 shows as 1234.56.
	 */
	private NumberFormat nf = NumberFormat.getInstance();
	private DateFormat df;
	public ScheduleAdaptor(Context context, int textViewResourceId, ArrayList<Payment> objects){
		// The resource id argument is not used; rows are inflated in getView instead.
		super(context, 0, objects);
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		nf.setGroupingUsed(false);
		df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Payment payment = getItem(position);
		if(convertView == null){
			// Reused views are refilled below, so every field and the background get overwritten.
			convertView = View.inflate(getContext(), R.layout.payment_list, null);
		}
		// Rows with an id above -1 get green; the others alternate light gray for odd index and
		// white for even.
		if(payment.id > -1){
			((TableLayout)convertView.findViewById(R.id.table)).setBackgroundColor(Color.rgb(128, 200, 128));
		}else if(payment.index%2 == 1){
			((TableLayout)convertView.findViewById(R.id.table)).setBackgroundColor(Color.LTGRAY);
		}else{
			((TableLayout)convertView.findViewById(R.id.table)).setBackgroundColor(Color.WHITE);
		}
		// A DatePaid of zero or less shows "Not Paid" instead of a date.
		if(payment.DatePaid>0){
			((TextView)convertView.findViewById(R.id.date)).setText(df.format(new Date(payment.DatePaid)));
		}else{
			((TextView)convertView.findViewById(R.id.date)).setText("Not Paid");
		}
		((TextView)convertView.findViewById(R.id.payment)).setText("Payment: "+Settings.CurrencySymbol+nf.format(payment.AmountPaid/100.0));
		((TextView)convertView.findViewById(R.id.balance)).setText(Settings.CurrencySymbol+nf.format(payment.remaining/100.0));
		((TextView)convertView.findViewById(R.id.principle)).setText(Settings.CurrencySymbol+nf.format(payment.PrinciplePaid/100.0));
		((TextView)convertView.findViewById(R.id.interest)).setText(Settings.CurrencySymbol+nf.format(payment.InterestPaid/100.0));
		return convertView;
	}
	
}
