/*
 * Checks the root URL: with nothing set it is the main server's, setting the old server's URL
 * still gives the main one, and a local address that is set is kept.
 */
package com.solberel.Uboche4Client.util;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());

    @Test
    public void rootUrlFallsBackToTheMainServerAndKeepsASetOne() {
        assertEquals("http://api.main-server.example/", preferences.getRootUrl());
        preferences.setRootUrl("http://api.old-server.example/");
        assertEquals("http://api.main-server.example/", preferences.getRootUrl());
        preferences.setRootUrl("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", preferences.getRootUrl());
    }
}
