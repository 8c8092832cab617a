/*
 * Binds a named member with an overload signature on a raw class and forwards calls to the base
 * class's function objects.
 */
package unnamed;

public class ReflectiveFunctionRef extends ReflectiveMemberBase {
	/**
	 * The container is cast to ClassContainer to get the raw class, so any other container type
	 * throws ClassCastException.
	 */
	public ReflectiveFunctionRef(MemberContainer container, String name, String overloadSignature) {
		super(
				((ClassContainer) container).getRawClass(),
				name,
				overloadSignature,
				// flag is 0 for a PropertyContainer, otherwise 1
				!(container instanceof PropertyContainer) ? 1 : 0
		);
	}

	@Override
	public Object invoke(Object thisObj, Object param) {
		return getFunction().call(thisObj, param);
	}

	@Override
	public void invokeVoid(Object thisObj, Object param, Object value) {
		getVoidFunction().call(thisObj, param, value);
	}

	@SinceVersion(version = "1.4")
	public ReflectiveFunctionRef(Class rawClass, String name, String overloadSignature, int flags) {
		super(rawClass, name, overloadSignature, flags);
	}
}
