/*
 * Runs the debt dashboard screen. It inflates the layout, binds three summary text views, places a
 * two-page pager (debt list and payoff chart) and an adaptive banner ad, and asks DebtCalculation
 * to build the figures. buildGraph replays every stored payment through RecalculateDebt, then
 * simulates a snowball payoff month by month and writes the budget, total and months-to-free text.
 * Most working state is static and shared by every instance, so onCreateView must run before
 * buildGraph or the add-debt dialog touch the text views or the formatter. All money values are
 * whole cents and are divided by 100 only for display.
 */
package com.zenvatix.debtsnowball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jjoe64.graphview.LineGraphView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

public class DebtDashboard extends Fragment{

	/**
	 * Both are recreated in every onCreateView and returned by SectionsPagerAdapter.getItem for
	 * pages 0 and 1.
	 */
	public DebtsSectionFragment debtSection;
	public ChartSectionFragment chartFragment;
	
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static DebtDashboard newInstance(int sectionNumber) {
    	DebtDashboard fragment = new DebtDashboard();
        Bundle args = new Bundle();
        // onAttach reads this value back through getArguments, so instances must be built here
        // rather than with the bare constructor.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    public DebtDashboard() {
    	Log.e("BUILD","New DebtDashboard");
    }
    
    /**
     * The static fields below are shared by every DebtDashboard instance and keep their values
     * across view recreation.
     */
    private static ListView debtList;
    private ListView paymentList;
    private static LineGraphView graphView;
    
	/**
	 * Configured in onCreateView; shared by every format call in this class.
	 */
	private static NumberFormat nf = NumberFormat.getInstance();
	
	private static long monthlyBudget; // budget per month, min is minpayments
	public static TextView MonthsText,DebtText,DebtBudget;
	private LinearLayout chart;
	/**
	 * Holds the list loaded by the last buildGraph run, left in reversed order by the simulation.
	 * The totals below are in cents and are reset at the start of each buildGraph.
	 */
	private static ArrayList<Debt> debts;
	private static long		TotalDebt=0;
	private static long 		TotalMin=0;
	private static long 		TotalInterest=0;
	private static int 			MonthsToDebtFree=0;
	
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private ViewPager mViewPager;
	
