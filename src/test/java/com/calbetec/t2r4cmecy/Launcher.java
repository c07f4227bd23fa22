/*
 * Runs the AppStart test class under JUnit, prints the stack trace of each failure, and exits with
 * status 0 only when every test passed, otherwise 1.
 */
package com.calbetec.t2r4cmecy;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app in Robolectric, its host here, and exits with the start's result. */
public class Launcher {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
