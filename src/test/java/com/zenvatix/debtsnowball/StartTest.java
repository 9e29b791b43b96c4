/*
 * Tests what a plain start sets up and how the navigation drawer switches sections. The first test
 * writes preferences before start() so the app reads them as it opens, then checks the static
 * Settings values, the scheduled reminder alarm and the empty Debts dashboard. The second opens
 * and closes the drawer without animation and checks the banner's visibility and the section and
 * title after each navigate().
 */
package com.zenvatix.debtsnowball;

import static com.zenvatix.debtsnowball.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheDebtsDashboard() {
        // commit() writes at once, so the values are stored before start() reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_currency", "£").putString("pref_key_budget", "120.5")
                .putString("pref_key_snowball", "Highest Min Payment First").commit();

        ActivityDebtSnowball app = start();

        assertTrue(Database.getDb().isOpen());
        assertEquals("£", Settings.CurrencySymbol);
        // The budget "120.5" is kept in cents: 12050.
        assertEquals(12050, Settings.MonthlyBalance);
        // "Highest Min Payment First" maps to PayoffMethod 2.
        assertEquals(2, Settings.PayoffMethod);
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DebtDashboard);
        assertEquals("Debt Snowball", app.getSupportActionBar().getTitle().toString());
        // With no debts the dashboard shows zero months, totals and interest.
        assertEquals("Estimated months left to debt free: 0", text(app, R.id.monthsToDebtFree));
        assertEquals("Current Budget: £120.50", text(app, R.id.debt_budget));
        assertEquals("Current Total: £0.00 (Interest: £0.00)", text(app, R.id.totalDebt));
    }

    private View ad(ActivityDebtSnowball app) {
        // The banner is the container's first child.
        return ((ViewGroup) app.findViewById(R.id.ad_view_container)).getChildAt(0);
    }

    @Test
    public void drawerSwitchesSectionsAndHidesTheBannerWhileOpen() {
        ActivityDebtSnowball app = start();
        DrawerLayout drawer = app.findViewById(R.id.drawer_layout);

        // Passing false skips the slide, so the drawer is open at once without drawn frames.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertEquals(View.GONE, ad(app).getVisibility());
        navigate(app, 1);
        // navigate() settles the drawer, so it is closed again once the section has changed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PaymentDashboard);
        assertEquals("Payments", app.getSupportActionBar().getTitle().toString());

        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertEquals(View.GONE, ad(app).getVisibility());
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        // Closing the drawer brings the banner back.
        assertEquals(View.VISIBLE, ad(app).getVisibility());

        navigate(app, 2);
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        assertEquals("Settings", app.getSupportActionBar().getTitle().toString());

        navigate(app, 0);
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DebtDashboard);
        assertEquals("Debt Snowball", app.getSupportActionBar().getTitle().toString());
    }
}
