/*
 * Bundles sample methods that keep no state: static greeters printing "Hello", methods returning a
 * fresh Date, clock comparisons that report which way time seemed to go, methods that always throw
 * a RuntimeException around a checked Exception, and empty loops. Nothing here calls anything else
 * in the class, so any method can run on its own.
 */
package unnamed;

import java.util.Date;

public class DemoUtils {
  /**
   * The args array is ignored, so even null works.
   */
  public static void greetUser(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHello(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Each call returns a separate Date for the current millisecond.
   */
  public Date createDate() {
    return new Date();
  }

  public Date makeDate() {
    return new Date();
  }

  public Date newDate() {
    return new Date();
  }

  public Date currentDate() {
    return new Date();
  }

  /**
   * Reads the clock into start, then rereads it for each test: with start 42, a reread of 41
   * prints "Time travelling", otherwise a second reread of 42 prints "stood still", and anything
   * else prints "moving forward".
   */
  public void inspectClock() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public void checkClockMonotonic() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public void checkTimeDirection() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public void verifyTimeFlow() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public void checkTimeOrder() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * The checked Exception is always thrown and caught, then rethrown as the cause of a
   * RuntimeException, so callers see an unchecked exception.
   */
  public void throwRuntime() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public void throwNested() {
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

  public void throwChained() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Same as throwRuntime; the wrapper's message is "java.lang.Exception: Failed".
   */
  public void throwFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Counts i from 0 to 9 with an empty body, so the call has no effect.
   */
  public void loopTenTimes() {
    for (int i = 0; i < 10; i++) {}
  }

  public void spinLoop() {
    for (int i = 0; i < 10; i++) {}
  }

  /**
   * Also ten empty iterations.
   */
  public void countToTen() {
    for (int i = 0; i < 10; i++) {}
  }
}
