package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * A reference to a member of rawClass, found by name when it is called.
 */
public abstract class ReflectiveMemberBase {

    public interface Call {
        Object call(Object... args);
    }

    public final Class rawClass;
    public final String name;
    public final String overloadSignature;
    public final int flags;

    public ReflectiveMemberBase(Class rawClass, String name, String overloadSignature, int flags) {
        this.rawClass = rawClass;
        this.name = name;
        this.overloadSignature = overloadSignature;
        this.flags = flags;
    }

    public abstract Object invoke(Object thisObj, Object param);

    public abstract void invokeVoid(Object thisObj, Object param, Object value);

    // The JVM descriptor of a type: the name of an array of it, less the leading '['.
    private static String descriptor(Class type) {
        return type == void.class ? "V" : Array.newInstance(type, 0).getClass().getName().substring(1).replace('.', '/');
    }

    /**
     * The signature of a method in the form overloadSignature takes: name(parameters)return,
     * in JVM descriptors.
     */
    private static String signature(Method method) {
        StringBuilder signature = new StringBuilder(method.getName()).append('(');
        for (Class type : method.getParameterTypes()) {
            signature.append(descriptor(type));
        }
        return signature.append(')').append(descriptor(method.getReturnType())).toString();
    }

    /**
     * The first argument of call is the receiver; the rest go to the method of this name whose
     * signature is overloadSignature.
     */
    public Call getFunction() {
        return new Call() {
            @Override
            public Object call(Object... args) {
                for (Method method : rawClass.getMethods()) {
                    if (method.getName().equals(name) && signature(method).equals(overloadSignature)) {
                        try {
                            Object[] params = new Object[args.length - 1];
                            System.arraycopy(args, 1, params, 0, params.length);
                            return method.invoke(args[0], params);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                throw new IllegalStateException("No method " + name + " in " + rawClass.getName());
            }
        };
    }

    public Call getVoidFunction() {
        return getFunction();
    }
}
