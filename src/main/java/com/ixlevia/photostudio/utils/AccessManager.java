package com.ixlevia.photostudio.utils;

import com.ixlevia.photostudio.billing.Purchases;

/**
 * Tells whether the premium content is open to the user: only once it is paid.
 */
public class AccessManager {
    private static final AccessManager instance = new AccessManager();

    public static AccessManager getInstance() {
        return instance;
    }

    public boolean isAllowed() {
        return Purchases.isPaid();
    }
}
