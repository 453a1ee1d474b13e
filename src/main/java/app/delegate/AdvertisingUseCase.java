package app.delegate;

/**
 * What the splash screen asks before it decides where to go.
 */
public interface AdvertisingUseCase {
    /**
     * True while a user is signed in.
     */
    boolean isReady();
}
