/*
 * Robolectric tests of the Payments section: adding a payment through its floating button, editing
 * and removing through the context menu, and each change's effect on the list and on Visa's
 * totals. openPayments adds an interest-free Visa debt on the Debts dashboard, then moves to the
 * Payments section, so amounts paid go entirely to principal. The Screens helpers open dialogs,
 * pick dates, type and press buttons.
 */
package com.zenvatix.debtsnowball;

import static com.zenvatix.debtsnowball.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    private ActivityDebtSnowball app;

    /**
     * The cast holds only while the Payments section fills the container.
     */
    private PaymentDashboard dashboard() {
        return (PaymentDashboard) app.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ListView payments() {
        // The payment list lives in the dashboard's paymentsFrag child.
        return dashboard().paymentsFrag.getView().findViewById(R.id.paymentlist);
    }

    /**
     * Adds a payment dated in March 2026 and returns the dialog, so the caller can check whether
     * it was accepted and closed.
     */
    private Dialog addPayment(String amount, int day) {
        dashboard().getView().findViewById(R.id.fab).performClick();
        idle();
        Dialog d = dialog();
        pickDate(d, 2026, Calendar.MARCH, day);
        type(d, R.id.payment_amount_box, amount);
        press(d, DialogInterface.BUTTON_POSITIVE);
        return d;
    }

    /** Visa owes 1000 at 0%, and the Payments section is open. */
    private void openPayments() {
        app = start();
        addDebt(app, "Visa", "1000", "50", "0", "15");
        // Position 1 of the drawer list is the Payments section.
        navigate(app, 1);
    }

    @Test
    public void paymentsAreListedNewestFirst() {
        openPayments();
        addPayment("100", 5);
        Dialog d = addPayment("25.5", 20);

        assertFalse(d.isShowing());
        assertEquals(2, payments().getAdapter().getCount());
        android.view.View newest = row(payments(), 0);
        assertEquals("Visa", text(newest, R.id.paymentCreditor));
        // The payment dated the 20th is row 0, ahead of the one on the 5th.
        assertEquals("$25.50", text(newest, R.id.paymentAmount));
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 20);
        // The expected text uses the same medium date format, so the check holds in any locale.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(c.getTime()), text(newest, R.id.paymentDate));
        assertEquals("$100.00", text(row(payments(), 1), R.id.paymentAmount));
        // 100 plus 25.50 is 12550 hundredths.
        assertEquals(12550, Database.getDebtById(Database.getCreditorByName("Visa")).TotalAmountPaid);
    }

    @Test
    public void addingAPaymentNeedsADebt() {
        app = start();
        navigate(app, 1);
        dashboard().getView().findViewById(R.id.fab).performClick();
        idle();
        assertEquals("There are no debts to enter a payment for.", alert());
    }

    @Test
    public void editedPaymentRecalculatesItsDebt() {
        openPayments();
        addPayment("100", 5);

        contextMenu(payments(), 0, "Edit Payment");
        Dialog edit = dialog();
        assertEquals("Visa", ((Spinner) edit.findViewById(R.id.creditor_select)).getSelectedItem());
        // The edit box shows the stored amount as a decimal number, 100.0.
        assertEquals("100.0", text(edit.findViewById(R.id.paymentMainLayout), R.id.payment_amount_box));
        type(edit, R.id.payment_amount_box, "");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isShowing());
        assertEquals("Insert Payment Amount", alert());
        type(edit, R.id.payment_amount_box, ".");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isShowing());
        assertEquals("Insert Payment Amount", alert());
        type(edit, R.id.payment_amount_box, "300.29");
        press(edit, DialogInterface.BUTTON_POSITIVE);

        assertFalse(edit.isShowing());
        assertEquals(1, payments().getAdapter().getCount());
        assertEquals("$300.29", text(row(payments(), 0), R.id.paymentAmount));
        Debt visa = Database.getDebtById(Database.getCreditorByName("Visa"));
        // With no interest the whole 300.29 is principal.
        assertEquals(30029, visa.TotalAmountPaid);
        assertEquals(30029, visa.PrinciplePaid);
    }

    @Test
    public void paymentAddedAfterTurningKeepsItsCents() {
        openPayments();
        // The payment dialog must work on the recreated activity after rotation.
        app = rotate();
        Dialog d = addPayment("19.99", 5);

        assertFalse(d.isShowing());
        assertEquals("$19.99", text(row(payments(), 0), R.id.paymentAmount));
        assertEquals(1999, Database.getDebtById(Database.getCreditorByName("Visa")).TotalAmountPaid);
        d = addPayment(".", 6);
        assertTrue(d.isShowing());
        assertEquals("Insert Payment Amount", alert());
    }

    @Test
    public void removedPaymentRecalculatesItsDebt() {
        openPayments();
        addPayment("100", 5);
        addPayment("40", 6);

        // Row 0 is the payment of 40 on the 6th, so 100 remains paid afterward.
        contextMenu(payments(), 0, "Remove Payment");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, payments().getAdapter().getCount());
        assertEquals("$100.00", text(row(payments(), 0), R.id.paymentAmount));
        assertEquals(10000, Database.getDebtById(Database.getCreditorByName("Visa")).TotalAmountPaid);
    }
}
