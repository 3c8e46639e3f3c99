/*
 * Clock-ordering checks, exception-wrapping helpers, greeting printers, empty loops and
 * current-time Date factories, each standing on its own. No fields exist, so the methods share no
 * state and need no particular call order. The clock checks print to standard output whether a
 * later System.currentTimeMillis reading fell below, equalled or passed an earlier one. Every
 * wrapping helper ends by throwing a RuntimeException that carries a checked Exception as its
 * cause. The Date methods return a new Date for the moment of the call.
 */
package com.belrarex.xfzmsz.diagnostics;

import java.util.Date;

public class ClockSampler {

    public void checkClockOrder() {
        // The reading taken here is compared against two later readings, one per test. If the
        // clock moves between the second and third reads, an equal second reading can still print
        // the forward message.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSpeed() {
        // Same three-reading comparison as checkClockOrder; the result is only printed, never
        // returned.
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
     * The try block can only end by throwing, so the catch always runs. It converts the checked
     * Exception into an unchecked one whose getCause() is that Exception.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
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

    public void checkTimeSkew() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeDrift() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeOrder() {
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
     * Like the other wrapping helpers, this never completes normally; callers that want the
     * "Failed" message read it from the cause rather than from the outer exception.
     */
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
     * Output depends only on clock readings taken during the call, so repeated calls can print
     * different messages.
     */
    public void checkClockJitter() {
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
     * The parameter is unused; any array, including null, prints the same line.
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
     * The loop body is empty, so calling this changes no state.
     */
    public void spinTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns a new Date for the current instant; callers may change it without affecting later
     * calls.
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

    public Date timestampNow() {
        return new Date();
    }

    public Date snapshotDate() {
        return new Date();
    }

    public Date readClock() {
        return new Date();
    }

    public void tickTenTimes() {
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

    public void loopTenTimes() {
        // noop
        for (int i = 0; i < 10; i++) {
        }
    }
}
