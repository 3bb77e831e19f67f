/* Stand-in for Crashlytics (crash reporting, served by no registry): a kit that reports nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
