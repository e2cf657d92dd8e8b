package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing service, which is not rebuilt here. It is available and answers
 * unpaid: purchase never buys, and c(productId) is true only for a product that a test's own call
 * to setOwnedForTest marked owned.
 */
public class BillingProcessor {

    private static final Set<String> ownedProducts = new HashSet<>();

    public interface IBillingHandler {
        void a();

        void b();

        void onProductPurchased(String productId, TransactionDetails details);

        void onBillingError(int errorCode, Throwable error);
    }

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /**
     * Loads the owned products; there is nothing to load here.
     */
    public void c() {
    }

    /**
     * Whether productId is owned.
     */
    public boolean c(String productId) {
        return ownedProducts.contains(productId);
    }

    /**
     * Starts no purchase flow and buys nothing: returns false.
     */
    public boolean purchase(Activity activity, String productId) {
        // Always false, so no purchase screen opens, unlike the library, which launches the Play
        // purchase flow and returns true once it starts.
        return false;
    }

    /**
     * For tests only: marks productId owned or not.
     */
    public static void setOwnedForTest(String productId, boolean owned) {
        if (owned) {
            ownedProducts.add(productId);
        } else {
            ownedProducts.remove(productId);
        }
    }
}
