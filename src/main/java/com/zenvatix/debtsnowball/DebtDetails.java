/*
 * Shows one debt, chosen by the "debtID" intent extra, across three pager tabs: details, payment
 * schedule and a balance chart. The static buildGraph method does the central work. It reloads the
 * debt and its recorded payments, recalculates each payment's split between interest and
 * principal, appends projected payments from DebtCalculation, and fills whichever views exist at
 * that moment. The fragments store their views in the shared static fields and then call
 * buildGraph, so it runs several times and checks each view for null. Money is held as whole cents
 * and divided by 100 for display.
 */
package com.zenvatix.debtsnowball;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LineGraphView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

public class DebtDetails extends AppCompatActivity {
	/**
	 * Held statically so the static helpers (buildGraph, dpToPixels) can reach resources and
	 * create views without an activity instance; it must be set before any of them run.
	 */
	private static Context context;
	/**
	 * Static, so if the extra is missing it keeps whatever value an earlier launch left.
	 */
	private static int debtID;
	public static LinearLayout chart;
	public static ListView paymentList;
	public static TextView CredName;
	public static TextView Balance;
	public static TextView InitialOwed;
	public static TextView InterestGained;
	public static TextView InterestPaid;
	public static TextView PrinciplePaid;
	public static TextView InterestRate;
	public static TextView MinPayment;
	private static FloatingActionButton fabNew;
	/**
	 * Recorded payments only, in database order; the x-axis label formatter uses the last one's
	 * date as the base for estimated dates.
	 */
	private static ArrayList<Payment> payments;
	/**
	 * Recorded payments followed by projected ones; index j is plotted at chart x = j + 1 and is
	 * also the schedule list's row j.
	 */
	private static ArrayList<Payment> debtPayments;
	private TextView DebtBudget;
	/**
	 * Shared by every display in the process; onCreate sets it to exactly two decimals with no
	 * grouping.
	 */
	private static NumberFormat nf = NumberFormat.getInstance();
	private static TextView MonthsText;
	private static TextView DebtText;
	private DateFormat df;
	private static LineGraphView graphView;
        private TableRow adContainerView;
    private AdView mAdView;
	private static boolean builtList = false;

	private SectionsPagerAdapter mSectionsPagerAdapter;

    private DebtsDetailsFragment debtDetailsFragment;
    private PaymentsScheduleFragment paymentScheduleFragment;
    private ChartSectionFragment chartFragment;

	private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // A debt ID that isn't numeric makes Integer.valueOf throw NumberFormatException.
        if(extras.getString("debtID") != null) {
	        debtID = Integer.valueOf(extras.getString("debtID"));
        }

	    context = getApplicationContext();

	    // With these settings 1234.5 formats as "1234.50", and 1234567.0 as "1234567.00" with no
	    // thousands separators.
	    nf.setMinimumFractionDigits(2);
	    nf.setMaximumFractionDigits(2);
	    nf.setGroupingUsed(false);
	    df = DateFormat.getDateInstance(DateFormat.MEDIUM);

        setContentView(R.layout.fragment_activity_debt_details);

	    // These two views live in the activity layout, and buildGraph writes them without a null
	    // check, so they must be found before buildGraph runs.
	    MonthsText = findViewById(R.id.monthsToDebtFree);
	    DebtText = findViewById(R.id.totalDebt);

	    // Create the fragments for each of the three
	    // primary sections of the activity.

                debtDetailsFragment = new DebtsDetailsFragment();
                paymentScheduleFragment = new PaymentsScheduleFragment();
                chartFragment = new ChartSectionFragment();

	    // Set up the ViewPager with the sections adapter.
	    mViewPager = findViewById(R.id.pager);
                if (mViewPager != null) {
		    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

                    mViewPager.setAdapter(mSectionsPagerAdapter);
                }
        // Initialize the Mobile Ads SDK.

	    MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The banner is created in code and added to this container; loadBanner must set its size
        // before the ad is requested.
        adContainerView = findViewById(R.id.ad_view_container);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(mAdView);
        loadBanner();

	    // Fragment views usually don't exist yet at this point, so this call mainly fills the two
	    // summary texts; each fragment calls buildGraph again once its views are in place.
	    buildGraph();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


	/**
	 * Multiplies by screen density and truncates, e.g. 10 dp at density 2.625 gives 26 px; needs
	 * context set by onCreate.
	 */
	public static int dpToPixels(float dp)
	{
		Resources r = context.getResources();
		return (int) (dp * r.getDisplayMetrics().density);
	}

