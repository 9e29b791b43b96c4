/*
 * Robolectric tests of the debt details screen reached by tapping a debt on the dashboard: its
 * information page, payment schedule page and chart page, going back home, and adding a payment
 * from the details page. The Screens helpers drive the app as a user would, typing into dialogs
 * and pressing their buttons. openVisa builds the shared fixture of one interest-free debt of 1000
 * with two recorded payments.
 */
package com.zenvatix.debtsnowball;

import static com.zenvatix.debtsnowball.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.jjoe64.graphview.LineGraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DebtDetailsTest {

    /**
     * The details activity under test, set by openVisa or by a test that opens its own debt.
     */
    private DebtDetails details;

    /** Adds Visa with two payments through the app, then taps its row. */
    private void openVisa() {
        ActivityDebtSnowball app = start();
        // Visa owes 1000 with a minimum of 100, no interest and its due day on the 15th.
        addDebt(app, "Visa", "1000", "100", "0", "15");
        for (String amount : new String[]{"100", "50"}) {
            // With Visa the only debt, the payment dialog needs no creditor to be chosen.
            Dialog d = addMenu(app, R.id.add_payment_fab);
            type(d, R.id.payment_amount_box, amount);
            press(d, DialogInterface.BUTTON_POSITIVE);
        }
        details = openDetails(app, "Visa");
    }

    private ListView schedule() {
        // The schedule list lives on the PaymentsScheduleFragment page of the details screen.
        return page(details, DebtDetails.PaymentsScheduleFragment.class).findViewById(R.id.paymentlist);
    }

    @Test
    public void tappedDebtShowsItsDetailsScheduleAndChart() throws Exception {
        openVisa();
        View info = page(details, DebtDetails.DebtsDetailsFragment.class);
        assertEquals("Visa", text(info, R.id.credName));
        // 1000 owed less the two payments of 100 and 50.
        assertEquals("$850.00", text(info, R.id.balance));
        assertEquals("$1000.00", text(info, R.id.initalOwed));
        assertEquals("$150.00", text(info, R.id.principlePaid));
        assertEquals("$100.00", text(info, R.id.min_payment));
        // Two recorded payments, then 8 projected ones of 100 and one of 50.
        assertEquals(11, schedule().getAdapter().getCount());
        assertEquals("Estimated number of payments: 11", text(details, R.id.monthsToDebtFree));
        // The total is the balance plus the interest still to come.
        assertEquals("Total: $850.00 (Interest: $0.00)", text(details, R.id.totalDebt));
        View chart = ((android.widget.LinearLayout) page(details, DebtDetails.ChartSectionFragment.class)).getChildAt(0);
        assertTrue(chart instanceof LineGraphView);
        // The chart's axis labels are formatted as currency with two decimals.
        assertEquals("$1234.50", yLabel(chart, 1234.5));

        details.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(details.isFinishing());
    }

    @Test
    public void largeAmountsShowEveryCent() {
        ActivityDebtSnowball app = start();
        // 300000.07 owed with a minimum of 100000, so the first projected row leaves 200000.07 and
        // must keep the 7 cents.
        addDebt(app, "Home", "300000.07", "100000", "0", "1");
        details = openDetails(app, "Home");
        assertEquals("$300000.07", text(page(details, DebtDetails.DebtsDetailsFragment.class), R.id.balance));
        assertEquals("$200000.07", text(row(schedule(), 0), R.id.balance));
    }

    @Test
    public void scheduleShowsRecordedThenProjectedPayments() {
        openVisa();
        ListView list = schedule();
        View recorded = row(list, 1);
        // Recorded payments are drawn on a green background.
        assertEquals(Color.rgb(128, 200, 128), ((ColorDrawable) recorded.findViewById(R.id.table).getBackground()).getColor());
        assertNotEquals("Not Paid", text(recorded, R.id.date));
        assertEquals("Payment: $50.00", text(recorded, R.id.payment));
        // The running balance after both recorded payments: 1000 - 100 - 50.
        assertEquals("$850.00", text(recorded, R.id.balance));

        // Rows 2 and 3 are the first two projected payments, which alternate grey and white.
        View odd = row(list, 2), even = row(list, 3);
        assertEquals("Not Paid", text(odd, R.id.date));
        assertEquals(Color.LTGRAY, ((ColorDrawable) odd.findViewById(R.id.table).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) even.findViewById(R.id.table).getBackground()).getColor());
        // The last projected row pays only the 50 left after eight payments of 100.
        View last = row(list, list.getAdapter().getCount() - 1);
        assertEquals("Payment: $50.00", text(last, R.id.payment));
        assertEquals("$0.00", text(last, R.id.balance));
    }

    @Test
    public void paymentAddedOnDetailsUpdatesThePages() {
        openVisa();
        View info = page(details, DebtDetails.DebtsDetailsFragment.class);
        info.findViewById(R.id.add_fab).performClick();
        idle();
        Dialog d = dialog();
        // No amount typed yet, so the dialog refuses to save.
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Insert Payment Amount", alert());
        // A lone point is no number and is refused the same way.
        type(d, R.id.payment_amount_box, ".");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(d.isShowing());
        assertEquals("Insert Payment Amount", alert());

        d.findViewById(R.id.date_select).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        Context context = picker.getContext();
        // Unwraps the picker's context until an Activity appears, to prove the date picker belongs
        // to the details activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        assertSame(details, context);
        picker.updateDate(2026, Calendar.FEBRUARY, 2);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        type(d, R.id.payment_amount_box, "250.29");
        press(d, DialogInterface.BUTTON_POSITIVE);

        assertFalse(d.isShowing());
        // 850 less 250.29 leaves 599.71, which needs five projected payments of 100 and one of
        // 99.71; with three recorded payments that makes 9 rows.
        assertEquals("$599.71", text(info, R.id.balance));
        assertEquals(9, schedule().getAdapter().getCount());
        assertEquals("Estimated number of payments: 9", text(details, R.id.monthsToDebtFree));
    }
}
