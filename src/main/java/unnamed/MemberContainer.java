package unnamed;

/**
 * Something that declares members a reflective reference can point at.
 */
public interface MemberContainer {
}
