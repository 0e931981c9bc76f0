/* Stand-in for Google Play services analytics, which cannot be had here: a type only. */
package com.google.android.gms.analytics;

public class Tracker {
}
