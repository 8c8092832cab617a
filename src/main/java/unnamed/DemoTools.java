/*
 * Holds unrelated sample methods with no shared state: static greeters that print "Hello",
 * instance methods that each return a new Date for the current moment, methods that always throw a
 * RuntimeException wrapping a checked one, and empty loops.
 */
package unnamed;

import java.util.Date;

public class DemoTools {
  public static void sayHello(String[] args) {
    System.out.println("Hello");
  }

  public static void greetUser(String[] args) {
    System.out.println("Hello");
  }

  public static void showHello(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Ignores args and prints a single line.
   */
  public static void welcomeUser(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello(String[] args) {
    System.out.println("Hello");
  }

  public Date createDate() {
    return new Date();
  }

  public Date currentDate() {
    return new Date();
  }

  public Date newDate() {
    return new Date();
  }

  public Date makeDate() {
    return new Date();
  }

  public Date getDate() {
    return new Date();
  }

  /**
   * Returns a new Date built from the current clock reading.
   */
  public Date nowDate() {
    return new Date();
  }

  public void throwRuntime() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void throwNested() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void throwWrapped() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Always throws; getCause() returns the Exception with message "Failed".
   */
  public void throwChained() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void loopTenTimes() {
    for (int i = 0; i < 10; i++) {}
  }

  public void spinLoop() {
    for (int i = 0; i < 10; i++) {}
  }

  public void pauseLoop() {
    for (int i = 0; i < 10; i++) {}
  }

  public void countToTen() {
    for (int i = 0; i < 10; i++) {}
  }

  /**
   * Runs ten empty iterations, i from 0 to 9.
   */
  public void idleLoop() {
    for (int i = 0; i < 10; i++) {}
  }
}
