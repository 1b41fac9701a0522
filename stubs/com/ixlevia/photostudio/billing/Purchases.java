// Stand-in for the app store's billing service, which is not rebuilt: it always answers that
// nothing is paid. Only a test may set it to paid.
package com.ixlevia.photostudio.billing;

public class Purchases {
    private static boolean paid;

    /** Whether the user has paid for the premium content. */
    public static boolean isPaid() {
        return paid;
    }
}
