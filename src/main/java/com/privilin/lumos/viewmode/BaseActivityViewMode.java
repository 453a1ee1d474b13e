/*
 * Gives every BaseActivity one question about the current user, answered by a UserDataSourceImpl
 * this view model creates itself.
 */
package com.privilin.lumos.viewmode;

import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;

/**
 * View model shared by every BaseActivity.
 */
public class BaseActivityViewMode extends BaseViewMode {

    private final UserDataSource userUseCase = new UserDataSourceImpl();

    public boolean isNewUser() {
        return userUseCase.isNewUser();
    }
}