    private TableRow adContainerView;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View debtView = inflater.inflate(R.layout.fragment_activity_debt_snowball, container, false);
        // Exactly two decimals and no grouping separators, so 123456 cents divided by 100.0 prints
        // as "1234.56".
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);

        // Stored in static fields so buildGraph can update them; they stay null until the first
        // onCreateView.
        MonthsText = debtView.findViewById(R.id.monthsToDebtFree);
		DebtText = debtView.findViewById(R.id.totalDebt);
		DebtBudget = debtView.findViewById(R.id.debt_budget);
		
		chartFragment = new ChartSectionFragment();
		debtSection = new DebtsSectionFragment();
		
		mViewPager = debtView.findViewById(R.id.pager);
        adContainerView = debtView.findViewById(R.id.ad_view_container);


        // The pager is optional in the layout; without it neither page fragment is shown.
        if (mViewPager != null) {
			mSectionsPagerAdapter = new SectionsPagerAdapter( getChildFragmentManager());
			mViewPager.setAdapter(mSectionsPagerAdapter);
      }



		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(
				this.getActivity(),
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {}
				});

		// A new AdView is made per created view and released in onDestroyView; it must be in the
		// container before loadBanner sizes and loads it.
		mAdView = new AdView(this.getActivity());
		mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		adContainerView.addView(mAdView);
		
		// Load the adaptive ad.
		loadBanner();
        
		// Triggers the debt calculation as soon as the view exists, before any pager page has been
		// requested.
		DebtCalculation.buildDebt();

        Log.e("BUILD","DebtDashboard View Created");

        return debtView;
    }
    @Override
    public void onDestroyView() {
        // Each view gets its own banner, so the old one is released with its view.
        mAdView.destroy();
        super.onDestroyView();
    }

    /**
     * Needs mAdView already created, since the size is set on it before the request is sent.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        mAdView.setAdSize(adSize);
        
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units; for example 1080 px
        // at density 2.625 gives an ad width of 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getActivity(), adWidth);
    }

    @Override
    public void onAttach(Activity activity) {
        // Assumes the host is ActivityDebtSnowball and that arguments were set by newInstance; it
        // reports which section this fragment stands for.
        super.onAttach(activity);
        ((ActivityDebtSnowball) activity).onSectionAttached(
                getArguments().getInt(ARG_SECTION_NUMBER));
    }
	
	/**
	 * Serves the two page fragments held by the enclosing DebtDashboard, so it must be built after
	 * onCreateView has created them.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter{

		public SectionsPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			switch (position) {
			case 0:
				// The calculation is rebuilt each time the pager asks for a page, so a newly made
				// page sees current figures.
				DebtCalculation.buildDebt();
				return debtSection;
			case 1:	
				DebtCalculation.buildDebt();
				return chartFragment;
			}
			// Unreachable while getCount returns 2; positions are only 0 and 1.
			return null;
		}


		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return "Current Debts";
			case 1:
				return "Payoff Chart";
			}
			return null;
		}
		
		@Override
		public int getCount() {
			return 2;
		}
	}

	/**
	 * Rebuilds every total from the database and updates the three summary views. It first
	 * estimates a month count to size the simulation, then steps through those months and adds up
	 * the simulated interest in TotalInterest.
	 */
	public void buildGraph()
	{
		// collect the debt information

		TotalDebt = 0;
		TotalInterest = 0;
		TotalMin = 0;
		long interestEstimate = 0;
		// Each debt is recalculated from its payments before its remaining balance is read.
		debts = Database.getDebtsValues(Settings.PayoffMethod);

		for (Debt debt : debts) {
			RecalculateDebt(debt);
			TotalDebt += (debt.TotalAmountOwed - debt.TotalAmountPaid);
			// A minimum of at least one cent keeps the division in the interest estimate below
			// from dividing by zero.
			if (debt.MinimumPayment <= 0) {
				debt.MinimumPayment = 1;
			}


			TotalMin += debt.MinimumPayment;

			long remBal = (debt.TotalAmountOwed - debt.TotalAmountPaid);
			// Rough interest: remaining balance times the monthly rate times the months the
			// minimum alone would take. With 100000 cents left at 12 percent and a 5000 minimum:
			// 100000*12/1200 = 1000, times 100000/5000 = 20000 cents.
			double interestSum = remBal * debt.InterestRate / 1200 * remBal / debt.MinimumPayment;
			interestEstimate = (long)(interestEstimate + interestSum);

		}

		// The budget is the larger of the saved monthly balance and the sum of minimums, so it
		// always covers every minimum payment.
		if( TotalMin > Settings.MonthlyBalance)
			monthlyBudget = TotalMin;
		else{
			monthlyBudget = Settings.MonthlyBalance;
		}
		// Months are rounded up. For example 100000 owed plus 20000 estimated, on a 10000 budget,
		// gives exactly 12; one more cent would give 13. The result is capped at 360, and a budget
		// of zero or less also means 360.
		if (monthlyBudget > 0) {
			MonthsToDebtFree=(int)((TotalDebt+interestEstimate)/monthlyBudget);
			if(((TotalDebt+interestEstimate)%monthlyBudget) > 0) //Amount left in Debt
				MonthsToDebtFree++;
			if(MonthsToDebtFree > 360)
				MonthsToDebtFree = 360;
		} else {
			MonthsToDebtFree=360;
		}
		if (MonthsToDebtFree < 0)
			MonthsToDebtFree = 0;
		// This first estimate is the number shown in the message; the later recalculations only
		// decide whether the 360+ text replaces it.
		int calcedMonthsDF = MonthsToDebtFree;
		if (debts.size() > 0  && MonthsToDebtFree > 0) {
			// One row per debt and one column per month, with column 0 holding today's balance;
			// cells are cents.
			Long[][] grid = new Long[debts.size()][MonthsToDebtFree + 1];
			int endOfDebtIndex = debts.size() - 1;
			// After reversing, the last index is the first debt to be paid off. endOfDebtIndex
			// marks that current target and moves down as targets are cleared.
			Collections.reverse(debts);
			for (int month = 0; month < MonthsToDebtFree + 1; month++)
			{
				// bal is what is left of the monthly budget as the debts in this month take their
				// minimum payments.
				long bal = monthlyBudget;
				for (int debtIndex = 0; debtIndex < debts.size(); debtIndex++) {
					Debt debt = debts.get(debtIndex);
					if (month == 0)
					{
						grid[debtIndex][month] = debt.TotalAmountOwed - debt.TotalAmountPaid; //first historical is just what is left.
					}

					else //future calculations (only first month has Amount paid to date so only use it then)
					{
						if (debtIndex < endOfDebtIndex)
						{
							// Debts before the target get only their minimum plus monthly interest
							// (annual percent / 1200). A debt already at zero stays at zero and
							// takes nothing from the budget.
							if (grid[debtIndex][month - 1] > 0)
							{ 
								bal -=  debt.MinimumPayment;
								int interestPaid = (int) (grid[debtIndex][month-1]*debt.InterestRate/1200);
								TotalInterest += interestPaid;
								grid[debtIndex][month] = grid[debtIndex][month-1] + interestPaid - debt.MinimumPayment;
								// If the minimum overpays, the overshoot is handed back to bal
								// (subtracting a negative adds), and the balance is held at zero.
								if (grid[debtIndex][month] <0)
								{
									bal -= grid[debtIndex][month];
									grid[debtIndex][month] = 0L;
								}
							
							}
							else
								grid[debtIndex][month] = 0L;
						}
						else if (debtIndex == endOfDebtIndex)
						{
							// The target takes every remaining cent of the budget; bal is floored
							// at zero first so it cannot add to the debt.
							if (bal < 0) bal = 0;
							int interestPaid = (int) (grid[debtIndex][month - 1]*debt.InterestRate/1200);
							TotalInterest += interestPaid;
							grid[debtIndex][month] = grid[debtIndex][month-1] + interestPaid - bal;
							bal = 0;
							//move onto the next debt; only a paid-off target hands its overshoot on
							for (int carryIndex = debtIndex; carryIndex >= 0; carryIndex--)
							{
								// Only the current target is checked, and lowering endOfDebtIndex
								// makes the next lower row the target. The carry can therefore
								// cascade: a target of -2000 moves that credit to the next debt,
								// for example 10000 becomes 8000. If that row is still zero or
								// below, it passes on in turn.
								if (carryIndex == endOfDebtIndex && grid[carryIndex][month] <= 0)
								{
									if((carryIndex - 1) >= 0){
										grid[carryIndex - 1][month] = grid[carryIndex - 1][month] + grid[carryIndex][month];
										endOfDebtIndex--;
								
									}
									grid[carryIndex][month] = 0L;
								}
							}
							
						}
						else
							grid[debtIndex][month] = 0L; // everyone past endOfDebtIndex should be 0
					}
				}
			}
			// The same month count is redone from the simulated interest in place of the estimate.
			if (monthlyBudget > 0){
				MonthsToDebtFree=(int)((TotalDebt+TotalInterest)/monthlyBudget);
				if(((TotalDebt+TotalInterest)%monthlyBudget) > 0) //Amount left in Debt
					MonthsToDebtFree++;
				if(MonthsToDebtFree > 360)
					MonthsToDebtFree = 360;
			} else {
				MonthsToDebtFree=360;
			}
		}

		// Runs even when no simulation took place, so with no debts TotalInterest is zero and the
		// count comes from TotalDebt alone.
		if (monthlyBudget > 0){
			MonthsToDebtFree=(int)((TotalDebt+TotalInterest)/monthlyBudget);
			if(((TotalDebt+TotalInterest)%monthlyBudget) > 0) //Amount left in Debt
				MonthsToDebtFree++;
			if(MonthsToDebtFree > 360)
				MonthsToDebtFree = 360;
		} else {
			MonthsToDebtFree=360;
		}
		// The text shows calcedMonthsDF unless the recomputed count reached the 360 cap.
		String monthFormatted = "Estimated months left to debt free: " + calcedMonthsDF;
		if (MonthsToDebtFree == 360) {
			monthFormatted = "Estimated months to debt free: 360+";
		}

		MonthsText.setText(monthFormatted);
		// Cents are divided by 100.0 and shown through nf with the configured currency symbol.
		DebtBudget.setText("Current Budget: " + Settings.CurrencySymbol + nf.format(monthlyBudget/100.0));
		DebtText.setText("Current Total: " + Settings.CurrencySymbol + nf.format((TotalDebt+TotalInterest)/100.0) + " (Interest: " + Settings.CurrencySymbol + nf.format(TotalInterest/100.0) + ")");

	}

	/**
	 * Replays every stored payment for one debt from its entry date, using simple daily interest.
	 * It rewrites each payment's interest and principal split and saves the payments and then the
	 * debt.
	 */
	private static void RecalculateDebt(Debt debt)
	{
		// reset debt to calculate values
		debt.TotalAmountPaid = 0;
		debt.InterestGained = 0;
		debt.PrinciplePaid = 0;
		debt.InterstPaid = 0;
		// Starting from CurrentAmountOwed with zero paid and zero interest makes the replay give
		// the same result however often it runs.
		debt.TotalAmountOwed = debt.CurrentAmountOwed;

		// get all payments
		ArrayList<Payment> payments = Database.GetPaymentsOfDebt(debt.id);

		for (int i = 0; i < payments.size(); i++)
		{
			Payment payment = payments.get(i);
			int elapsedDays =0;
			double interest =0;
			if( i == 0){
				// Daily interest on the current balance (original amount plus interest so far
				// minus paid). For example 100000 cents at 18 percent gives about 49.3 cents a
				// day. Both branches use this formula; only the start date of the period differs.
				interest = (debt.CurrentAmountOwed + debt.InterestGained - debt.TotalAmountPaid) * (debt.InterestRate / 100 / 365);
				elapsedDays = daysBetween (new Date(debt.EntryDate) , new Date(payment.DatePaid));
			} else { //Recalculate off last payment
				
				interest = (debt.CurrentAmountOwed + debt.InterestGained - debt.TotalAmountPaid) * (debt.InterestRate / 100 / 365);
				elapsedDays = daysBetween (new Date(payments.get(i-1).DatePaid) , new Date(payment.DatePaid));
			}

			// Interest for the period is truncated to whole cents; 30 days at 49.3 gives 1479.
			long interestGained = (int) (interest * elapsedDays);
			debt.InterestGained += interestGained;

			// A payment first covers the period's interest and the rest goes to principal, so 5000
			// against 1479 of interest is 1479 interest and 3521 principal. A payment at or below
			// the interest is counted wholly as interest.
			if (payment.AmountPaid > interestGained)
			{
				
				debt.InterstPaid += interestGained;
				debt.PrinciplePaid += (payment.AmountPaid - interestGained);

				payment.InterestPaid = interestGained;
				payment.PrinciplePaid = (payment.AmountPaid - interestGained);
			}
			
			else
			{
				debt.InterstPaid += payment.AmountPaid;
				payment.InterestPaid = payment.AmountPaid;
				payment.PrinciplePaid = 0;
			}
			// Total owed is the original amount plus all interest so far; the paid amount is
			// tracked apart and subtracted where a balance is needed.
			debt.TotalAmountOwed = debt.InterestGained + debt.CurrentAmountOwed;
			debt.TotalAmountPaid += payment.AmountPaid;
			Database.savePayment(payment);
		}
		Database.saveDebt(debt);
	}
	/**
	 * Uses the default time zone, so the same instant can fall on a different date in another
	 * zone.
	 */
	public static Calendar getDatePart(Date date){
	    Calendar cal = Calendar.getInstance();       // get calendar instance
	    cal.setTime(date);                           // set cal to date
	    cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
	    cal.set(Calendar.MINUTE, 0);                 // set minute in hour
	    cal.set(Calendar.SECOND, 0);                 // set second in minute
	    cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

	    return cal;                                  // return the date part
	}
	/**
	 * Counts calendar days by stepping one day at a time from midnight to midnight. It returns 0
	 * when the end is on or before the start, and its cost grows with the span.
	 */
	public static int daysBetween(Date startDate, Date endDate) {
	    Calendar date = getDatePart(startDate);
	    Calendar end = getDatePart(endDate);
	    
	    int daysBetween = 0;
	    while (date.before(end)) {
	        date.add(Calendar.DAY_OF_MONTH, 1);
	        daysBetween++;
	    }
	    return daysBetween;
	}
	/**
	 * Shows the add-debt dialog. Valid input is saved as a new debt, recalculated, and then the
	 * list and summary are refreshed.
	 */
	private void MakeNewDebt(){
		
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.add_edit_debt,this.getActivity().findViewById(R.id.debtMainLayout));
		
		final EditText mCreditorEdit = layout.findViewById(R.id.creditorBox);
		final EditText mOwedEdit = layout.findViewById(R.id.amountOwedBox);
		final EditText mMinEdit = layout.findViewById(R.id.minPaymentBox);
		final EditText mInterestEdit = layout.findViewById(R.id.interestBox);
		final EditText mDueDateEdit = layout.findViewById(R.id.dueDateBox);
		final CheckBox mReminderCheck = layout.findViewById(R.id.dayReminder);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
	    builder.setView(layout)
	    	   	.setTitle("Add New Debt")
	    	   	.setInverseBackgroundForced(true)
	       		.setPositiveButton("Add Debt", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {

	               }
	           })
	           .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                   dialog.cancel();
	               }
	           });
	    final AlertDialog alertDialog = builder.create();
	    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Replacing the positive button's listener after show keeps the dialog open when
                // input is invalid; it is dismissed only on success.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	// every field is checked so all errors are reported
                    	boolean valid = true;
                    	String creditor=null;
                    	// Creditor names must be unique; any positive result from the name lookup
                    	// counts as an existing creditor.
                    	if(!mCreditorEdit.getText().toString().equals("") ){
	                    	creditor = mCreditorEdit.getText().toString();
	                    	if(Database.getCreditorByName(creditor) > 0){
	                    		alertbox("Insert Debt Error", "Creditor already exsists.");
	                    		valid = false;
	                    	}
                    	}else{
                    		alertbox("Insert Debt Error", "Insert creditor name");
                    		valid = false;
                    	}
                    	int amountOwed = 0;
                    	if(!mOwedEdit.getText().toString().equals("") ){
	                    	// Converted to cents and rounded to the nearest cent. For example,
	                    	// "12.34" becomes 1234.
	                    	try {
	                    		// Any text that Double.valueOf cannot parse gets the same message
	                    		// as an empty field.
	                    		amountOwed = (int)Math.round(Double.valueOf(mOwedEdit.getText().toString())*100);
	                    	} catch (NumberFormatException e) {
	                    		alertbox("Insert Debt Error", "Insert debt amount owed");
	                    		valid = false;
	                    	}
                    	}else{
                    		alertbox("Insert Debt Error", "Insert debt amount owed");
	                    	valid = false;
                    	}
                    	int minPayment = 0;
                    	if(!mMinEdit.getText().toString().equals("") ){
	                    	try {
	                    		minPayment = (int)Math.round(Double.valueOf(mMinEdit.getText().toString())*100);
	                    	} catch (NumberFormatException e) {
	                    		alertbox("Insert Debt Error", "Insert Debt Minimum Payment");
	                    		valid = false;
	                    	}
                    	}else{
                    		alertbox("Insert Debt Error", "Insert Debt Minimum Payment");
	                    	valid = false;
                    	}
                    	double interestRate = 0;
                    	if(!mInterestEdit.getText().toString().equals("") ){
	                    	try {
	                    		interestRate = Double.valueOf(mInterestEdit.getText().toString());
	                    	} catch (NumberFormatException e) {
	                    		alertbox("Insert Debt Error", "Insert Debt Interst Rate.");
	                    		valid = false;
	                    	}
                    	}else{
	                    	alertbox("Insert Debt Error", "Insert Debt Interst Rate.");
	                    	valid = false;
                    	}
                    	// The due day must be 1 to 31; there is no check against the length of a
                    	// given month.
                    	int dueDate = 1;
                    	if(!mDueDateEdit.getText().toString().equals("") ){
	                    	int day = Integer.valueOf(mDueDateEdit.getText().toString());
	                    	if(day > 0 && day <= 31){
	                    		dueDate = day;
	                    	}else{
	                    		alertbox("Insert Debt Error", "Day is out of range.");
		                    	valid = false;
	                    	}
                    	}else{
                    		alertbox("Insert Debt Error", "Insert Debt Due Date");
	                    	valid = false;
                    	}
                    	
                    	int reminder = 0;
                    	if (mReminderCheck.isChecked())
                    		reminder = 1;
                    	
                    	// Only after every field is valid is the debt saved, so a rejected entry
                    	// leaves the database unchanged. The entry date is now in milliseconds,
                    	// which RecalculateDebt uses as the start of the first interest period.
                    	if (valid) {
                    		Debt newDebt = new Debt();
                    	
                    		newDebt.Creditor = creditor;
                    		newDebt.CurrentAmountOwed = newDebt.TotalAmountOwed = amountOwed;
                    		newDebt.MinimumPayment = minPayment;
                    		newDebt.InterestRate = interestRate;
                    		newDebt.PayDate = dueDate;
                    		newDebt.Reminder = reminder;
                    		newDebt.EntryDate = (new GregorianCalendar()).getTime().getTime();
                    	
                    		Database.saveDebt(newDebt);
                    		RecalculateDebt(newDebt);
                    		((DebtAdaptor)debtList.getAdapter()).getCursor().requery();
                    		debtList.invalidateViews();
        					buildGraph(); 
                    		alertDialog.dismiss();
                    	}
                       
                    }
                });
            }
        });
		alertDialog.show();
        }

    /**
     * The null checks cover calls made before onCreateView has created the banner.
     */
    public void hideAd(){
        if (mAdView != null)
            mAdView.setVisibility(View.GONE);
    }

    public void resumeAd(){
        if (mAdView != null)
            mAdView.setVisibility(View.VISIBLE);
        else
            Log.e("DEBT", "resumeAd: FAIL " );



    }
    /**
     * Shows a cancelable message dialog with a single OK button that closes it; the add-debt
     * dialog can show several of these at once, one per failed field.
     */
    protected void alertbox(String title, String mymessage)
    {
    	new AlertDialog.Builder(this.getActivity())
    	.setMessage(mymessage)
    	.setInverseBackgroundForced(true)
    	.setTitle(title)
    	.setCancelable(true)
    	.setNeutralButton(android.R.string.ok,
    			new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton){}
    	})
    	.show();
    }

}
