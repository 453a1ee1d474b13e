/*
 * Declares how to fetch one page of Lab items for a LabsParameter, with the result delivered
 * through a Callback2.
 */
package com.privilin.lumos.data.repository.lab;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.lab.parameter.LabsParameter;

public interface LabRepository {
    void fetchLabs(LabsParameter parameter, Callback2<Page<Lab>> callback);
}
