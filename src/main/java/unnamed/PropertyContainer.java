package unnamed;

/**
 * A member container whose members are properties rather than functions.
 */
public interface PropertyContainer extends MemberContainer {
}
