/*
 * Runs the payments screen: a fragment whose one-page pager lists recorded payments, with a
 * floating button that opens an add-payment dialog and an adaptive banner ad in a container row.
 * Adding, editing and deleting a payment each write through Database, pass the payment's debt to
 * DebtCalculation.RecalculateDebt, and then requery the payment list's cursor so the list redraws.
 * The dashboard and its nested PaymentsSectionFragment share the public paymentsFrag field, which
 * the page resets to itself when its view is built, so the dashboard refreshes the page that is
 * actually shown. Each dialog keeps its chosen date in a toDate field that a date picker listener
 * overwrites, and amounts are stored as whole cents.
 */
package com.zenvatix.debtsnowball;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Must be created through newInstance and hosted by ActivityDebtSnowball, because onAttach reads
 * the section number from the arguments and casts the activity to that type.
 */
public class PaymentDashboard extends Fragment {
    /**
     * Argument key for the section number this fragment belongs to.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    //------------------------View Pager Items--------------------------------------
    /**
     * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    //--------------------------Google Ads--------------------------------------
    private AdView mAdView;
    /**
     * Row from the layout that receives the AdView built in onCreateView; the banner is added to
     * it before the first load.
     */
    private TableRow adContainerView;

    //--------------------------Dashboard Variables---------------------------------
    private static ArrayList<Debt> debts;
    // Create a number formatter based on system settings.
    private static NumberFormat nf = NumberFormat.getInstance();
    private static TextView DebtText;
    private static TextView MonthsText;
    // Debt Tracking Variables for display
    private static long monthlyBudget = 0;
    private static long TotalDebt = 0;
    private static long TotalMin = 0;
    private static long TotalInterest = 0;
    private static int MonthsToDebtFree = 0;

    //============================== Payments Variables ================================
    public PaymentsSectionFragment paymentsFrag;

    // List of all debts to draw from
    private static ListView debtList;

    //============================= Payment Input Stuff ================================
    private int selector;
    /**
     * Date button of the most recently opened add-payment form; MakeNewPayment reassigns it for
     * each new dialog, and mDateSetListener writes the picked date onto it.
     */
    private Button mDateSelect;
    /**
     * Date the add-payment dialog will save: the moment the dialog opened, or midnight local time
     * of the day picked in the date picker.
     */
    private Date toDate;
    //==================================================================================

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PaymentDashboard newInstance(int sectionNumber) {
        // The section number goes into the arguments bundle so it is still there when the
        // framework recreates the fragment; onAttach reads it back.
        PaymentDashboard paymentFragment = new PaymentDashboard();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        paymentFragment.setArguments(args);

        return paymentFragment;
    }

    /**
     * Hides the banner without destroying it, so resumeAd can show it again; before onCreateView
     * has run mAdView is null and the call does nothing.
     */
    public void hideAd() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the banner again after hideAd; if no banner has been built yet it only logs an error
     * under the DEBT tag.
     */
    public void resumeAd() {
        if (mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            Log.e("DEBT", "resumeAd: FAIL ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment framework adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_payment_dash, container, false);

        // Formatting
        nf.setMinimumFractionDigits(2);
        // The shared static formatter is set to exactly two decimals with no grouping separators,
        // so 1234.5 formats as 1234.50; the settings apply to every use of nf in this class.
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);

        // initialize view pager
        mViewPager = rootView.findViewById(R.id.pager);
        // The pager may be absent from the layout; then no adapter is set and the payments page is
        // never shown.
        if (mViewPager != null) {
            // The child fragment manager is used because the page is nested in this fragment,
            // which is what lets the page reach this dashboard through getParentFragment.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mSectionsPagerAdapter);
        }
        // initialize payment fragment
        paymentsFrag = new PaymentsSectionFragment();

        // Add payment FAB
        FloatingActionButton fab = rootView.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh add-payment dialog; MakeNewPayment itself shows an alert
                // instead when there are no creditors.
                MakeNewPayment();
            }
        });
