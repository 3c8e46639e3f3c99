/*
 * Clock-ordering checks, a set of exception-wrapping helpers, static greeting printers, empty
 * loops and current-time Date factories, all independent of one another. With no fields, no method
 * reads state left by another. Each wrapping helper throws a RuntimeException whose cause is a
 * checked Exception with message "Failed". The clock check prints one of three lines based on
 * successive System.currentTimeMillis readings.
 */
package com.belrarex.xfzmsz.diagnostics;

import java.util.Date;

public class TaskRunner {

    public void checkTimeDirection() {
        // The two tests below each take their own reading; with before = 2000, readings of 2001
        // and 2001 make both tests false and print the forward message.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws: the checked Exception raised in the try is wrapped, so callers see only
     * RuntimeException and must use getCause() to reach the original.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void checkClockDrift() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void throwFailureCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void rethrowAsRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void abortWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void throwOnError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Behaves like raiseFailure; no input or state can make it return.
     */
    public void failOnCall() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void raiseChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The array parameter is ignored, so the output is the same for null, empty or populated
     * input.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printSalutation(String[] data) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] message) {
        System.out.println("Hello");
    }

    public static void printHello(String[] text) {
        System.out.println("Hello");
    }

    public static void printStatus(String[] value) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] content) {
        System.out.println("Hello");
    }

    /**
     * Each call allocates a new Date set to the current time.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * The loop does nothing in its body, so the method has no observable effect.
     */
    public void spinTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date timestampNow() {
        return new Date();
    }

    public Date snapshotDate() {
        return new Date();
    }

    public void idleTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitTen() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    public void countToTen() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    public void tickTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }
}
