/*
 * Clock-ordering checks, exception-wrapping helpers, greeting printers, empty counting loops and
 * current-time Date factories, written as independent methods. The class has no fields, so no call
 * depends on another and calls can come in any order. The clock checks compare
 * System.currentTimeMillis readings and print one of three messages to standard output. Each
 * wrapping helper throws a RuntimeException whose cause is a checked Exception with message
 * "Failed". Each Date method returns a new Date for the moment of the call.
 */
package com.belrarex.xfzmsz.diagnostics;

import java.util.Date;

public class ClockProbe {

    /**
     * Never returns normally: the checked Exception is caught at once and rethrown unchecked, so
     * callers need no throws clause and can still reach the original through getCause().
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void checkTimeDirection() {
        // Each comparison below takes a fresh reading. With before = 1000, a second reading of
        // 1000 skips the first branch, and a third reading of 1001 then skips the equality branch
        // as well, so the forward message is printed.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDrift() {
        // Same three-reading comparison as checkTimeDirection; nothing is returned, only one line
        // is printed.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockForward() {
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
     * Same effect as raiseFailure: a RuntimeException wrapping an Exception whose message is
     * "Failed".
     */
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

    public void checkTimeStability() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void probeClockSkew() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void inspectClockOrder() {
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
     * args is never read, so a null or empty array prints the same single line.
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

    /**
     * The body is empty, so the only effect is the counter running from 0 to 9.
     */
    public void spinTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Each call builds a new Date holding the current time, so two calls never return the same
     * object.
     */
    public Date currentDate() {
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

    public Date timestampNow() {
        return new Date();
    }

    public void pauseTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date snapshotDate() {
        return new Date();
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

    public Date readClock() {
        return new Date();
    }

    public void loopTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    public void stallTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date fetchNow() {
        return new Date();
    }

    public Date sampleDate() {
        return new Date();
    }

    public Date freshDate() {
        return new Date();
    }
}
