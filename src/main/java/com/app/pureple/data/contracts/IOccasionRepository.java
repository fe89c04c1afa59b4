/*
 * Declares one operation, createOccasion, which takes a FilterModel to add.
 */
package com.app.pureple.data.contracts;

import com.app.pureple.data.models.FilterModel;

public interface IOccasionRepository {
    void createOccasion(FilterModel model);
}
