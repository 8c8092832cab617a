package unnamed;

/**
 * Vendor login result, reported on the main thread.
 */
public interface VivoLoginListener {
    void onSuccess();

    void onFailure();
}