    /** Load a banner ad. */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /** Determine the adaptive ad size from the screen width. */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // The banner width in dp is widthPixels / density, e.g. 1080 px at density 2.625 gives 411
        // dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, (int) (adWidthPixels / density));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner created in onCreate.
        mAdView.destroy();
    }

	
	/**
	 * Replays the debt's payments in database order from zeroed totals. Each payment accrues
	 * simple daily interest on the running balance (original amount + interest so far − paid so
	 * far) over the days since the previous payment, or since the entry date for the first one.
	 * The payment covers that interest first and the rest goes to principal. Example: 100000 cents
	 * at 12% for 30 days gives 100000 × 0.12 / 365 × 30 = 986.3, stored as 986; a 5000 payment
	 * splits into 986 interest and 4014 principal.
	 */
	private static void RecalculateDebt(Debt debt) {
		debt.TotalAmountPaid = 0;
		debt.InterestGained = 0;
		debt.PrinciplePaid = 0;
		debt.InterstPaid = 0;
		// With no payments the loop is skipped, so the saved balance stays at the original amount.
		debt.TotalAmountOwed = debt.CurrentAmountOwed;

		ArrayList<Payment> debtPayments = Database.GetPaymentsOfDebt(debt.id);
		for(int i = 0; i < debtPayments.size(); i++) {
			Payment payment = debtPayments.get(i);
			long interestOwed;
			if(i == 0) {
				// The int cast drops any fraction of a cent, so interest is always rounded down.
				interestOwed = (int) ((debt.CurrentAmountOwed + debt.InterestGained - debt.TotalAmountPaid) *
					              (debt.InterestRate / 100.0 / 365) *
					              daysBetween(new Date(debt.EntryDate), new Date(payment.DatePaid)));
			} else {
				interestOwed = (int) ((debt.CurrentAmountOwed + debt.InterestGained - debt.TotalAmountPaid) *
					                     (debt.InterestRate / 100.0 / 365) *
					                     daysBetween(new Date(debtPayments.get(i - 1).DatePaid), new Date(payment.DatePaid)));
			}
			debt.InterestGained += interestOwed;
			// If a payment doesn't cover the interest, all of it counts as interest; the unpaid
			// part stays in InterestGained and so raises the next payment's base.
			if(payment.AmountPaid > interestOwed) {
				debt.InterstPaid += interestOwed;
				debt.PrinciplePaid += payment.AmountPaid - interestOwed;
				payment.InterestPaid = interestOwed;
				payment.PrinciplePaid = payment.AmountPaid - interestOwed;
			} else {
				debt.InterstPaid += payment.AmountPaid;
				payment.InterestPaid = payment.AmountPaid;
				payment.PrinciplePaid = 0;
			}
			// Owed is original plus all accrued interest; the outstanding balance shown later is
			// this minus TotalAmountPaid.
			debt.TotalAmountOwed = debt.InterestGained + debt.CurrentAmountOwed;
			debt.TotalAmountPaid += payment.AmountPaid;
			// Each payment is saved with its new split, and the debt totals are saved once after
			// the loop.
			Database.savePayment(payment);
		}
		Database.saveDebt(debt);
	}

	private static void buildGraph() {
		// Loaded before RecalculateDebt runs, which fetches and saves its own list of payment
		// objects.
		payments = Database.GetPaymentsOfDebt(debtID);
		Debt debt = Database.getDebtById(debtID);

		debtPayments = new ArrayList<Payment>();

		// Projected future payments, listed after the recorded ones in debtPayments.
		ArrayList<Payment> paymentsEnd = DebtCalculation.getPayments(debt);

		RecalculateDebt(debt);

		// Running balance for the recorded payments, e.g. 100000 + 986 interest − 5000 paid leaves
		// remaining = 95986 on that payment.
		long balance = debt.CurrentAmountOwed;
		long totalInterest = 0;
		for(int i = 0; i < payments.size(); i++) {
			balance += payments.get(i).InterestPaid - payments.get(i).AmountPaid;
			totalInterest += payments.get(i).InterestPaid;
			payments.get(i).remaining = balance;
			debtPayments.add(payments.get(i));
		}

		// Projected entries are appended as they are; the loop only adds their interest to the
		// total.
		for(int i = 0; i < paymentsEnd.size(); i++) {
			debtPayments.add(paymentsEnd.get(i));
			totalInterest +=  paymentsEnd.get(i).InterestPaid;
			balance += paymentsEnd.get(i).InterestPaid - paymentsEnd.get(i).AmountPaid;
		}

		// Only changes this in-memory object, since RecalculateDebt already saved the debt; a zero
		// minimum then displays as 0.01.
		if(debt.MinimumPayment <= 0) debt.MinimumPayment = 1;
		long TotalDebt = (debt.TotalAmountOwed - debt.TotalAmountPaid);

		graphView = new LineGraphView(context , "") {
			@Override
			protected String formatLabel(double value, boolean isValueX) {
				if (isValueX) {

					// Payment j is plotted at x = j + 1, so x - 1 indexes debtPayments. An entry
					// is labelled with its own date only when its DatePaid is set.
					int paymentSize = debtPayments.size();
					int payMadeSize = payments.size();
					if((int)value > 0 && (int)value <= paymentSize) {
						if(debtPayments.get((int) value - 1).DatePaid > 0) {
							return DateFormat.getDateInstance(DateFormat.SHORT).format(debtPayments.get((int) value - 1).DatePaid);
						 }
					}
					// Dates beyond the known payments are estimated one month apart
					Calendar cal = Calendar.getInstance();
					// With 3 recorded payments, x = 5 is shown as two months after the last
					// recorded date; with none, x counts months from the entry date.
					if(payMadeSize > 0) {
						cal.setTimeInMillis(payments.get(payments.size() - 1).DatePaid);
						cal.add(Calendar.MONTH, (int)value - payments.size());
					} else {
						cal.setTimeInMillis(debt.EntryDate);
						cal.add(Calendar.MONTH, (int) value);
					}
					return DateFormat.getDateInstance(DateFormat.SHORT).format(cal.getTime());
				} else {

					// Y values are already in currency units, so 1234.5 shows as 1234.50 after the symbol.
					return Settings.CurrencySymbol + nf.format(value);
				}
			}
		};

		// Only set once the details fragment has inflated its view; all eight fields are assigned
		// together in that fragment, so checking one is enough.
		if(CredName != null) {
			CredName.setText(debt.Creditor);
			// Cents to currency, e.g. 95986 shows as the currency symbol followed by 959.86.
			Balance.setText(Settings.CurrencySymbol + nf.format((debt.TotalAmountOwed - debt.TotalAmountPaid) / 100.0));
			InitialOwed.setText(Settings.CurrencySymbol + nf.format(debt.CurrentAmountOwed / 100.0));
			InterestGained.setText(Settings.CurrencySymbol + nf.format(debt.InterestGained / 100.0));
			InterestPaid.setText(Settings.CurrencySymbol + nf.format(debt.InterstPaid / 100.0));
			PrinciplePaid.setText(Settings.CurrencySymbol + nf.format(debt.PrinciplePaid / 100.0));
			MinPayment.setText(Settings.CurrencySymbol + nf.format(debt.MinimumPayment / 100.0));
			// The rate is a percentage, not cents, so it is formatted without dividing by 100.
			InterestRate.setText(nf.format(debt.InterestRate) + "%");
		}

			// One point more than the payments: point 0 is the original amount at x = 0, and point
			// j + 1 is debtPayments[j].remaining.
			GraphView.GraphViewData[] graphViewDatas = new GraphView.GraphViewData[debtPayments.size() + 1];

			graphViewDatas[0] = new GraphView.GraphViewData(0, debt.CurrentAmountOwed / 100.0f);
			for (int j = 0; j < debtPayments.size(); j++) {
				graphViewDatas[j + 1] = new GraphView.GraphViewData(j + 1, debtPayments.get(j).remaining / 100.0f);
			}

			Random rnd = new Random();

			// The colour changes on every rebuild: red 0–254, green and blue 0–124 each.
			GraphView.GraphViewStyle style = new GraphView.GraphViewStyle(Color.rgb(rnd.nextInt(255), rnd.nextInt(125), rnd.nextInt(125)), 2);

			GraphView.GraphViewSeries myseries = new GraphView.GraphViewSeries(debt.Creditor, style, graphViewDatas);

			graphView.addSeries(myseries); // data

			graphView.setLegendAlign(GraphView.LegendAlign.TOP);
			// Shows the whole range from the starting point to the last payment.
			graphView.setViewPort(0, debtPayments.size());
			graphView.setShowLegend(true);

			if (chart != null) {

				// Clears the previous graph so repeated buildGraph calls don't stack charts.
				chart.removeAllViews();
				chart.addView(graphView);
			}
			if(paymentList != null) {
				// Filled only once the schedule fragment has stored its list view in the static
				// field.
				final ScheduleAdaptor adaptor = new ScheduleAdaptor(context, 0, debtPayments);
				paymentList.setAdapter(adaptor);
				adaptor.notifyDataSetChanged();
			}
		// Counts recorded and projected entries together.
		MonthsText.setText("Estimated number of payments: " + debtPayments.size());

				// Total of outstanding principal plus interest from both recorded and projected
				// payments, in currency units.
				DebtText.setText("Total: " + Settings.CurrencySymbol + nf.format((TotalDebt + totalInterest) / 100.0) + " (Interest: " + Settings.CurrencySymbol + nf.format(totalInterest / 100.0) + ")");
	}



	/**
	 * Strips the time of day from both dates, then steps forward one day at a time until d1
	 * reaches d2. It returns 0 when d2 is the same day or earlier; 23:00 one day to 01:00 the next
	 * counts as 1. The loop runs once per day counted.
	 */
	public static int daysBetween(Date d1, Date d2){

		Calendar setDate = getDatePart(d1);
		Calendar currentDate = getDatePart(d2);
		int days = 0;

		while(setDate.before(currentDate)) {
			setDate.add(Calendar.DATE, 1);
			days++;
		}
		return days;
	}

