package com.zenvatix.debtsnowball;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This fragment shows the debt list and the add menu. After every change it saves, recalculates,
 * requeries the list and rebuilds the chart.
 */
public class DebtsSectionFragment extends Fragment {


    // Debts List
    private ListView debtList;

    //AD Stuff
    private AdLoader mAdView;

    /**
     * This is reassigned every time the view is created, so it refers to the activity that hosts
     * the most recent view.
     */
    public static FragmentActivity context;

    //New Debt fabs
    FloatingActionButton fabNew;
    FloatingActionButton fabNewDebt;
    FloatingActionButton fabNewPayment;
    //New Debt fab text views
    TextView addDebtText;
    TextView addPaymentnText;
    /**
     * This tracks whether the debt and payment buttons are expanded. It starts false to match the
     * views hidden in onCreateView, and each tap on fabNew flips it.
     */
    Boolean isAllFabsVisible;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.main_debts, container, false);
        // A page that the pager restored is the one shown, not the one the dashboard made anew.
        ((DebtDashboard) getParentFragment()).debtSection = this;

        //set current app context
        context = getActivity();

        //set debt list and find fabs as variables
        debtList = rootView.findViewById(R.id.debtlist);
        fabNew = rootView.findViewById(R.id.add_fab);
        fabNewDebt = rootView.findViewById(R.id.add_debt_fab);
        fabNewPayment = rootView.findViewById(R.id.add_payment_fab);
        //set New Debt Fab text views as variables
        addDebtText = rootView.findViewById(R.id.add_debt_action_text);
        addPaymentnText = rootView.findViewById(R.id.add_payment_action_text);
        // set the FABs not visible
        fabNewDebt.setVisibility(View.GONE);
        fabNewPayment.setVisibility(View.GONE);
        addDebtText.setVisibility(View.GONE);
        addPaymentnText.setVisibility(View.GONE);

        // Create Debt List
        DebtAdaptor mDebtAdapter = new DebtAdaptor(getActivity(), Database.getDebts(), true);

        //set adapter and context menu
        debtList.setAdapter(mDebtAdapter);
        // Registering the list lets a long-press open the debt menu built in onCreateContextMenu.
        registerForContextMenu(debtList);

        //Onclick opens the Debt Details activity to give a breakdown of that debt
        debtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                // The list's adapter is cursor-based (getCursor is called on it elsewhere), so the
                // item at a position is the Cursor moved to that row.
                Cursor cursor = (Cursor) debtList.getItemAtPosition(position);
                Debt debt = new Debt();

                debt.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

                Intent intent = new Intent(getActivity(), DebtDetails.class);
                // The id is sent as a String extra, so it has to be read back as a String and
                // parsed.
                intent.putExtra("debtID", debt.id + "");
                startActivity(intent);

            }

        });

        //New Record FAB onclick
        isAllFabsVisible = false;
        fabNew.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isAllFabsVisible) {
                            //expand debt and payment fabs
                            fabNewDebt.show();
                            fabNewPayment.show();
                            //set drawable icons
                            fabNewDebt.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_add_white_24dp));
                            fabNewPayment.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_add_white_24dp));
                            // While the menu is open, the main button shows a close icon, and it
                            // goes back to the add icon when the menu collapses.
                            fabNew.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_baseline_close_24));
                            //show text views
                            addDebtText.setVisibility(View.VISIBLE);
                            addPaymentnText.setVisibility(View.VISIBLE);
                            isAllFabsVisible = true;
                        } else {
                            //hide debt and payment fabs
                            fabNewDebt.hide();
                            fabNewPayment.hide();
                            fabNew.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_add_white_24dp));
                            //hide text views
                            addDebtText.setVisibility(View.GONE);
                            addPaymentnText.setVisibility(View.GONE);
                            isAllFabsVisible = false;
                        }
                    }
                });
        //Debt fab onclick
        fabNewDebt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MakeNewDebt();
                    }
                });
        //payment fab onclick
        fabNewPayment.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MakeNewPayment();
                    }
                });

        Log.e("BUILD", "DEBT SECTION HERE");

        return rootView;
    }


    //Listener for debt and payment list
    @Override
    public boolean onContextItemSelected(MenuItem item) {


        // Every menu item shares the list's view id as its item id, so the title string is the
        // only thing that tells the actions apart. These titles must stay identical to the ones
        // added in onCreateContextMenu.
        if (item.getTitle() == "Edit Debt") {
            editDebt(item);
        } else if (item.getTitle() == "Remove Debt") {
            removeDebt(item);
        } else if (item.getTitle() == "Edit Payment") {
        } else if (item.getTitle() == "Remove Payment") {
        } else {
            return false;
        }

        return true;
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //debts list
        if (v.getId() == R.id.debtlist) {
            //set Menu title and options
            menu.setHeaderTitle("Debt Options");
            // These titles double as the action keys checked in onContextItemSelected. Renaming
            // one here means renaming it there too.
            menu.add(0, v.getId(), 0, "Edit Debt");
            menu.add(0, v.getId(), 0, "Remove Debt");
        }

        //payment list
        if (v.getId() == R.id.paymentlist) {
            //set menu title and options
            menu.setHeaderTitle("Payment Options");
            menu.add(0, v.getId(), 0, "Edit Payment");
            menu.add(0, v.getId(), 0, "Remove Payment");
        }

    }

    //Select Debt from the Debt List and edit
    private void editDebt(MenuItem item) {
        //debt
        final Debt debt = new Debt();
        //create what our list item selected is
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // get the exact instance of our selected debt
        final Cursor cursor = (Cursor) debtList.getItemAtPosition(info.position);


        //get debt information from debt in database
        debt.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        debt.Creditor = cursor.getString(cursor.getColumnIndexOrThrow("creditor"));
        debt.InitialAmountOwed = cursor.getInt(cursor.getColumnIndexOrThrow("initialAmountOwed"));
        debt.CurrentAmountOwed = cursor.getInt(cursor.getColumnIndexOrThrow("currentAmountOwed"));
        debt.TotalAmountOwed =cursor.getInt(cursor.getColumnIndexOrThrow("totalAmountOwed"));
        // The interest rate is kept as a plain double, unlike the money fields, which are in
        // cents.
        debt.InterestRate = cursor.getDouble(cursor.getColumnIndexOrThrow("interestRate"));
        debt.EntryDate = cursor.getLong(cursor.getColumnIndexOrThrow("entryDate"));
        debt.MinimumPayment = cursor.getInt(cursor.getColumnIndexOrThrow("minPayment"));
        debt.InterestGained = cursor.getInt(cursor.getColumnIndexOrThrow("interestGained"));
        debt.InterstPaid = cursor.getInt(cursor.getColumnIndexOrThrow("interestPaid"));
        debt.PrinciplePaid = cursor.getInt(cursor.getColumnIndexOrThrow("principlePaid"));
        debt.Reminder = cursor.getInt(cursor.getColumnIndexOrThrow("reminder"));
        debt.PayDate = cursor.getInt(cursor.getColumnIndexOrThrow("dueDate"));
        debt.TotalAmountPaid = cursor.getInt(cursor.getColumnIndexOrThrow("amountPaid"));


        //inflate debt edit dialogue
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.add_edit_debt, getActivity().findViewById(R.id.debtMainLayout));

        //get and set text fields for set creditor
        final EditText mCreditorEdit = v.findViewById(R.id.creditorBox);
        final EditText mOwedEdit = v.findViewById(R.id.amountOwedBox);
        final EditText mMinEdit = v.findViewById(R.id.minPaymentBox);
        final EditText mInterestEdit = v.findViewById(R.id.interestBox);
        final EditText mDueDateEdit = v.findViewById(R.id.dueDateBox);
        final CheckBox mReminderCheck = v.findViewById(R.id.dayReminder);

        //sets the text in the edit boxes
        mCreditorEdit.setText(debt.Creditor);
        // Stored cents are shown as dollars, so 1234 is shown as "12.34". The save path multiplies
        // by 100 to get back to cents.
        mOwedEdit.setText(debt.CurrentAmountOwed /100.0+ "");
        mMinEdit.setText(debt.MinimumPayment/100.0 + "");
        mInterestEdit.setText(debt.InterestRate + "");
        mDueDateEdit.setText(debt.PayDate + "");
        //if there is no reminder set for the creditor this will not be checked
        if (debt.Reminder == 0 ){
            mReminderCheck.setChecked(false);
        } else {
            mReminderCheck.setChecked(true);
        }

        //make an alert dialogue using the "add_edit_debt" xml and add the respective components
        //this will be used for add and edit transactions
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());

        // set add_edit_debt to dialog box and respond to button click
        alertDialogBuilder
                .setView(v)
                .setTitle("Edit Debt")
                .setInverseBackgroundForced(true)
                .setPositiveButton("Edit Debt", new DialogInterface.OnClickListener() {
                    // This listener is left empty on purpose. A button set through the builder
                    // dismisses the dialog on every tap, so the validating handler is installed in
                    // the OnShowListener instead.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The positive button is only created once the dialog is showing, so its real
                // click handler is attached here. Replacing the listener this way keeps the dialog
                // open when validation fails, and only the explicit dismiss after a successful
                // save closes it.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        //flag for success or fail
                        boolean creditorSuccess = false;
                        boolean amountSuccess = false;
                        boolean minSuccess = false;
                        boolean interestSuccess = false;
                        boolean dueSuccess = false;

                        //get values from editted information on edit dialogue
                        String creditorName = "";
                        int amountOwed = 0;
                        int minPayment = 0;
                        double interestRate = 0;
                        int dueDate = 0;
                        // The reminder is encoded as 1 when checked and 0 otherwise.
                        int reminder = 0;

                        //check if their is a value inserted in to creditor edit box
                        if (!mCreditorEdit.getText().toString().equals("")) {
                            // get creditor name from edit box
                            creditorName = mCreditorEdit.getText().toString();
                            // The name may stay this debt's own, but not become another debt's, so
                            // the payment spinner's name lookup finds the right debt.
                            int owner = Database.getCreditorByName(creditorName);
                            if (owner <= 0 || owner == debt.id) {
                                //set success flag
                                creditorSuccess = true;
                            } else {
                                // warn user that creditor already exsists
                                alertbox("Insert Debt Error", "Creditor already exsists.");
                            }

                        } else {
                            // warn user if no value was inserted
                            alertbox("Insert Debt Error", "Insert creditor name");

                        }

                        //check if the amount owed edit text box is empty
                        //the amount is stored in cents
                        if (!mOwedEdit.getText().toString().equals("")) {
                            try {
                                // get amount owed from edit box and store in cents
                                amountOwed = (int) Math.round(100 * Double.valueOf(
                                        mOwedEdit.getText().toString()));
                                //set success flag
                                amountSuccess = true;
                            } catch (NumberFormatException e) {
                                alertbox("Insert Debt Error", "Insert debt amount owed");
                            }

                        } else {
                            // warn user if no value was inserted
                            alertbox("Insert Debt Error", "Insert debt amount owed");

                        }
                        //check if their is a value inserted in the min payment edit box
                        if (!mMinEdit.getText().toString().equals("")) {
                            try {
                                // get min payment from edit box and store in cents
                                minPayment = (int) Math.round(100 * Double.valueOf(
                                        mMinEdit.getText().toString()));
                                //sets success flag
                                minSuccess = true;
                            } catch (NumberFormatException e) {
                                alertbox("Insert Debt Error", "Insert Debt Minimum Payment");
                            }

                        } else {
                            // warn user if there is no value in the edit box
                            alertbox("Insert Debt Error", "Insert Debt Minimum Payment");

                        }
                        //check to see if their is a value for the interest rate box
                        if (!mInterestEdit.getText().toString().equals("")) {
                            try {
                                // get interest rate from box and convert to double
                                interestRate = Double.valueOf(
                                        mInterestEdit.getText().toString());
                                //set success flag
                                interestSuccess = true;
                            } catch (NumberFormatException e) {
                                alertbox("Insert Debt Error", "Insert Debt Interst Rate.");
                            }

                        } else {
                            // warn user if there is no value in the edit box
                            alertbox("Insert Debt Error", "Insert Debt Interst Rate.");

                        }
                        //check to see if there is a value for the debt due box
                        if (!mDueDateEdit.getText().toString().equals("")) {
                            // get due day from box and convert to int
                            dueDate = Integer.valueOf(
                                    mDueDateEdit.getText().toString());
                            //set success flag and check to see if its between 1 and 28 for the date field (this cover february )
                            if (dueDate > 0 && dueDate <= 28) {
                                //set flag to true
                                dueSuccess = true;
                            } else{
                                // warn user if the day is out of range
                                alertbox("Insert Debt Error", "Day is out of range. Choose between 1 and 28");
                                // The rejected day is cleared here. It is never written anyway,
                                // because dueSuccess stays false.
                                dueDate = 0;

                            }

                        } else {
                            // warn user if there is no value in the edit box
                            alertbox("Insert Debt Error", "Insert Debt Minimum Payment");

                        }

                        //checks to see if the remender checkbox is checked
                        if (mReminderCheck.isChecked()){
                            reminder = 1;
                        }

                        //if the success flags are all true then successfully add the debt information to the database
                        if (creditorSuccess && amountSuccess && minSuccess && interestSuccess && dueSuccess) {

                            //sets the edited debt variables
                            debt.Creditor = creditorName;
                            debt.CurrentAmountOwed=amountOwed;
                            debt.MinimumPayment = minPayment;
                            debt.InterestRate =interestRate;
                            debt.PayDate = dueDate;
                            debt.Reminder = reminder;
                            //Recalculates the debt based off of changes
                            DebtCalculation.RecalculateDebt(debt);
                            //requery the cursor
                            ((DebtAdaptor) debtList.getAdapter()).getCursor().requery();
                            // save interest gains
                            DebtCalculation.buildDebt();
                            //save to graph
                            ChartSectionFragment.graphFrag.buildChart();
                            //dismiss dialogue
                           alertDialog.dismiss();


                        }
                    }
                });

            }
        });

        //show dialog
        alertDialog.show();


    }


    /**
     * This opens the add-debt dialog. The debt is saved only when every field is valid and the
     * creditor name is not already in use.
     */
    private void MakeNewDebt() {
        //inflates new debt dialogue
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.add_edit_debt, getActivity().findViewById(R.id.debtMainLayout));


        //Gets every text field from xml
        final EditText mCreditorEdit = v.findViewById(R.id.creditorBox);
        final EditText mOwedEdit = v.findViewById(R.id.amountOwedBox);
        final EditText mMinEdit = v.findViewById(R.id.minPaymentBox);
        final EditText mInterestEdit = v.findViewById(R.id.interestBox);
        final EditText mDueDateEdit = v.findViewById(R.id.dueDateBox);
        //gets remender checkbox instance
        final CheckBox mReminderCheck = v.findViewById(R.id.dayReminder);

        // make an alert dialog box using the "add_edit_debt" xml and get the layout structure
        //this will be used for add and edit transactions
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());

        // set add_edit_debt to dialog box and respond to button click
        alertDialogBuilder
                .setView(v)
                .setTitle("Add New Debt")
                .setInverseBackgroundForced(true)
                .setPositiveButton("Add Debt", new DialogInterface.OnClickListener() {
                    // This listener is left empty so the button is created. The builder's own
                    // handling would close the dialog even on invalid input, so the real work is
                    // attached in onShow.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The positive button exists only after show(), so the handler goes on here.
                // Taking over its click listener lets a failed validation leave the dialog open;
                // only a full success dismisses it.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        //flags for successful entry
                        boolean creditorSuccess = false;
                        boolean amountSuccess = false;
                        boolean minSuccess = false;
                        boolean interestSuccess = false;
                        boolean dueSuccess = false;

                        //get values from editted information on edit dialogue
                        String newCreditor = "";
                        int newAmountOwed = 0;
                        int newMinPayment = 0;
                        double newInterest = 0;
                        // The default of 1 is never saved, because the debt is only built when
                        // dueSuccess is true and newDueDate then holds the entered day.
                        int newDueDate = 1;
                        int newReminder = 0;

                        //check if their is a value inserted in to creditor edit box
                        if (!mCreditorEdit.getText().toString().equals("")) {
                            //stores name of creditor
                            newCreditor = mCreditorEdit.getText().toString();
                            // A result of zero or less is taken to mean no debt has this name. Any
                            // positive id rejects the entry, which keeps creditor names unique for
                            // the payment spinner's name lookup.
                            if (Database.getCreditorByName(newCreditor) <= 0) {

                                //set success flag
                                creditorSuccess = true;
                            } else {
                                // warn user that creditor already exsists
                                alertbox("Insert Debt Error", "Creditor already exsists.");
                            }

                        } else {
                            // warn user if no value was inserted
                            alertbox("Insert Debt Error", "Insert creditor name");

                        }

                        //check if the amount owed edit text box is empty
                        //the amount is stored in cents
                        if (!mOwedEdit.getText().toString().equals("")) {
                            try {
                                // get amount owed from edit box and store in cents
                                newAmountOwed = (int) Math.round(100 * Double.valueOf(
                                        mOwedEdit.getText().toString()));
                                //set success flag
                                amountSuccess = true;
                            } catch (NumberFormatException e) {
                                alertbox("Insert Debt Error", "Insert debt amount owed");
                            }

                        } else {
                            // warn user if no value was inserted
                            alertbox("Insert Debt Error", "Insert debt amount owed");

                        }
                        //check if their is a value inserted in the min payment edit box
                        if (!mMinEdit.getText().toString().equals("")) {
                            try {
                                // get minimum payment from box and store in cents
                                newMinPayment = (int) Math.round(100 * Double.valueOf(
                                        mMinEdit.getText().toString()));
                                //sets success flag
                                minSuccess = true;
                            } catch (NumberFormatException e) {
                                alertbox("Insert Debt Error", "Insert Debt Minimum Payment");
                            }

                        } else {
                            // warn user if there is no value in the edit box
                            alertbox("Insert Debt Error", "Insert Debt Minimum Payment");

                        }
                        //check to see if their is a value for the interest rate box
                        if (!mInterestEdit.getText().toString().equals("")) {
                            try {
                                // get interest rate from box and store as double
                                newInterest = Double.valueOf(
                                        mInterestEdit.getText().toString());
                                //set success flag
                                interestSuccess = true;
                            } catch (NumberFormatException e) {
                                alertbox("Insert Debt Error", "Insert Debt Interest Rate.");
                            }

                        } else {
                            // warn user if there is no value in the edit box
                            alertbox("Insert Debt Error", "Insert Debt Interest Rate.");

                        }
                        //check to see if there is a value for the debt due box
                        if (!mDueDateEdit.getText().toString().equals("")) {
                            // get due day from box and store as an int
                            int enteredDueDate = Integer.valueOf(
                                    mDueDateEdit.getText().toString());
                            //set success flag and check to see if the day is between 1 and 28 (this covers february)
                            if (enteredDueDate > 0 && enteredDueDate <= 28) {
                                newDueDate = enteredDueDate;
                                //set flag to true
                                dueSuccess = true;
                            } else {
                                // warn user if the day is out of range
                                alertbox("Insert Debt Error", "Day is out of range. Choose between 1 and 28.");
                            }

                        } else {
                            // warn user if there is no value in the edit box
                            alertbox("Insert Debt Error", "Insert Debt Minimum Payment");

                        }

                        //checks to see if the remender checkbox is checked
                        if (mReminderCheck.isChecked()){
                            newReminder = 1;
                        }


                        //if the success flags are all true then successfully add the debt information to the database
                        if (creditorSuccess && amountSuccess && minSuccess && interestSuccess && dueSuccess) {
                            //creates a new debt
                            Debt newDebt = new Debt();
                            //sets the new debt information
                            newDebt.Creditor = newCreditor;
                            // A new debt starts with its total and its current amount owed equal,
                            // both in cents.
                            newDebt.TotalAmountOwed = newDebt.CurrentAmountOwed = newAmountOwed;
                            newDebt.MinimumPayment = newMinPayment;
                            newDebt.InterestRate = newInterest;
                            newDebt.PayDate = newDueDate;
                            newDebt.Reminder = newReminder;
                            //get todays date from users device
                            Date todayDate = (new GregorianCalendar()).getTime();
                            //save date to entry
                            newDebt.EntryDate = todayDate.getTime();

                            // save new debt
                            Database.saveDebt(newDebt);
                            //recalculate new debt with info
                            DebtCalculation.RecalculateDebt(newDebt);
                            //requery cursor
                            ((DebtAdaptor) debtList.getAdapter()).getCursor().requery();
                            // This redraws the visible rows so the new debt appears straight away.
                            debtList.invalidateViews();
                            //dismiss dialogue
                            alertDialog.dismiss();
                            //save interest gains
                            DebtCalculation.buildDebt();
                            //save to graph
                            ChartSectionFragment.graphFrag.buildChart();
                        }

                    }

                });
            }
        });

        //shows the dialog
        alertDialog.show();
    }



    /**
     * This asks for confirmation first. The debt and all its payments are deleted only when Delete
     * is tapped.
     */
    private void removeDebt(final MenuItem item) {
        //make a new alert dialog to remove the debt
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());

        // set simple remove confirmation message for user
        alertDialogBuilder
                .setMessage("Delete debt? This will also remove all payments to this debt.")
                .setInverseBackgroundForced(true)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //get our list item selected
                        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                        // get the specific debt in our cursor
                        Cursor cursor = (Cursor) debtList.getItemAtPosition(info.position);
                        //create new debt instance for updating
                        Debt debt = new Debt();
                        //debt id
                        debt.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        //remove all payments for debt
                        Database.removePaymentsByDebt(debt);
                        //delete debt
                        Database.deleteDebt(debt);
                        //requery cursor
                        ((DebtAdaptor) debtList.getAdapter()).getCursor().requery();
                        //save interest gains
                        DebtCalculation.buildDebt();
                        //save to graph
                        ChartSectionFragment.graphFrag.buildChart();
                    }
                })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        alertDialogBuilder.create();

        // show it
        alertDialogBuilder.show();
    }


    /**
     * This is the date that will be saved with a new payment. It is reset to today each time the
     * payment dialog opens.
     */
    public Date toDate;
    public int selector;
    public Button mDateSelect;
    /**
     * This is shared by every date picker this fragment opens. What it updates depends on
     * selector.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear from the picker is zero-based, the same as GregorianCalendar's month
            // argument, so it is passed through unchanged. For example, 5 means June in both.
            GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);

            // Only selector value 1 is handled. It is set just before the picker opens, and then
            // the payment date and the button label are updated together.
            if(selector == 1){
                toDate = cal.getTime();
                String dateS = DateFormat.getDateInstance().format(toDate);
                mDateSelect.setText(dateS);

            }

        }
    };


    /**
     * This opens the add-payment dialog for an existing debt. Today's date is used unless another
     * date is picked.
     */
    private void MakeNewPayment() {

        // A null creditor list is taken to mean there are no debts, and then only the warning is
        // shown instead of the payment dialog.
        if (Database.getCreditorString() != null) {
            //create payment dalogue instance
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v = inflater.inflate(R.layout.add_edit_payment, getActivity().findViewById(R.id.paymentMainLayout));

            //create and set instances for payment dialogue
            final Spinner mCreditorSelect = v.findViewById(R.id.creditor_select);
            // This is kept in a field because the date listener writes the chosen date back to
            // this button's text.
            mDateSelect = v.findViewById(R.id.date_select);
            final EditText mPaymentAmount = v.findViewById(R.id.payment_amount_box);

            //create adapter so you can choose debt to select
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spiner, Database.getCreditorString());
            //set adapter
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCreditorSelect.setAdapter(adapter);

            //get todays date from gregoian calendar
            toDate = (new GregorianCalendar()).getTime();
            //convert todays date to string
            String dateS = DateFormat.getDateInstance().format(toDate);
            mDateSelect.setText(dateS);
            mDateSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The picker always opens on today's date, even if an earlier pick already
                    // changed toDate.
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    // This marks the pending pick as the payment date, so the listener knows to
                    // update toDate.
                    selector = 1;
                    //Create Date Picker Dialog
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateSetListener, year, month, day);
                    //set dialogue background
                    dialog.setInverseBackgroundForced(true);
                    //show dialogue
                    dialog.show();

                }
            });

            // make an alert dialog box using the "add_edit_payment" xml and get the layout structure
            //this will be used for add and edit transactions
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    getActivity());

            // set add_edit_payment to dialog box and respond to button click
            alertDialogBuilder
                    .setView(v)
                    .setTitle("Add New Payment")
                    .setInverseBackgroundForced(true)
                    .setPositiveButton("Add Payment", new DialogInterface.OnClickListener() {
                        // This listener is left empty on purpose; the validating handler is
                        // installed in onShow below.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            final AlertDialog PaymentDialog = alertDialogBuilder.create();

            PaymentDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {

                    // This takes over the positive button after show() so the dialog stays open
                    // when no amount is entered. It is dismissed only after the payment is saved.
                    Button button = PaymentDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // get id of debt by using selected string
                            int creditorID = Database.getCreditorByName(mCreditorSelect.getItemAtPosition(mCreditorSelect.getSelectedItemPosition()).toString());
                            // the selected payment date
                            long paymentDate = toDate.getTime();

                            // flag to show whether or not the entry went through
                            boolean paymentSuccess = false;
                            //payment amount
                            int paymentAmount = 0;

                            // check if an amount has been entered for the payment
                            if (!mPaymentAmount.getText().toString().equals("")) {
                                try {
                                    // get payment amount from text box in cents
                                    paymentAmount = (int) Math.round(100 * Double.valueOf(
                                            mPaymentAmount.getText().toString()));
                                    //set success flag
                                    paymentSuccess = true;
                                } catch (NumberFormatException e) {
                                    alertbox("Insert Payment Error", "Insert Payment Amount");
                                }

                            } else {
                                // warn user if no value was inserted
                                alertbox("Insert Payment Error", "Insert Payment Amount");

                            }

                            //check if the success flag is true
                            if (paymentSuccess) {

                                //create new payment and save information to it
                                Payment payment = new Payment();
                                payment.PaymentTo = creditorID;
                                payment.DatePaid = paymentDate;
                                payment.AmountPaid = paymentAmount;


                                // save the new payment
                                Database.savePayment(payment);
                                //recalculate the debt the payment belongs to
                                DebtCalculation.RecalculateDebt(Database.getDebtById(payment.PaymentTo));
                                // requery my cursor and let our list know its changed
                                ((DebtAdaptor) debtList.getAdapter()).getCursor().requery();
                                // requery updates the cursor data, and invalidateViews forces the
                                // visible rows to rebind to it.
                                debtList.invalidateViews();
                                //save interest changes
                                DebtCalculation.buildDebt();
                                //save to graph
                                ChartSectionFragment.graphFrag.buildChart();
                                //dismiss dialogue
                                PaymentDialog.dismiss();
                            }
                        }
                    });

                }
            });

            //show the dialog
            PaymentDialog.show();

        } else{
            //if there are no debts warn the user
            alertbox("Cannot enter payment", "There are no debts to enter a payment for.");

        }
    }






    //shows an alert with the given title and message
    protected void alertbox(String title, String mymessage) {
        // Tapping the neutral button closes the alert, because builder buttons dismiss the dialog.
        // The empty listener only provides the button.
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




}
