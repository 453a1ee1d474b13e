/*
 * Answers the sign-in question by passing it to a user repository that this class creates for
 * itself.
 */
package app.repository;

import com.privilin.lumos.data.repository.user.UserRepository;
import com.privilin.lumos.data.repository.user.UserRepositoryImpl;

/**
 * Reads the sign-in status from the user repository on every call.
 */
public class StatusRepositoryImpl implements StatusRepository {
    private final UserRepository userRepository = new UserRepositoryImpl();

    @Override
    public boolean isReady() {
        // Asks again on each call, so a sign-out shows up at once.
        return userRepository.isLoggedIn();
    }
}
