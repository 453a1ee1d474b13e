/*
 * Answers isReady by asking a StatusRepositoryImpl that each checker creates for itself when it is
 * constructed.
 */
package app.delegate;

import app.callback2.CallbackDispatcher;
import app.repository.StatusRepository;
import app.repository.StatusRepositoryImpl;

public class DelegatingChecker extends CallbackDispatcher implements AdvertisingUseCase {
    private StatusRepository delegate = new StatusRepositoryImpl();
    @Override
    public boolean isReady() {
        return delegate.isReady();
    }
}
