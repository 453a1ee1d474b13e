package netstate;

/**
 * Listener that NetworkStateReceiver holds for network state changes.
 */
public interface NetStateListener {
}
