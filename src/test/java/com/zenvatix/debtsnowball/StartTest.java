package com.zenvatix.debtsnowball;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsDebtsDashboard() {
        ActivityController<ActivityDebtSnowball> c = Robolectric.buildActivity(ActivityDebtSnowball.class).setup();
        ActivityDebtSnowball a = c.get();
        assertEquals("Estimated months to debt free: 360+", ((TextView) a.findViewById(R.id.monthsToDebtFree)).getText().toString());
    }
}