/**
 * Used for removing the time component from a date
 */
public static Calendar getDatePart(Date date){
    // Uses the default time zone, so midnight is local midnight.
    Calendar cal = Calendar.getInstance();       // get calendar instance
    cal.setTime(date);                            // set cal to date
    cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
    cal.set(Calendar.MINUTE, 0);                 // set minute in hour
    cal.set(Calendar.SECOND, 0);                 // set second in minute
    cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

    return cal;                                  // return the date part
}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow just closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
    /**
     * A fragment showing the details of the selected debt.
     */
    public static class  DebtsDetailsFragment extends Fragment {

	    /**
	     * Fragments need a public no-argument constructor so the framework can recreate them.
	     */
	    public DebtsDetailsFragment() {
	    }
		private DatePickerDialog.OnDateSetListener mDateSetListener;

	    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.debt_details, container, false);
	        CredName = rootView.findViewById(R.id.credName);
	        Balance = rootView.findViewById(R.id.balance);
	        InitialOwed = rootView.findViewById(R.id.initalOwed);
	        InterestGained = rootView.findViewById(R.id.interestGained);
	        InterestPaid = rootView.findViewById(R.id.interestPaid);
	        PrinciplePaid = rootView.findViewById(R.id.principlePaid);
	        InterestRate = rootView.findViewById(R.id.interest_rate);
	        MinPayment = rootView.findViewById(R.id.min_payment);

	        fabNew = rootView.findViewById(R.id.add_fab);

	        fabNew.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View view) {
			        MakeNewPayment();
		        }
	        });

	        buildGraph();
            return rootView;
        }



	    /**
	     * Date of the payment being entered; it starts as today whenever the dialog opens.
	     */
	    private Date toDate;
	    private Button mDateSelect;
		/**
		 * Set to 1 when the picker opens; onDateSet ignores any other value.
		 */
		private int selector;
	    private EditText mPaymentAmount;
		/**
		 * Builds and shows the add-payment dialog; the guard shows an alert instead when the
		 * database has no creditor data.
		 */
		private void MakeNewPayment() {
			if(Database.getCreditorString() != null) {

				LayoutInflater inflater = getActivity().getLayoutInflater();
				View layout = inflater.inflate(R.layout.add_edit_payment,
						getActivity().findViewById(R.id.paymentMainLayout));
				final Spinner mCreditorSelect = layout.findViewById(R.id.creditor_select);
				// The spinner holds only this debt's creditor, so a new payment always goes to it.
				String[] creditors = {Database.getCreditor(debtID)};
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
						R.layout.spiner, creditors);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mCreditorSelect.setAdapter(dataAdapter);


				mDateSelect = layout.findViewById(R.id.date_select);
				mPaymentAmount = layout.findViewById(R.id.payment_amount_box);

				// get Today's Date
				GregorianCalendar curDate = new GregorianCalendar();
				toDate = curDate.getTime();

				String todaysDate = DateFormat.getDateInstance().format(toDate);
				mDateSelect.setText(todaysDate);
				mDateSelect.setOnClickListener(new View.OnClickListener() {
					                               public void onClick(View v) {

						                               // Get Current Date
						                               final Calendar c = Calendar.getInstance();
						                               int mYear = c.get(Calendar.YEAR);
						                               int mMonth = c.get(Calendar.MONTH);
						                               int mDay = c.get(Calendar.DAY_OF_MONTH);
						                               // The picker always opens at today, not at a date
						                               // picked earlier.
						                               DatePickerDialog dpd = new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay);
						                               dpd.setInverseBackgroundForced(true);
						                               dpd.show();
						                               selector = 1;
					                               }
				                               }
				);
				// Assigned after the click handler is attached, but the handler only reads it when
				// clicked, by which time this is set.
				mDateSetListener = new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
					                      int monthOfYear, int dayOfMonth) {
						GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
						if (selector == 1) {
							toDate = calendar.getTime();
							String datePickerDate = DateFormat.getDateInstance().format(toDate);
							mDateSelect.setText(datePickerDate);

						} else {
							return;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setView(layout)
						.setTitle("Add New Payment")
						.setInverseBackgroundForced(true)
						.setPositiveButton("Add Payment", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				final AlertDialog PaymentDialog = builder.create();
				// Replace the positive button's handler so the dialog stays open on invalid input
				PaymentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(final DialogInterface dialog) {
						Button b = PaymentDialog.getButton(AlertDialog.BUTTON_POSITIVE);
						b.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
									Date paidTime;
									int amountPaid;
									int creditorId;
									// Resolves the creditor id from the name shown in the spinner.
									creditorId = Database.getCreditorByName(mCreditorSelect.getItemAtPosition(mCreditorSelect.getSelectedItemPosition()).toString());
									paidTime = toDate;
									// Each break out of this labelled block leaves the dialog open
									// after showing an error.
									future:
									{
										boolean good = false;
										if (!mPaymentAmount.getText().toString().equals("")) {
											// Converts dollars to cents, rounding to the nearest
											// cent, so "25.5" becomes 2550.
											try {
												amountPaid = (int) Math.round(Double.valueOf(mPaymentAmount.getText().toString()) * 100);
											} catch (NumberFormatException e) {
												alertbox("Insert Payment Error", "Insert Payment Amount");
												break future;
											}
											good = true;
										} else {
											alertbox("Insert Payment Error", "Insert Payment Amount");
											amountPaid = 0;
											break future;
										}
										if (good) {
											Payment payment = new Payment();
											payment.PaymentTo = creditorId;
											payment.DatePaid = paidTime.getTime();
											payment.AmountPaid = amountPaid;
											Database.savePayment(payment);

											// After saving, totals are recalculated and the
											// overall state rebuilt before this screen is redrawn.
											Debt debt = Database.getDebtById(payment.PaymentTo);
											DebtCalculation.RecalculateDebt(debt);
											DebtCalculation.buildDebt();
											buildGraph();
											// Closes only after a payment is saved.
											PaymentDialog.dismiss();
										}
									}
							}
						});
					}});

				// Display the alert dialog on interface
				PaymentDialog.show();
			} else {
				alertbox("Cannot enter payment", "There are no debts to enter a payment for.");
			}
		}
	    /**
	     * Shows a simple message; the OK button just closes it.
	     */
	    protected void alertbox(String title, String mymessage) {
		    new AlertDialog.Builder(getActivity())
				    .setMessage(mymessage)
				    .setInverseBackgroundForced(true)
				    .setTitle(title)
				    .setCancelable(true)
				    .setNeutralButton(android.R.string.ok,
						    new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int whichButton) {
							    }
						    })
				    .show();
	    }
    }

	/**
	 * Only stores the list view; it gets its adapter on a later buildGraph call, e.g. from another
	 * fragment's onCreateView or after a payment is added.
	 */
	public static class PaymentsScheduleFragment extends Fragment  {
        public PaymentsScheduleFragment() {
        }

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.payment_schedual, container, false);

			paymentList = rootView.findViewById(R.id.paymentlist);
			return rootView;
		}
	}

	/**
	 * Stores the chart container, then rebuilds so the graph appears inside it.
	 */
	public static class ChartSectionFragment extends Fragment {
        public ChartSectionFragment() {
        }

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.main_chart, container, false);

			chart = rootView.findViewById(R.id.chart);
			buildGraph();
			return rootView;
		}

	}

    /**
     * An inner (non-static) class so it can return the activity's three fragment instances.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0–2 return the fragments created in onCreate; getCount limits the pager to
         * those positions.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return debtDetailsFragment;

                case 1:
                    return paymentScheduleFragment;

                case 2:
                    return chartFragment;

            }
            return null;
        }



        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Debt Details";

                case 1:
                    return "Payment Schedule";

                case 2:
                    return "Debt Chart";

            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }



}
