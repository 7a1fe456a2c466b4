package com.telsavio.msr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {

    @Test
    public void aFirstStartHasNoLockoutNoPurchaseAndAnEmptyRegion() {
        assertTrue(PreferencesUtils.Application.isFirstTimeInstalled());
        assertEquals(0, PreferencesUtils.Lockout.getDurationMinutes());
        assertEquals(0, PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount());
        assertEquals(0, PreferencesUtils.Lockout.getRACWrongAttemptsCount());
        assertEquals(0, PreferencesUtils.LockoutDrunk.getDurationMinutes());
        assertEquals(0, PreferencesUtils.LockoutDrunk.getWrongAttemptsCount());
        assertFalse(PreferencesUtils.DrunkModeConfig.isEnable());
        assertFalse(PreferencesUtils.InApp.isPurchased("msr_touchmenot"));
        // the Videos list and the checkout country read the region before any location fix
        assertEquals("", PreferencesUtils.Region.getCountryCode());
    }

    @Test
    public void aPurchaseIsKeptPerProductAndARemovedRegionReadsEmpty() {
        PreferencesUtils.InApp.productPurchased("msr_touchmenot");
        assertTrue(PreferencesUtils.InApp.isPurchased("msr_touchmenot"));
        assertFalse(PreferencesUtils.InApp.isPurchased("msr_nightingale"));

        PreferencesUtils.Region.setCountryCode("pk");
        assertEquals("pk", PreferencesUtils.Region.getCountryCode());
        PreferencesUtils.Region.setCountryCode(null);
        assertEquals("", PreferencesUtils.Region.getCountryCode());
    }
}
