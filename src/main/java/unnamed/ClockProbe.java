/*
 * Holds six clock checks with the same body, each comparing two later System.currentTimeMillis
 * readings against one start reading and printing the case that matched. It also has one method
 * returning a new Date, three ten-step loops with empty bodies, four methods that always throw a
 * RuntimeException wrapping a checked Exception, and six static methods that print Hello and
 * ignore their arguments. There are no fields, so the methods share no state and need no call
 * order.
 */
package unnamed;

import java.util.Date;

public class ClockProbe {

    /**
     * The clock-check methods here share this body; only their names differ.
     */
    public void checkClockSkew() {
        long startTime = System.currentTimeMillis();
        // Each comparison takes a new reading, so the less-than test and the equality test below
        // may see different times.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            // Reached only if the first reading was not below startTime and the second equals it,
            // for example start 500 with readings 500 and 500.
            System.out.println("Time stood still!");
        } else {
            // Also reached when the first reading ties and the second moves on, such as start 500
            // with readings 500 then 501.
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockJitter() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOrder() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockStep() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockTrend() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDelta() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date set to the moment of the call, so two calls give separate objects.
     */
    public Date createInstant() {
        return new Date();
    }

    public void loopTenTimes() {
        // The empty body means the loop only counts i through 0..9; spinTenTimes and countToTen
        // run the same loop.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void countToTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void raiseAndWrap() {
        // Throwing inside the try lets the catch turn the checked Exception into an unchecked one.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The caller receives a RuntimeException whose cause carries the message Failed; the
            // method never returns normally.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same wrap sequence as raiseAndWrap, as are raiseWrappedError and raiseRuntimeFailure.
     */
    public void raiseChainedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseRuntimeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The args parameter is unused; each greet method prints the same fixed line.
     */
    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFriend(String[] args) {
        System.out.println("Hello");
    }

    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    public static void greetGuest(String[] args) {
        System.out.println("Hello");
    }

    public static void greetTeam(String[] args) {
        System.out.println("Hello");
    }

    public static void greetAll(String[] args) {
        System.out.println("Hello");
    }
}
