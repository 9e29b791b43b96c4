package com.zenvatix.debtsnowball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

/** Drives the app's screens under Robolectric the way a person would. */
final class Screens {
    private Screens() {
    }

    private static ActivityController<ActivityDebtSnowball> started;

    /** Starts the app as the launcher does, on the fresh database of this test. */
    static ActivityDebtSnowball start() {
        if (Database.getDb() != null) Database.getDb().close();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        started = Robolectric.buildActivity(ActivityDebtSnowball.class, intent).setup();
        idle();
        return started.get();
    }

    /** Turns the device: the started app is made anew from its saved state. */
    static ActivityDebtSnowball rotate() {
        started.recreate();
        idle();
        return started.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog d, int id, String value) {
        ((TextView) d.findViewById(id)).setText(value);
    }

    /** Taps one of the dialog's buttons (DialogInterface.BUTTON_POSITIVE and so on). */
    static void press(Dialog d, int which) {
        if (d instanceof androidx.appcompat.app.AlertDialog)
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        else
            ((android.app.AlertDialog) d).getButton(which).performClick();
        idle();
    }

    /** The message of the alert shown last. */
    static String alert() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A row of a list, bound by the list's own adapter. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Chooses a section in the navigation drawer: 0 Debts, 1 Payments, 2 Settings. */
    static void navigate(ActivityDebtSnowball a, int section) {
        ListView drawer = (ListView) a.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        drawer.performItemClick(row(drawer, section), section, section);
        settleDrawer(a);
    }

    /** Runs the drawer's slide to its end, as Robolectric draws no frames that would. */
    static void settleDrawer(ActivityDebtSnowball a) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            drawer.computeScroll();
        }
    }

    /** The Debts dashboard's "Current Debts" page. */
    static DebtsSectionFragment debtsPage(ActivityDebtSnowball a) {
        return ((DebtDashboard) a.getSupportFragmentManager().findFragmentById(R.id.container)).debtSection;
    }

    static ListView debtList(ActivityDebtSnowball a) {
        return debtsPage(a).getView().findViewById(R.id.debtlist);
    }

    /** Opens the add button's menu on the Current Debts page and taps one of its buttons. */
    static Dialog addMenu(ActivityDebtSnowball a, int button) {
        debtsPage(a).getView().findViewById(R.id.add_fab).performClick();
        idle();
        debtsPage(a).getView().findViewById(button).performClick();
        idle();
        return dialog();
    }

    /** Fills the add_edit_debt dialog and taps its positive button; returns the dialog. */
    static Dialog enterDebt(Dialog d, String creditor, String owed, String min, String rate, String day) {
        type(d, R.id.creditorBox, creditor);
        type(d, R.id.amountOwedBox, owed);
        type(d, R.id.minPaymentBox, min);
        type(d, R.id.interestBox, rate);
        type(d, R.id.dueDateBox, day);
        press(d, DialogInterface.BUTTON_POSITIVE);
        return d;
    }

    /** Adds a debt through the Current Debts page, as a person does. */
    static Dialog addDebt(ActivityDebtSnowball a, String creditor, String owed, String min, String rate, String day) {
        return enterDebt(addMenu(a, R.id.add_debt_fab), creditor, owed, min, rate, day);
    }

    /** Picks a date in the date picker that the button opens. */
    static void pickDate(Dialog payment, int year, int month, int day) {
        payment.findViewById(R.id.date_select).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /** Stores a debt entered today through the app's Database. Amounts in cents. */
    static Debt saveDebt(String creditor, long owed, long min, double rate, int day, int reminder) {
        Debt d = new Debt();
        d.Creditor = creditor;
        d.CurrentAmountOwed = d.TotalAmountOwed = owed;
        d.MinimumPayment = min;
        d.InterestRate = rate;
        d.PayDate = day;
        d.Reminder = reminder;
        d.EntryDate = System.currentTimeMillis();
        Database.saveDebt(d);
        return d;
    }

    /** Taps the debt on the list and opens the DebtDetails it starts, on its Payment Schedule page. */
    static DebtDetails openDetails(ActivityDebtSnowball a, String creditor) {
        ListView list = debtList(a);
        int position = 0;
        while (!text(row(list, position), R.id.debtview_name).startsWith("Creditor: " + creditor + " ")) position++;
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(DebtDetails.class.getName(), intent.getComponent().getClassName());
        DebtDetails details = Robolectric.buildActivity(DebtDetails.class, intent).setup().get();
        idle();
        // Swipe to the Payment Schedule page, which brings in the Debt Chart page beside it.
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        return details;
    }

    /** The view of one of the DebtDetails pages. */
    static View page(DebtDetails details, Class<?> type) {
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type);
    }

    /** The label that a chart writes on its Y axis for value. */
    static String yLabel(View chart, double value) throws ReflectiveOperationException {
        Method format = chart.getClass().getDeclaredMethod("formatLabel", double.class, boolean.class);
        format.setAccessible(true);
        return (String) format.invoke(chart, value, false);
    }

    /** Long-presses a row of the list and chooses title in its context menu. */
    static void contextMenu(ListView list, int position, String title) {
        list.layout(0, 0, 480, 800);
        list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition()));
        idle();
        android.app.AlertDialog menu = (android.app.AlertDialog) dialog();
        Adapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
