/*
 * Command-line entry that runs the AppScreen tests once under JUnit, prints each failure's stack
 * trace to stderr, and exits with 0 on success or 1 otherwise.
 */
package com.fenbevio.hairstylesstepbystep;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app under Robolectric, its host: the launcher screen, or the activity named as the
 * argument (for example com.fenbevio.hairstylesstepbystep.MainActivity).
 */
public class Start {
    public static void main(String[] args) {
        if (args.length > 0) {
            // The activity name travels only as the start.activity system property, so it must be
            // set before runClasses begins.
            System.setProperty("start.activity", args[0]);
        }
        Result result = JUnitCore.runClasses(AppScreen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
