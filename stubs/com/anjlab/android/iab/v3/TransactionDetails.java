package com.anjlab.android.iab.v3;

/**
 * Stand-in for the billing library: the details of a purchase, handed to onProductPurchased.
 */
public class TransactionDetails {
}
