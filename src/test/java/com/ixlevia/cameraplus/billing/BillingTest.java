/*
 * Checks the billing helpers without Android. IabSecurity must round-trip text through encrypt and
 * decrypt under one key. Both IabBroadcastReceiver classes must pass onReceive to their listener
 * and tolerate a null one. IabException must take its message from its result.
 */
package com.ixlevia.cameraplus.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixlevia.cameraplus.billing.google.IabException;
import com.ixlevia.cameraplus.billing.google.IabSecurity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class BillingTest {

    @Test
    public void encryptThenDecryptGivesTheInputBack() throws Exception {
        // The input has a non-ASCII character, so the round trip has to keep more than plain
        // ASCII.
        String secret = IabSecurity.encrypt("key", "purchase-token ü");
        assertNotEquals("purchase-token ü", secret);
        assertEquals("purchase-token ü", IabSecurity.decrypt("key", secret));
        // A one-character text under a longer key must also come back unchanged.
        assertEquals("x", IabSecurity.decrypt("a long password", IabSecurity.encrypt("a long password", "x")));
    }

    @Test
    public void bothReceiversCallTheirListenerAndIgnoreANullOne() {
        AtomicInteger calls = new AtomicInteger();
        // onReceive is called with a null context and intent; each receiver only has to invoke its
        // listener, one call each, for a total of 2.
        new IabBroadcastReceiver(calls::incrementAndGet).onReceive(null, null);
        new com.ixlevia.cameraplus.billing.google.IabBroadcastReceiver(calls::incrementAndGet).onReceive(null, null);
        assertEquals(2, calls.get());
        // A null listener must not throw.
        new IabBroadcastReceiver(null).onReceive(null, null);
        new com.ixlevia.cameraplus.billing.google.IabBroadcastReceiver(null).onReceive(null, null);
    }

    @Test
    public void exceptionMessageIsItsResults() {
        IabException e = new IabException(6, "Error refreshing inventory");
        assertEquals("Error refreshing inventory", e.getMessage());
        assertEquals(e.getMessage(), e.getResult().getMessage());
    }
}
