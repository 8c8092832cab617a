/*
 * Holds two clock checks that compare later System.currentTimeMillis readings with a start reading
 * and print the matching case. It also holds eight methods that each return a new Date for the
 * current moment, two empty ten-step loops, five methods that always throw a RuntimeException
 * wrapping a checked Exception, and three static methods that print Hello. Without fields, no
 * state is shared and calls may come in any order.
 */
package unnamed;

import java.util.Date;

public class ClockSampler {

    public void verifyClockSync() {
        // Both verify methods take one start reading, then read the clock again for each
        // comparison.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockMonotonic() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentInstant() {
        return new Date();
    }

    /**
     * A Date carries no time zone, so this returns the same kind of value as the other current
     * methods.
     */
    public Date currentInstantUtc() {
        return new Date();
    }

    public Date currentTime() {
        return new Date();
    }

    public Date currentDate() {
        return new Date();
    }

    public Date currentDateTime() {
        return new Date();
    }

    public Date currentStamp() {
        return new Date();
    }

    public Date currentMoment() {
        return new Date();
    }

    public Date currentEpoch() {
        return new Date();
    }

    public void spinTenTimes() {
        // The loop body is empty; only the counter moves from 0 to 9.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void failWithCause() {
        // The checked exception is caught at once and rethrown as the cause of a RuntimeException,
        // so every fail method ends by throwing.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithChain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failOnCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The args parameter is ignored; all three greet methods print the same line.
     */
    public static void greetClient(String[] args) {
        System.out.println("Hello");
    }

    public static void greetPartner(String[] args) {
        System.out.println("Hello");
    }

    public static void greetVisitor(String[] args) {
        System.out.println("Hello");
    }
}
