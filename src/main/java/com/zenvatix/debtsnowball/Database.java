/*
 * Stores debts, payments and one settings row in a local SQLite database and maps rows to and from
 * Debt, Payment and the static Settings fields. Constructing a Database opens the shared static
 * connection through DatabaseHelper, which creates the three tables or upgrades them. Every static
 * query and save method then goes through getDb(), so at least one instance must have been built
 * first. Methods returning a Cursor leave it open on its first row for the caller, while the list
 * and single-row loaders close their cursors before returning.
 */
package com.zenvatix.debtsnowball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Database {

	private static final String DATABASE_NAME = "enders_debtsnowball2.db";
	/**
	 * Raising this number makes DatabaseHelper.onUpgrade run on existing installs, with the stored
	 * number passed as oldVersion.
	 */
	private static final int DATABASE_VERSION = 2;
	private DatabaseHelper helper;
	/**
	 * One connection shared by all instances and static methods; getDb() returns null until a
	 * constructor has run.
	 */
	private static SQLiteDatabase db;
	private static final String DEBT_TABLE = "debts";
	private static final String PAYMENT_TABLE = "payments";
	private static final String SETTINGS_TABLE = "settings";
	
	/**
	 * Money columns are read back as ints and DebtAdaptor divides them by 100, so they hold
	 * hundredths of the currency unit. The list queries count a row as unpaid while amountPaid is
	 * below totalAmountOwed.
	 */
	private static final String DEBT_CREATE = "create table " + DEBT_TABLE + "(  " +
			"   _id integer primary key," +
			"   creditor string," +
			"   initialAmountOwed integer," +
			"   currentAmountOwed integer," +
			"   totalAmountOwed integer," +
			"   interestRate float," +
			"   entryDate integer," +
			"   minPayment integer," +
			"   interestGained integer," +
			"   interestPaid integer," +
			"   principlePaid integer," +
			"   amountPaid integer," +
			"   reminder integer," +
			"   dueDate integer" +
			")  ";
	
	/**
	 * paymentTo holds the _id of a debts row; GetPaymentsOfDebt and removePaymentsByDebt select on
	 * it.
	 */
	private static final String PAYMENT_CREATE = "create table " + PAYMENT_TABLE + "(  " +
			"   _id integer primary key," +
			"   paymentTo integer," +
			"   amountPaid integer," +
			"   interestPaid integer," +
			"   principlePaid integer," +
			"   lateFee integer," +
			"   datePaid integer" +
			")  ";
	
	/**
	 * saveSettings keeps a single row here: it inserts only when the table is empty and otherwise
	 * updates _id 1.
	 */
	private static final String SETTINGS_CREATE = "create table " + SETTINGS_TABLE + "(  " +
			"   _id integer primary key," +
			"   budget integer," +
			"   method integer," +
			"   startDate integer," +
			"   currency text" +
			")  ";
	
	/**
	 * Reuses the shared connection while it is open, and asks the helper for a new writable one
	 * when none exists or it has been closed. getWritableDatabase is the call that triggers
	 * onCreate or onUpgrade.
	 */
	public Database(Context c){
		helper = new DatabaseHelper(c);
		if(getDb() == null)
			setDb(helper.getWritableDatabase());
		else
			if(!getDb().isOpen())
				setDb(helper.getWritableDatabase());
	}
	
	public static SQLiteDatabase getDb() {
		return db;
	}

	public static void setDb(SQLiteDatabase db) {
		Database.db = db;
	}

	/**
	 * Creates the schema for a fresh install and patches older schemas, keyed to DATABASE_NAME and
	 * DATABASE_VERSION.
	 */
	static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DEBT_CREATE);
            db.execSQL(PAYMENT_CREATE);
            db.execSQL(SETTINGS_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version 1 database lacks the lateFee column, so it is added here without a type.
            // An SQLException from a column that is already there is only logged, so the upgrade
            // still completes.
            if(oldVersion < 2) {
                try{
                    db.execSQL("ALTER TABLE payments ADD COLUMN lateFee");
                }catch(SQLException e){
                    Log.i("ADD COLUMN lateFee","lateFee already exists");
                }
            }
        }
	}
	
	/**
	 * Returns every debt, paid off or not, sorted by totalAmountOwed ascending and positioned on
	 * the first row; the caller must close the cursor.
	 */
	public static Cursor getDebts() {
		
		Cursor debtCursor = getDb().rawQuery("select * from "+DEBT_TABLE + " ORDER BY totalAmountOwed",null);
		
		if (debtCursor != null) {
			debtCursor.moveToFirst();
		}
		return debtCursor;
	}
	
	/**
	 * Newest payments come first because datePaid is sorted descending; the cursor is left open
	 * for the caller.
	 */
	public static Cursor getPayments() {
		
		Cursor paymentCursor = getDb().rawQuery("select * from "+PAYMENT_TABLE + " ORDER BY datePaid desc",null);
		
		if (paymentCursor != null) {
			paymentCursor.moveToFirst();
		}
		return paymentCursor;
	}
	
	/**
	 * Writes a payment: an id above 0 updates that row, while 0 or a negative id inserts a new
	 * one. Unlike saveDebt, the new row id is not stored in p, so p.id keeps its old value.
	 */
	public static void savePayment(Payment p){
		ContentValues values = new ContentValues();
		values.put("paymentTo", p.PaymentTo);
		values.put("amountPaid", p.AmountPaid);
		values.put("datePaid", p.DatePaid);
		values.put("interestPaid", p.InterestPaid);
		values.put("principlePaid", p.PrinciplePaid);
		
		if(p.id > 0)
			getDb().update(PAYMENT_TABLE, values, "_id=" + p.id, null);
		else
			getDb().insert(PAYMENT_TABLE, null, values);
	}
	
	public static void saveDebt(Debt d){
		ContentValues values = new ContentValues();

		values.put("creditor", d.Creditor);
		values.put("initialAmountOwed", d.InitialAmountOwed);
		values.put("currentAmountOwed", d.CurrentAmountOwed);
		values.put("totalAmountOwed", d.TotalAmountOwed);
		values.put("interestRate", d.InterestRate);
		values.put("entryDate", d.EntryDate);
		values.put("minPayment", d.MinimumPayment);
		values.put("interestGained", d.InterestGained);
		values.put("interestPaid", d.InterstPaid);
		values.put("principlePaid", d.PrinciplePaid);
		values.put("amountPaid", d.TotalAmountPaid);
		values.put("reminder", d.Reminder);
		values.put("dueDate", d.PayDate);
		
		// For a new debt, the row id returned by insert is stored in d.id, so a later saveDebt on
		// the same object updates instead of inserting again. insert returns -1 on failure, which
		// leaves d.id negative.
		if(d.id > 0)
			getDb().update(DEBT_TABLE, values, "_id=" + d.id, null);
		else
			d.id = (int)getDb().insert(DEBT_TABLE, null, values);
	}
	
	/**
	 * Returns null when no row has that _id; otherwise every debt column is copied into a new
	 * Debt.
	 */
	public static Debt getDebtById(int dbId) {
		
		String [] sqlSelect = {"*"};
		Debt d = null;
		
		Cursor debtCursor = getDb().query(DEBT_TABLE, sqlSelect, "_id = ?", new String[] {dbId+""}, null, null, null);
		
		if(debtCursor.moveToFirst()) {
			d = new Debt();
			d.id = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("_id"));
			d.Creditor = debtCursor.getString(debtCursor.getColumnIndexOrThrow("creditor"));
			d.InitialAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("initialAmountOwed"));
			d.CurrentAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("currentAmountOwed"));
			d.TotalAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("totalAmountOwed"));
			d.InterestRate = debtCursor.getDouble(debtCursor.getColumnIndexOrThrow("interestRate"));
			d.EntryDate = debtCursor.getLong(debtCursor.getColumnIndexOrThrow("entryDate"));
			d.MinimumPayment = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("minPayment"));
			d.InterestGained = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("interestGained"));
			d.InterstPaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("interestPaid"));
			d.PrinciplePaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("principlePaid"));
			d.Reminder = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("reminder"));
			d.PayDate = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("dueDate"));
			d.TotalAmountPaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("amountPaid"));
		}
		debtCursor.close();
		return d;		
	}
	
	/**
	 * Returns an empty string rather than null when the id is not found.
	 */
	public static String getCreditor(int id){
		String [] sqlSelect = {"_id","creditor"};
		String creditor = "";
		
		Cursor c = getDb().query(DEBT_TABLE, sqlSelect, "_id = ?", new String[] {id+""}, null, null, null);
		
		if(c.moveToFirst())
			creditor = c.getString(c.getColumnIndexOrThrow("creditor"));
		
		c.close();
		return creditor;
	}
	
	/**
	 * Returns the names of creditors still owed money, smallest totalAmountOwed first. Returns
	 * null, not an empty array, when no debt qualifies.
	 */
	public static String[] getCreditorString(){
		Cursor debt = getDb().rawQuery("select * from debts where amountPaid < totalAmountOwed ORDER BY totalAmountOwed",null);
		String[] data = null;

		if(debt != null)
			debt.moveToFirst();
		
		if(debt.getCount() > 0)
			data = new String[debt.getCount()];
		
		for(int i = 0; i < debt.getCount(); i++){
			data[i] = debt.getString(debt.getColumnIndexOrThrow("creditor"));
			debt.moveToNext();
		}
		debt.close();
		
	    return data;
	}

	/**
	 * Deletes only the debt row; payments pointing at it stay until removePaymentsByDebt is called
	 * with the same debt.
	 */
	public static void deleteDebt(Debt debt) {
		
		getDb().delete(DEBT_TABLE, "_id=" + debt.id, null);
		
	}
	
	public static void deletePayment(int i){
		getDb().delete(PAYMENT_TABLE, "_id=" + i, null);
	}
	
	/**
	 * Deletes every payment whose paymentTo equals d.id and logs how many rows were removed.
	 */
	public static void removePaymentsByDebt(Debt d){
		int result = getDb().delete(PAYMENT_TABLE, "paymentTo="+d.id, null);
		Log.v("Passed?",result+"");

	}

	/**
	 * Looks up a debt id by exact creditor name and returns 0 when none matches. If several debts
	 * share the name, it returns whichever row the query yields first.
	 */
	public static int getCreditorByName(String s) {
		int id = 0;
		String [] sqlSelect = {"_id","creditor"};
		
		Cursor c = getDb().query(DEBT_TABLE, sqlSelect, "creditor = ?", new String[] {s}, null, null, null);
		if(c.moveToFirst())
			id = c.getInt(c.getColumnIndexOrThrow("_id"));
		c.close();
		return id;
	}

	/**
	 * Loads unpaid debts, those with amountPaid below totalAmountOwed, as Debt objects in the
	 * order chosen by order. Any value other than 1 or 2 keeps the default ascending total. For
	 * example, debts with rates 5.9 and 19.9 come back with 19.9 first when order is 1. Returns
	 * null when no connection has been opened yet.
	 */
	public static ArrayList<Debt> getDebtsValues(int order) {
		
		ArrayList<Debt> debtList = new ArrayList<Debt>();
		Debt d;
        
        if(getDb() == null)
        	return null;
        
        // 0 = by total owed, 1 = by interest rate, 2 = by minimum payment
		Cursor debtCursor = getDb().rawQuery("select * from "+DEBT_TABLE+" where amountPaid < totalAmountOwed ORDER BY totalAmountOwed ASC",null);
		
		// The default cursor is closed before it is replaced, so only one query stays open.
		if(order == 1) {
			debtCursor.close();
			debtCursor = getDb().rawQuery("select * from "+DEBT_TABLE+" where amountPaid < totalAmountOwed ORDER BY interestRate DESC",null);
		}
		
		if(order == 2) {
			debtCursor.close();
			debtCursor = getDb().rawQuery("select * from "+DEBT_TABLE+" where amountPaid < totalAmountOwed ORDER BY minPayment DESC",null);
		}
		
		if(debtCursor != null)
			debtCursor.moveToFirst();
		
		for(int i = 0; i < debtCursor.getCount(); i++){
			d = new Debt();
			d.id = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("_id"));
			d.Creditor = debtCursor.getString(debtCursor.getColumnIndexOrThrow("creditor"));
			d.InitialAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("initialAmountOwed"));
			d.CurrentAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("currentAmountOwed"));
			d.TotalAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("totalAmountOwed"));
			d.InterestRate = debtCursor.getDouble(debtCursor.getColumnIndexOrThrow("interestRate"));
			d.EntryDate = debtCursor.getLong(debtCursor.getColumnIndexOrThrow("entryDate"));
			d.MinimumPayment = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("minPayment"));
			d.InterestGained = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("interestGained"));
			d.InterstPaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("interestPaid"));
			d.PrinciplePaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("principlePaid"));
			d.Reminder = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("reminder"));
			d.PayDate = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("dueDate"));
			d.TotalAmountPaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("amountPaid"));
			debtList.add(d);
			debtCursor.moveToNext();
		}
		
		debtCursor.close();
        
        return debtList;
        
	}
	
	/**
	 * Uses the same unpaid filter as getDebtsValues but sorts by interestRate ascending, the
	 * reverse of getDebtsValues(1). Returns null when no connection is open.
	 */
	public static ArrayList<Debt> getDebtsByInterest() {
		
		ArrayList<Debt> debtList = new ArrayList<Debt>();
        Debt d;

        if(getDb() == null)
        	return null;

		Cursor debtCursor = getDb().rawQuery("select * from "+DEBT_TABLE+" where amountPaid < totalAmountOwed ORDER BY interestRate",null);
		
		if(debtCursor != null)
			debtCursor.moveToFirst();
		
		for(int i = 0; i < debtCursor.getCount(); i++){
			d = new Debt();
			d.id = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("_id"));
			d.Creditor = debtCursor.getString(debtCursor.getColumnIndexOrThrow("creditor"));
			d.InitialAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("initialAmountOwed"));
			d.CurrentAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("currentAmountOwed"));
			d.TotalAmountOwed = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("totalAmountOwed"));
			d.InterestRate = debtCursor.getDouble(debtCursor.getColumnIndexOrThrow("interestRate"));
			d.EntryDate = debtCursor.getLong(debtCursor.getColumnIndexOrThrow("entryDate"));
			d.MinimumPayment = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("minPayment"));
			d.InterestGained = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("interestGained"));
			d.InterstPaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("interestPaid"));
			d.PrinciplePaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("principlePaid"));
			d.Reminder = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("reminder"));
			d.PayDate = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("dueDate"));
			d.TotalAmountPaid = debtCursor.getInt(debtCursor.getColumnIndexOrThrow("amountPaid"));
			debtList.add(d);
			debtCursor.moveToNext();
		}
		
		debtCursor.close();
		
		return debtList;
	}

	/**
	 * Copies the static Settings fields into the settings row; the count query only decides
	 * between update and insert. The first insert into the empty table gets _id 1, which is the
	 * row later updates target.
	 */
	public static void saveSettings() {
		ContentValues values = new ContentValues();
		
		values.put("budget", Settings.MonthlyBalance);
		values.put("currency", Settings.CurrencySymbol);
		values.put("method", Settings.PayoffMethod);
		values.put("startDate", Settings.SnowballStartDate);
		
		Cursor s = getDb().rawQuery("select * from " + SETTINGS_TABLE,null);
	
		if( s.getCount() > 0 )
			getDb().update(SETTINGS_TABLE, values, "_id="+1, null);
		else
			getDb().insert(SETTINGS_TABLE, null, values);
		s.close();
	}
	
	/**
	 * Resets Settings to its cleared values first, so with no saved row callers see those values
	 * instead of ones left from before.
	 */
	public static void getSettings() {
		
		Settings.clear();
		Cursor s = getDb().rawQuery("select * from " + SETTINGS_TABLE,null);

		if( s.moveToFirst() ) {
			
			Settings.MonthlyBalance = s.getInt(s.getColumnIndexOrThrow("budget"));
			Settings.CurrencySymbol = s.getString(s.getColumnIndexOrThrow("currency"));
			Settings.PayoffMethod = s.getInt(s.getColumnIndexOrThrow("method"));
			Settings.SnowballStartDate = s.getLong(s.getColumnIndexOrThrow("startDate"));

		}
		s.close();
	}
	
	/**
	 * Returns the payments made to one debt, oldest first. The lateFee column is not read into the
	 * Payment objects.
	 */
	public static ArrayList<Payment> GetPaymentsOfDebt(int id) {
		
		ArrayList<Payment> paymentlist = new ArrayList<Payment>();
		
		Cursor p = getDb().rawQuery("select * from " + PAYMENT_TABLE + " WHERE paymentTo = " + id + " ORDER BY datePaid",null);
		
		if (p != null) {
			
			p.moveToFirst();
			Payment payment;
			
			for (int i = 0; i < p.getCount(); i++) {
				
				int paymentTo = p.getInt(p.getColumnIndexOrThrow("paymentTo"));
				int amountPaid = p.getInt(p.getColumnIndexOrThrow("amountPaid"));
				int interestPaid = p.getInt(p.getColumnIndexOrThrow("interestPaid"));
				int principlePaid = p.getInt(p.getColumnIndexOrThrow("principlePaid"));
				long datePaid = p.getLong(p.getColumnIndexOrThrow("datePaid"));
				
				payment = new Payment();
	            payment.id = p.getInt(p.getColumnIndexOrThrow("_id"));
	            payment.PaymentTo = paymentTo;
	            payment.AmountPaid = amountPaid;
	            payment.DatePaid = datePaid;
	            payment.InterestPaid = interestPaid;
	            payment.PrinciplePaid = principlePaid;
	            paymentlist.add(payment);
				p.moveToNext();
			}
		}
		
		p.close();

		return paymentlist;
	}
}
