package com.crashlytics.android;

/** Stand-in for the Crashlytics kit, which no registry here serves: the kit handed to Fabric. */
public class Crashlytics {
}
