/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.dalmevia.pizzamakerandroid.billing;

public class BillingFunction {
}
