/*
 * Robolectric tests of the Debts dashboard and the payoff plan behind it. Some tests drive dialogs
 * and context menus through the Screens helpers; others save debts directly with saveDebt, set the
 * static Settings fields and rerun DebtCalculation.buildDebt, then read the dashboard's texts or
 * the static results in DebtCalculation. All stored amounts are whole hundredths, so 1000 typed in
 * a dialog is 100000.
 */
package com.zenvatix.debtsnowball;

import static com.zenvatix.debtsnowball.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.jjoe64.graphview.LineGraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DebtsDashboardTest {

    private ActivityDebtSnowball app;

    @Before
    public void startApp() {
        // Each test starts the app again before it runs.
        app = start();
    }

    @Test
    public void addedDebtIsListedWithTotalsAndChart() {
        // Visa owes 1000 with a minimum of 50, 12% interest and its due day on the 15th.
        Dialog d = addDebt(app, "Visa", "1000", "50", "12", "15");

        assertFalse(d.isShowing());
        ListView list = debtList(app);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = row(list, 0);
        assertEquals("Creditor: Visa ($1000.00)", text(row, R.id.debtview_name));
        assertEquals("Balance: $1000.00", text(row, R.id.debtview_balance));
        assertEquals("Min Payment: $50.00", text(row, R.id.debtview_min));
        // The progress bar's maximum is the amount owed in hundredths.
        assertEquals(100000, ((ProgressBar) row.findViewById(R.id.debtview_progress)).getMax());
        // With one debt, the budget shown equals its minimum of 50.
        assertEquals("Current Budget: $50.00", text(app, R.id.debt_budget));
        assertTrue(text(app, R.id.monthsToDebtFree).startsWith("Estimated months left to debt free: "));
        assertTrue(ChartSectionFragment.plot.getChildAt(0) instanceof LineGraphView);
        assertEquals(1, DebtCalculation.amounts.size());
        // One series per unpaid debt, each starting at that debt's balance in hundredths.
        assertEquals(Long.valueOf(100000), DebtCalculation.amounts.get(0).get(0));
    }

    @Test
    public void addDebtDialogRefusesBadInput() {
        Dialog d = addDebt(app, "", "1000", "50", "12", "15");
        assertTrue(d.isShowing());
        assertEquals("Insert creditor name", alert());

        d = addDebt(app, "Visa", "", "50", "12", "15");
        assertTrue(d.isShowing());
        assertEquals("Insert debt amount owed", alert());

        // A lone point is refused like an empty amount.
        d = addDebt(app, "Visa", ".", "50", "12", "15");
        assertTrue(d.isShowing());
        assertEquals("Insert debt amount owed", alert());

        // Due days are limited to 1 through 28.
        d = addDebt(app, "Visa", "1000", "50", "12", "29");
        assertTrue(d.isShowing());
        assertEquals("Day is out of range. Choose between 1 and 28.", alert());

        addDebt(app, "Visa", "1000", "50", "12", "15");
        // A second debt named Visa is refused and the list keeps one row.
        d = addDebt(app, "Visa", "500", "20", "10", "3");
        assertTrue(d.isShowing());
        assertEquals("Creditor already exsists.", alert());
        assertEquals(1, debtList(app).getAdapter().getCount());
    }

    @Test
    public void editedDebtIsRecalculated() {
        addDebt(app, "Visa", "1000", "50", "12", "15");
        addDebt(app, "Loan", "5000", "100", "5", "1");

        contextMenu(debtList(app), 0, "Edit Debt");
        Dialog edit = dialog();
        assertEquals("Visa", text(edit.findViewById(R.id.debtMainLayout), R.id.creditorBox));
        // The edit box shows the amount owed as a decimal number, 1000.0.
        assertEquals("1000.0", text(edit.findViewById(R.id.debtMainLayout), R.id.amountOwedBox));
        // Renaming onto another creditor's name is refused, while keeping the debt's own name is
        // allowed.
        type(edit, R.id.creditorBox, "Loan");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isShowing());
        assertEquals("Creditor already exsists.", alert());
        type(edit, R.id.creditorBox, "Visa");
        type(edit, R.id.amountOwedBox, "800");
        type(edit, R.id.minPaymentBox, "80");
        press(edit, DialogInterface.BUTTON_POSITIVE);

        assertFalse(edit.isShowing());
        assertEquals("Creditor: Visa ($800.00)", text(row(debtList(app), 0), R.id.debtview_name));
        // The new minimum of 80 plus Loan's 100.
        assertEquals("Current Budget: $180.00", text(app, R.id.debt_budget));
    }

    @Test
    public void amountsKeepEveryCent() {
        addDebt(app, "Visa", "0.29", "12.34", "0", "15");
        Debt visa = Database.getDebtById(Database.getCreditorByName("Visa"));
        // 0.29 and 12.34 are stored as 29 and 1234 hundredths with no rounding loss.
        assertEquals(29, visa.CurrentAmountOwed);
        assertEquals(1234, visa.MinimumPayment);

        addDebt(app, "Home", "300000.07", "1000", "0", "1");
        assertEquals("Creditor: Home ($300000.07)", text(row(debtList(app), 1), R.id.debtview_name));
        // 0.29 plus 300000.07.
        assertEquals("Current Total: $300000.36 (Interest: $0.00)", text(app, R.id.totalDebt));
        contextMenu(debtList(app), 1, "Edit Debt");
        // Editing shows the full cents rather than a rounded value.
        assertEquals("300000.07", text(dialog().findViewById(R.id.debtMainLayout), R.id.amountOwedBox));
    }

    @Test
    public void turnedDashboardKeepsWorking() {
        addDebt(app, "Visa", "1000", "50", "0", "15");
        // Rotation recreates the activity, so the test must use the new instance it returns.
        app = rotate();
        Dialog d = addDebt(app, "Loan", "500", "20", "0", "3");

        assertFalse(d.isShowing());
        assertEquals(2, debtList(app).getAdapter().getCount());
        // 1000 plus 500, both without interest.
        assertEquals("Current Total: $1500.00 (Interest: $0.00)", text(app, R.id.totalDebt));
    }

    @Test
    public void dashboardPlanKeepsPayingTheTargetOnceASmallerDebtIsPaid() {
        Settings.PayoffMethod = 1;
        Settings.MonthlyBalance = 25000;
        // In hundredths: Visa owes 1000 at 20% with a minimum of 100; Loan owes 50 at 10%; Car
        // owes 500 at 0%. Method 1 targets the highest interest, and the budget is 250.
        saveDebt("Visa", 100000, 10000, 20, 1, 0);
        saveDebt("Loan", 5000, 10000, 10, 1, 0);
        saveDebt("Car", 50000, 5000, 0, 1, 0);
        ((DebtDashboard) app.getSupportFragmentManager().findFragmentById(R.id.container)).buildGraph();
        // Loan is paid by its minimum in the first month; Visa, first by interest, still gets the
        // rest of the budget each month until it is paid in the seventh.
        assertEquals("Current Total: $1607.85 (Interest: $57.85)", text(app, R.id.totalDebt));
    }

    @Test
    public void removedDebtTakesItsPaymentsAlong() {
        addDebt(app, "Visa", "1000", "50", "12", "15");
        addDebt(app, "Loan", "5000", "100", "5", "1");
        int visa = Database.getCreditorByName("Visa");
        Payment p = new Payment();
        p.PaymentTo = visa;
        p.AmountPaid = 5000;
        p.DatePaid = System.currentTimeMillis();
        // Saved straight to the database so that removing the debt must delete it too.
        Database.savePayment(p);

        contextMenu(debtList(app), 0, "Remove Debt");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, debtList(app).getAdapter().getCount());
        // Both the debt and every payment to it are gone.
        assertNull(Database.getDebtById(visa));
        assertEquals(0, Database.GetPaymentsOfDebt(visa).size());
        // Only Loan's minimum of 100 is left in the budget.
        assertEquals("Current Budget: $100.00", text(app, R.id.debt_budget));
    }

    @Test
    public void paymentAddedOnDebtsPage() {
        addMenu(app, R.id.add_payment_fab);
        // With no debts the payment dialog is not offered and an alert appears instead.
        assertEquals("There are no debts to enter a payment for.", alert());

        addDebt(app, "Visa", "1000", "50", "12", "15");
        Dialog d = addMenu(app, R.id.add_payment_fab);
        Spinner creditors = d.findViewById(R.id.creditor_select);
        // The creditor spinner preselects the only debt.
        assertEquals("Visa", creditors.getSelectedItem());
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(d.isShowing());
        assertEquals("Insert Payment Amount", alert());

        pickDate(d, 2026, Calendar.JANUARY, 10);
        type(d, R.id.payment_amount_box, "100");
        press(d, DialogInterface.BUTTON_POSITIVE);

        assertFalse(d.isShowing());
        ArrayList<Payment> saved = Database.GetPaymentsOfDebt(Database.getCreditorByName("Visa"));
        assertEquals(1, saved.size());
        // 100 typed is stored as 10000 hundredths.
        assertEquals(10000, saved.get(0).AmountPaid);
        Calendar paid = Calendar.getInstance();
        paid.setTimeInMillis(saved.get(0).DatePaid);
        assertEquals(10, paid.get(Calendar.DAY_OF_MONTH));
        android.view.View row = row(debtList(app), 0);
        assertEquals("Balance: $900.00", text(row, R.id.debtview_balance));
        // Progress is the amount paid in hundredths.
        assertEquals(10000, ((ProgressBar) row.findViewById(R.id.debtview_progress)).getProgress());
    }

    @Test
    public void payoffChartHasALinePerUnpaidDebt() {
        addDebt(app, "Visa", "1000", "50", "12", "15");
        addDebt(app, "Loan", "300", "30", "0", "1");
        // Marked as fully paid, so the plan leaves it out and only two series remain.
        Debt paid = saveDebt("Paid", 10000, 1000, 0, 1, 0);
        paid.TotalAmountPaid = 10000;
        Database.saveDebt(paid);
        // The plan must be rebuilt before the chart that reads it.
        DebtCalculation.buildDebt();
        ChartSectionFragment.graphFrag.buildChart();

        assertEquals(2, DebtCalculation.amounts.size());
        assertTrue(ChartSectionFragment.plot.getChildAt(0) instanceof LineGraphView);
        // Loan, the lowest balance, is paid first: 30000 at month 0, then the budget less Visa's minimum.
        int loan = DebtCalculation.debts.get(0).Creditor.equals("Loan") ? 0 : 1;
        assertEquals(Long.valueOf(30000), DebtCalculation.amounts.get(loan).get(0));
        // The budget is the minimums 50 plus 30, 8000 hundredths; Visa's 5000 leaves 3000 for
        // Loan, so its balance after month 1 is 27000.
        assertEquals(Long.valueOf(30000 - (8000 - 5000)), DebtCalculation.amounts.get(loan).get(1));
    }

    @Test
    public void payoffMethodChoosesWhichDebtGetsTheExtra() {
        saveDebt("Low balance", 30000, 3000, 0, 1, 0);
        saveDebt("High interest", 100000, 2000, 20, 1, 0);
        saveDebt("High minimum", 200000, 10000, 0, 1, 0);
        // A budget of 500, more than the minimums of 30, 20 and 100.
        Settings.MonthlyBalance = 50000;
        String[] firstPaid = {"Low balance", "High interest", "High minimum"};
        // Method 0 targets the lowest balance, 1 the highest interest and 2 the highest minimum,
        // as the expected names show.
        for (int method = 0; method < 3; method++) {
            Settings.PayoffMethod = method;
            DebtCalculation.buildDebt();
            // After the plan runs, the last debt is the one that gets what the minimums leave.
            ArrayList<Debt> order = DebtCalculation.debts;
            assertEquals(firstPaid[method], order.get(order.size() - 1).Creditor);
        }
    }

    @Test
    public void budgetIsNeverBelowTheMinimums() {
        saveDebt("Visa", 100000, 3000, 0, 1, 0);
        saveDebt("Loan", 100000, 7000, 0, 1, 0);
        // 50 is below the minimums' sum of 100, so the plan uses 100; 2000 owed without interest
        // then takes 20 months.
        Settings.MonthlyBalance = 5000;
        DebtCalculation.buildDebt();
        assertEquals("Current Budget: $100.00", text(app, R.id.debt_budget));
        assertEquals("Estimated months left to debt free: 20", text(app, R.id.monthsToDebtFree));

        Settings.MonthlyBalance = 40000;
        // 400 a month pays the 2000 in 5 months.
        DebtCalculation.buildDebt();
        assertEquals("Current Budget: $400.00", text(app, R.id.debt_budget));
        assertEquals("Estimated months left to debt free: 5", text(app, R.id.monthsToDebtFree));
    }

    @Test
    public void monthsToDebtFreeStopAt360() {
        // 500000 owed at 100 a month needs 5000 months, so the text caps at 360+.
        saveDebt("Mortgage", 50000000, 10000, 0, 1, 0);
        DebtCalculation.buildDebt();
        assertEquals("Estimated months to debt free: 360+", text(app, R.id.monthsToDebtFree));
    }

    @Test
    public void recalculationAccruesInterestBetweenPayments() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 1, 12, 0);
        // Visa owes 1000 at 18% from 1 March.
        Debt d = saveDebt("Visa", 100000, 5000, 18, 1, 0);
        d.EntryDate = c.getTimeInMillis();
        Database.saveDebt(d);
        // Each pair is days after the previous date and the amount paid, in hundredths.
        long[][] payments = {{30, 10000}, {30, 10000}, {10, 100}};
        for (long[] p : payments) {
            c.add(Calendar.DATE, (int) p[0]);
            Payment payment = new Payment();
            payment.PaymentTo = d.id;
            payment.AmountPaid = p[1];
            payment.DatePaid = c.getTimeInMillis();
            Database.savePayment(payment);
        }

        DebtCalculation.RecalculateDebt(d);

        // 30 days on 100000 at 18%: 1479; then 30 days on 91479: 1353; then 10 days on 82832: 408,
        // more than the payment of 100, which all goes to interest.
        assertEquals(1479 + 1353 + 408, d.InterestGained);
        // The last payment of 100 covers only 100 of the 408 interest due.
        assertEquals(1479 + 1353 + 100, d.InterstPaid);
        // Each payment of 10000 less its interest: 10000 minus 1479, and 10000 minus 1353.
        assertEquals(8521 + 8647, d.PrinciplePaid);
        assertEquals(20100, d.TotalAmountPaid);
        // Every accrued interest amount is added, including the 308 left unpaid.
        assertEquals(100000 + 1479 + 1353 + 408, d.TotalAmountOwed);
        ArrayList<Payment> stored = Database.GetPaymentsOfDebt(d.id);
        // The interest and principal split is written back to each stored payment.
        assertEquals(1353, stored.get(1).InterestPaid);
        assertEquals(0, stored.get(2).PrinciplePaid);
    }
}
