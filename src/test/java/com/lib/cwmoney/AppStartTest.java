/*
 * Checks under Robolectric that App is created with an app_ver string of 1.0, and that ApiManager
 * builds a client and a service.
 */
package com.lib.cwmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.api.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void hostCreatesAppAndApiManagerBuildsService() {
        assertNotNull(ApiManager.createClient());
        assertEquals("1.0", App.getInstance().getString(R.string.app_ver));
        assertNotNull(ApiManager.getInstance().getService());
    }
}
