/*
 * Tests that settings chosen on the Settings screen show up on both dashboards and survive a
 * restart, and that the daily payment reminder works. Each test calls start() first, which reopens
 * the database and builds the activity, so the other helpers have a live app. The reminder tests
 * store debts straight through Database, then fire the alarm that start() scheduled and read what
 * the notification manager received.
 */
package com.zenvatix.debtsnowball;

import static com.zenvatix.debtsnowball.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SettingsReminderTest {

    private ActivityDebtSnowball app;

    /** Taps a setting and answers its dialog: with text for a text box, else the item of a list. */
    private void set(String key, String text, int item) {
        // The Settings section must already be shown, as navigate(app, 2) does, or the container
        // holds another fragment and this cast fails.
        SettingsFragment settings = (SettingsFragment) app.getSupportFragmentManager().findFragmentById(R.id.container);
        Preference preference = settings.findPreference(key);
        preference.performClick();
        idle();
        // Preference dialogs here are appcompat alerts, so press() takes its androidx branch.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) dialog();
        if (text != null) {
            // android.R.id.edit is the text box of a text preference's dialog.
            type(d, android.R.id.edit, text);
            press(d, DialogInterface.BUTTON_POSITIVE);
        } else {
            ListView items = d.getListView();
            // In a list preference, tapping the item is the answer itself, so no button is
            // pressed.
            items.performItemClick(row(items, item), item, item);
            idle();
        }
    }

    @Test
    public void chosenSettingsReachTheDashboardsAndTheNextStart() throws Exception {
        app = start();
        addDebt(app, "Visa", "1000", "50", "20", "15");
        addDebt(app, "Loan", "300", "30", "5", "1");
        navigate(app, 2);
        set("pref_key_currency", "€", 0);
        set("pref_key_budget", "250", 0);
        set("pref_key_snowball", null, 1);

        navigate(app, 0);
        assertEquals("Current Budget: €250.00", text(app, R.id.debt_budget));
        assertTrue(text(app, R.id.totalDebt).matches("Current Total: €\\d+\\.\\d\\d \\(Interest: €\\d+\\.\\d\\d\\)"));
        // The chart's label formatter adds the chosen symbol and two decimals: 1234.5 becomes
        // "€1234.50".
        assertEquals("€1234.50", yLabel(ChartSectionFragment.plot.getChildAt(0), 1234.5));
        // Highest interest first: Visa gets what the minimums leave.
        assertEquals("Visa", DebtCalculation.debts.get(DebtCalculation.debts.size() - 1).Creditor);

        DebtDetails details = openDetails(app, "Visa");
        Matcher total = Pattern.compile("Total: €(\\d+\\.\\d\\d) \\(Interest: €(\\d+\\.\\d\\d)\\)").matcher(text(details, R.id.totalDebt));
        assertTrue(total.matches());
        // The total is Visa's balance plus its interest to come.
        assertEquals(new BigDecimal("1000.00"), new BigDecimal(total.group(1)).subtract(new BigDecimal(total.group(2))));
        assertEquals("€1234.50", yLabel(((LinearLayout) page(details, DebtDetails.ChartSectionFragment.class)).getChildAt(0), 1234.5));

        // A second start() builds the app anew, so these values can only come from what the
        // settings stored.
        app = start();
        assertEquals("Current Budget: €250.00", text(app, R.id.debt_budget));
        // The second list item chosen earlier becomes PayoffMethod 1.
        assertEquals(1, Settings.PayoffMethod);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the daily alarm that the start set; returns what was posted. */
    private List<Notification> fireReminder() {
        // The start schedules a single repeating alarm; firing it runs its intent, and idle() lets
        // the posting happen before notifications are read.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void reminderNamesTodaysTickedDebts() {
        app = start();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.triggerAtTime);
        // The first reminder comes at noon, local time.
        assertEquals(12, first.get(Calendar.HOUR_OF_DAY));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Amounts are in cents: 100000 is 1000.00 owed and 5000 a 50.00 minimum.
        saveDebt("Visa", 100000, 5000, 10, today, 1);
        saveDebt("Loan", 100000, 5000, 10, today, 1);

        List<Notification> posted = fireReminder();

        assertEquals(1, posted.size());
        // RemoteViews need a parent to inflate into before the text can be read.
        FrameLayout parent = new FrameLayout(app);
        // Both debts are named in the order they were saved.
        assertEquals("Payment due today: Visa, Loan",
                text(posted.get(0).contentView.apply(app, parent), R.id.notificationTxt));
    }

    @Test
    public void reminderSkipsUntickedOtherDayAndPaidDebts() {
        app = start();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        saveDebt("Unticked", 100000, 5000, 10, today, 0);
        // today % 28 + 1 never equals today and stays within 1 to 28, a day every month has: 15
        // gives 16, 28 gives 1, 31 gives 4.
        saveDebt("Other day", 100000, 5000, 10, today % 28 + 1, 1);
        Debt paid = saveDebt("Paid", 100000, 5000, 10, today, 1);
        // Paying the full amount is done after the first save, and saveDebt is called again to
        // store it.
        paid.TotalAmountPaid = paid.TotalAmountOwed;
        Database.saveDebt(paid);

        assertTrue(fireReminder().isEmpty());
    }
}
