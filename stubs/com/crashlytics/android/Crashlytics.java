// Stand-in for the Crashlytics kit, which no registry here serves: there is no crash reporting service here.
package com.crashlytics.android;

public class Crashlytics {
}
