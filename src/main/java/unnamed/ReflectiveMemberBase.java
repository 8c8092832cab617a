package unnamed;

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

    /**
     * The first argument of call is the receiver; the rest go to the method of this name that
     * takes that many parameters.
     */
    public Call getFunction() {
        return new Call() {
            @Override
            public Object call(Object... args) {
                for (Method method : rawClass.getMethods()) {
                    if (method.getName().equals(name) && method.getParameterTypes().length == args.length - 1) {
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
