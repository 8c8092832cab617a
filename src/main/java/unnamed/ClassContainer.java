package unnamed;

/**
 * A member container backed by a Java class.
 */
public interface ClassContainer extends MemberContainer {
    Class getRawClass();
}
