// Stand-in for the unserved Fabric Crashlytics kit: a kit object handed to Fabric.with; it reports
// nothing (no crash host).
package com.crashlytics.android;

public class Crashlytics {
}