//------------------------------- Ad View ---------------------------------
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            // The initialization result is ignored; loading the banner below does not wait for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = rootView.findViewById(R.id.ad_view_container);

        // Create an AdView and set the ad unit ID on it.
        mAdView = new AdView(this.getActivity());
        // The ad unit comes from a string resource and must be set before loadAd, which runs in
        // loadBanner just below.
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(mAdView);
        loadBanner();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Each view gets its own banner, so the old one is released with its view.
        mAdView.destroy();
        super.onDestroyView();
    }

    /**
     * The banner is sized before it is requested, because the adaptive size depends on the current
     * screen width; this needs an attached activity.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // getAdSize computes the width in density-independent units from the display metrics.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    // Determine the screen width to use for the ad width.
    private AdSize getAdSize() {
        // Reads the metrics of the host activity's default display; getActivity() must be
        // non-null, so this only works while the fragment is attached.
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels are divided by density to get the width the adaptive size call expects; 1080
        // pixels at density 2.75 gives 392.7, truncated by the cast to 392.
        int adWidth = (int) (widthPixels / density);

        // The SDK chooses the banner height for that width in the current orientation.
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getActivity(),
                        adWidth);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        // Reports to the host activity which section is now attached, using the number newInstance
        // stored; a missing arguments bundle or a different host activity makes this line throw.
        super.onAttach(activity);
        ((ActivityDebtSnowball) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
    }

    /**
     * Builds and shows the add-payment dialog. A null creditor list from Database is taken to mean
     * there are no debts and only produces an alert.
     */
    private void MakeNewPayment() {
        if (Database.getCreditorString() != null) {
            // Setup Alertdialog stuff
            LayoutInflater factory = getActivity().getLayoutInflater();
            final View PaymentView = factory.inflate(R.layout.add_edit_payment, getActivity().findViewById(R.id.paymentMainLayout));
            final Spinner mCreditorSelect = PaymentView.findViewById(R.id.creditor_select);
            mDateSelect = PaymentView.findViewById(R.id.date_select);
            final EditText mPaymentAmount = PaymentView.findViewById(R.id.payment_amount_box);
            // set the spinner
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(),
                    R.layout.spiner, Database.getCreditorString());
            // The spinner lists the creditor names in the order Database.getCreditorString returns
            // them; the chosen name is turned back into an id on save.
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCreditorSelect.setAdapter(spinnerArrayAdapter);

            // Set Date selections, initially to current
            toDate = new GregorianCalendar().getTime();

            // The button shows the starting date in the device's default date style.
            DateFormat toUserFormat = DateFormat.getDateInstance();
            String toUserDate = toUserFormat.format(toDate);
            mDateSelect.setText(toUserDate);
            // ------------------Set button listeners--------------------
            mDateSelect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Get date from calendar
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    // set button type
                    selector = 1;

                    // The picker always opens on today's date, not on a date chosen earlier; its
                    // result arrives in mDateSetListener, which updates toDate and this button
                    // because selector was just set to 1.
                    DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                            mDateSetListener, year, month, day);
                    dpd.setInverseBackgroundForced(true);
                    dpd.show();
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(PaymentView)
                    .setTitle("Add New Payment")
                    .setInverseBackgroundForced(true)
                    .setPositiveButton("Add Payment", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // handled in the show listener so the dialog can stay open on errors
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            // The positive button only exists once the dialog is shown, so its real click handler
            // is attached in the show listener below.
            final AlertDialog PaymentDialog = builder.create();
            PaymentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    // Replacing the button's own click listener means the dialog no longer closes
                    // on its own; only the success path below calls dismiss.
                    Button b = PaymentDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Grab info from the dialog
                            int CreditorID = Database.getCreditorByName(mCreditorSelect
                                    .getItemAtPosition(mCreditorSelect.getSelectedItemPosition()).toString());

                            // The saved date is toDate in epoch milliseconds, so whatever the
                            // button shows at the moment of the click is what gets stored.
                            long paymentDate = toDate.getTime();
                            int amountPaid = 0;
                            // readyToGo becomes true only after the amount parses, so an empty or
                            // unreadable amount shows an alert and saves nothing.
                            boolean readyToGo = false;
                            // see if amount paid is empty
                            if (!mPaymentAmount.getText().toString().equals("")) {
                                // Amounts are stored as whole cents, so "12.5" becomes 1250,
                                // rounded to the nearest cent. Text that Double.valueOf cannot
                                // parse is refused like an empty amount.
                                try {
                                    // Double.valueOf also accepts forms such as 1e2, which is
                                    // stored as 10000 cents.
                                    amountPaid = (int) Math.round(Double.valueOf(mPaymentAmount.getText().toString()) * 100);
                                    readyToGo = true;
                                } catch (NumberFormatException e) {
                                    // The error alert opens over the payment dialog, which stays
                                    // open so the amount can be corrected.
                                    alertbox("Insert Payment Error", "Insert Payment Amount");
                                }

                            } else {
                                alertbox("Insert Payment Error", "Insert Payment Amount");
                            }

                            // Order on success: the payment is saved, its debt is reloaded by
                            // PaymentTo and passed to RecalculateDebt, then the list is refreshed
                            // and the dialog closed.
                            if (readyToGo) {
                                Payment currentPayment = new Payment();
                                currentPayment.PaymentTo = CreditorID;
                                currentPayment.DatePaid = paymentDate;
                                currentPayment.AmountPaid = amountPaid;

                                Database.savePayment(currentPayment);

                                Debt currentDebt = Database.getDebtById(currentPayment.PaymentTo);

                                DebtCalculation.RecalculateDebt(currentDebt);
                                // Reads the page's list through paymentsFrag, so the page must
                                // already have built its view; the page sets paymentsFrag to
                                // itself in onCreateView.
                                PaymentAdaptor paymentsList = (PaymentAdaptor) paymentsFrag.paymentList.getAdapter();
                                // Requery runs the cursor's query again so the new row appears,
                                // and invalidateViews redraws the rows already on screen.
                                paymentsList.getCursor().requery();
                                paymentsFrag.paymentList.invalidateViews();

                                // Reached only when the amount parsed.
                                PaymentDialog.dismiss();
                            }

                        }
                    });
                }
            });
            PaymentDialog.show();
        }else{
            // Shown when Database.getCreditorString returns null.
            alertbox("Cannot enter payment","There are no debts to enter a payment for.");
        }
    }

    // Show Alert Dialog
    protected void alertbox(String title, String mymessage) {
        // Shows a message with a single OK button; its listener is empty because a dialog button
        // closes the dialog by itself.
        new AlertDialog.Builder(getActivity())
                .setMessage(mymessage)
                .setInverseBackgroundForced(true)
                .setTitle(title)
                .setCancelable(true)
                .setNeutralButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
    }

    /**
     * Receives the day chosen in the picker. monthOfYear is zero-based, as GregorianCalendar
     * expects, so March 5 arrives as month 2 and becomes midnight local time on that day.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

            // Only selector value 1, set by the date button, is handled; any other value leaves
            // toDate and the button text unchanged.
            switch (selector) {
                case 1:
                    toDate = calendar.getTime();

                    DateFormat toUserFormat = DateFormat.getDateInstance();
                    String toUserDate = toUserFormat.format(toDate);

                    mDateSelect.setText(toUserDate);
                    break;
            }

        }
    };

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * With one page, the pager asks getItem only for position 0.
         */
        @Override
        public int getCount() {
            // Show 1 total page.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            //getItem is called to instantiate the fragment for the given page.
            //Return an instance of the appropriate fragment.
            switch(position) {
                case 0:
                    // Returns the dashboard's own page instance rather than a new one, so the
                    // add-payment code and the pager refer to the same fragment when the page is
                    // first created.
                    return paymentsFrag;
                default:
                    // No other position is reachable while getCount returns 1.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //return a String for the section title.
            switch (position) {
                case 0:
                    return "Recent Payments";
                // This title has no page behind it while getCount returns 1.
                case 1:
                    return "Payoff Chart";
            }
            return null;
        }
    }

