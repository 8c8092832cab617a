/*
 * Checks that ReflectiveFunctionRef, built from a ClassContainer lambda, a method name and a JVM
 * method descriptor, calls the overload that the descriptor names on a Counter, and that
 * invokeVoid changes state. A container of any other kind must make the constructor throw
 * ClassCastException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ReflectiveFunctionRefTest {

    public static class Counter {
        public int total;

        public int add(Integer amount) {
            return total += amount;
        }

        public String add(String amount) {
            return "text " + amount;
        }

        public void set(String key, Integer value) {
            total = value;
        }
    }

    private static final ClassContainer COUNTER = () -> Counter.class;

    @Test
    public void invokeCallsTheNamedOverloadAndInvokeVoidTakesEffect() {
        Counter counter = new Counter();
        // The descriptor's Integer parameter picks add(Integer) over add(String), so total goes
        // from 0 to 5 and 5 is returned.
        assertEquals(5, new ReflectiveFunctionRef(COUNTER, "add", "add(Ljava/lang/Integer;)I").invoke(counter, 5));
        assertEquals("text 5", new ReflectiveFunctionRef(COUNTER, "add", "add(Ljava/lang/String;)Ljava/lang/String;")
                .invoke(counter, "5"));
        // set returns nothing, so its effect shows only in the field.
        new ReflectiveFunctionRef(COUNTER, "set", "set(Ljava/lang/String;Ljava/lang/Integer;)V").invokeVoid(counter, "k", 9);
        assertEquals(9, counter.total);
    }

    @Test
    public void aContainerThatIsNoClassContainerIsRefused() {
        try {
            new ReflectiveFunctionRef(new PropertyContainer() {
            }, "add", "add(Ljava/lang/Integer;)I");
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
