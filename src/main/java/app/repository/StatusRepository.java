package app.repository;

/**
 * Sign-in status of the app.
 */
public interface StatusRepository {
    /**
     * True while a user is signed in.
     */
    boolean isReady();
}
