/*
 * Declares one operation, createSize, which takes a FilterModel to add.
 */
package com.app.pureple.data.contracts;

import com.app.pureple.data.models.FilterModel;

public interface ISizeRepository {
    void createSize(FilterModel model);
}
