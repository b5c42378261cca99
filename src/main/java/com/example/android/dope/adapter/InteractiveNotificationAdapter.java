/*
 * Declares a class in the adapter package with no fields or methods.
 */
package com.example.android.dope.adapter;

public class InteractiveNotificationAdapter {
}