//------------------------------------------------------------------------------------------------------
    public static class PaymentsSectionFragment extends Fragment {
        // Results list
        private ListView paymentList;
        /**
         * State for this page's edit dialog and date listener, kept apart from the dashboard
         * fields of the same names.
         */
        private int selector;
        private Button mDateSelect;
        private Date toDate;

        /**
         * The framework recreates fragments through a public no-argument constructor, so this one
         * must stay.
         */
        public PaymentsSectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.main_payments, container, false);
            // A page that the pager restored is the one shown, not the one the dashboard made anew.
            ((PaymentDashboard) getParentFragment()).paymentsFrag = this;

            // ---------------------------- Payments -----------------------------------
            //Assign listview array adapter
            paymentList = rootView.findViewById(R.id.paymentlist);

            // arrayAdaptor is used throughout to update the listview
            PaymentAdaptor paymentAdaptor = new PaymentAdaptor(getActivity(), Database.getPayments(), true);
            // The adapter is backed by the cursor from Database.getPayments; the add, edit and
            // remove paths refresh the list by requerying that cursor.
            paymentList.setAdapter(paymentAdaptor);
            // A long press on a payment row then calls onCreateContextMenu below.
            registerForContextMenu(paymentList);

            return rootView;
        }

        //-------------------- Context Menu for actions on Payment List ------------------------------------------------

        @Override
        public boolean onContextItemSelected(MenuItem item) {
            // The titles are the two added in onCreateContextMenu; returning false for anything
            // else lets the item be handled elsewhere.
            if (item.getTitle() == "Edit Payment") {
                editPayment(item);
            } else if (item.getTitle() == "Remove Payment") {
                removePayment(item);
            } else {
                return false;
            }
            return true;
        }

        /**
         * Opens an edit dialog filled in from the long-pressed row. The row is copied into a
         * Payment at once, including its _id, and that same object is what savePayment receives on
         * confirm.
         */
        private void editPayment(MenuItem item) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            // The list item at that position is the adapter's cursor, moved to the pressed row.
            Cursor cursor = (Cursor) paymentList.getItemAtPosition(info.position);

            final Payment paymentSelected = new Payment();
            paymentSelected.AmountPaid = cursor.getInt(cursor.getColumnIndexOrThrow("amountPaid"));
            paymentSelected.DatePaid = cursor.getLong(cursor.getColumnIndexOrThrow("datePaid"));
            paymentSelected.PaymentTo = cursor.getInt(cursor.getColumnIndexOrThrow("paymentTo"));
            paymentSelected.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

            // Setup Alertdialog stuff
            LayoutInflater factory = getActivity().getLayoutInflater();
            final View PaymentView = factory.inflate(R.layout.add_edit_payment, getActivity().findViewById(R.id.paymentMainLayout));
            final Spinner mCreditorSelect = PaymentView.findViewById(R.id.creditor_select);
            mDateSelect = PaymentView.findViewById(R.id.date_select);
            final EditText mPaymentAmount = PaymentView.findViewById(R.id.payment_amount_box);
            // set the spinner
            String[] myStringArray = new String[]{Database.getCreditor(paymentSelected.PaymentTo)};

            // The spinner offers only the payment's current creditor, so an edit cannot move a
            // payment to another debt.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(),
                    R.layout.spiner, myStringArray);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCreditorSelect.setAdapter(spinnerArrayAdapter);

            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
            // The stored date is shown in the medium date style of the device locale.
            final String dateS = df.format(new Date(paymentSelected.DatePaid));
            mDateSelect.setText(dateS);

            // set date from selected payment
            toDate = new GregorianCalendar().getTime();
            // toDate starts at the stored payment date, so saving without picking a date keeps it;
            // the amount box below shows the cents as a double, so 1250 appears as 12.5 and 1200
            // as 12.0.
            toDate.setTime(paymentSelected.DatePaid);
            // Set rest of form

            mPaymentAmount.setText(paymentSelected.AmountPaid / 100.0 + "");

            // ------------------Set options for date button--------------------
            mDateSelect.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Get date from calendar
                    Calendar c = Calendar.getInstance();
                    // The picker opens on the payment's stored date; paymentSelected.DatePaid
                    // changes only on save, so reopening it after a pick shows the stored date
                    // again.
                    c.setTimeInMillis(paymentSelected.DatePaid);
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    // set button type
                    selector = 1;

                    DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                            mDateSetListener, year, month, day);
                    dpd.setInverseBackgroundForced(true);
                    dpd.show();
                }
            });

            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(getActivity());
            builder.setView(PaymentView)
                    .setTitle("Edit Payment")
                    .setInverseBackgroundForced(true)
                    .setPositiveButton("Edit Payment", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // handled in the show listener so the dialog can stay open on errors
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            // As in the add dialog, the positive button is reachable only after show, so its
            // handler is attached in the show listener and it closes the dialog only on success.
            final AlertDialog PaymentDialog = builder.create();
            PaymentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    Button b = PaymentDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Grab info from the dialog
                            long paymentDate = toDate.getTime();

                            // Same parse-and-confirm pattern as the add dialog: nothing is saved
                            // unless the amount converts to cents.
                            int amountPaid = 0;
                            boolean readyToGo = false;
                            // see if amount paid is empty
                            if (!mPaymentAmount.getText().toString().equals("")) {
                                // This is the same cents conversion used when adding: the typed
                                // amount is multiplied by 100 and rounded to the nearest cent.
                                try {
                                    amountPaid = (int) Math.round(Double.valueOf(mPaymentAmount.getText().toString()) * 100);
                                    readyToGo = true;
                                } catch (NumberFormatException e) {
                                    alertbox("Insert Payment Error", "Insert Payment Amount");
                                }

                            } else {
                                alertbox("Insert Payment Error", "Insert Payment Amount");
                            }

                            if (readyToGo) {
                                // The debt is loaded before the payment changes; after the save it
                                // goes through RecalculateDebt and then DebtCalculation.buildDebt
                                // also runs, a call the add and remove paths do not make.
                                Debt currentDebt = Database.getDebtById(paymentSelected.PaymentTo);
                                paymentSelected.AmountPaid = amountPaid;
                                paymentSelected.DatePaid = paymentDate;

                                Database.savePayment(paymentSelected);
                                DebtCalculation.RecalculateDebt(currentDebt);
                                DebtCalculation.buildDebt();

                                // Only the requery is done here; the list redraws from the
                                // cursor's refreshed data.
                                PaymentAdaptor paymentsList = (PaymentAdaptor) paymentList.getAdapter();
                                paymentsList.getCursor().requery();

                                // Reached only when the amount parsed.
                                PaymentDialog.dismiss();
                            }

                        }
                    });
                }
            });
            PaymentDialog.show();
        }

        // Show Alert Dialog
        protected void alertbox(String title, String mymessage) {
            // Same OK-only message dialog as the dashboard's alertbox, built from this page's
            // activity.
            new AlertDialog.Builder(getActivity())
                    .setMessage(mymessage)
                    .setInverseBackgroundForced(true)
                    .setTitle(title)
                    .setCancelable(true)
                    .setNeutralButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).show();
        }

        /**
         * Same handling as the dashboard's date listener, but it writes this page's toDate and
         * date button.
         */
        private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

                switch (selector) {
                    case 1:
                        toDate = calendar.getTime();

                        DateFormat toUserFormat = DateFormat.getDateInstance();
                        String toUserDate = toUserFormat.format(toDate);

                        mDateSelect.setText(toUserDate);
                        break;
                }
            }
        };

        /**
         * Asks for confirmation first; the row is read from the list only when Delete is pressed,
         * using the menu info captured with the long press.
         */
        private void removePayment(MenuItem item) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Delete Payment? This will remove a payment made on a debt.")
                    .setInverseBackgroundForced(true)
                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                                    .getMenuInfo();
                            Cursor cursor = (Cursor) paymentList.getItemAtPosition(info.position);


                            Payment paymentSelected = new Payment();
                            paymentSelected.PaymentTo = cursor.getInt(cursor.getColumnIndexOrThrow("paymentTo"));
                            paymentSelected.AmountPaid = cursor.getInt(cursor.getColumnIndexOrThrow("amountPaid"));
                            paymentSelected.DatePaid = cursor.getInt(cursor.getColumnIndexOrThrow("datePaid"));
                            paymentSelected.InterestPaid = cursor.getInt(cursor.getColumnIndexOrThrow("interestPaid"));
                            paymentSelected.PrinciplePaid = cursor.getInt(cursor.getColumnIndexOrThrow("principlePaid"));

                            // The debt is fetched while the cursor still points at the row; the
                            // payment is then deleted by the row's _id, and the debt is
                            // recalculated afterwards.
                            Debt currentDebt = Database.getDebtById(paymentSelected.PaymentTo);
                            Database.deletePayment(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));

                            DebtCalculation.RecalculateDebt(currentDebt);
                            PaymentAdaptor paymentsList = (PaymentAdaptor) paymentList.getAdapter();

                            // Requery drops the deleted row from the cursor, and invalidateViews
                            // redraws the visible rows.
                            paymentsList.getCursor().requery();

                            paymentList.invalidateViews();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling closes the confirmation without touching the database.
                            dialog.cancel();
                        }
                    });
            final AlertDialog RemovePayment = builder.create();
            RemovePayment.show();
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(menu, v, menuInfo);
            // The menu is built only for the payment list. Both items use the list's id as their
            // item id, so onContextItemSelected tells them apart by title.
            if (v.getId() == R.id.paymentlist) {
                menu.setHeaderTitle("Payment Options");
                menu.add(0, v.getId(), 0, "Edit Payment");
                menu.add(0, v.getId(), 0, "Remove Payment");
            }
        }
    }
}
