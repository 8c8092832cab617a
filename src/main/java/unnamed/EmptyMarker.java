/*
 * Declares a final, member-less class that cannot be extended.
 */
package unnamed;

public final class EmptyMarker {
}
