/*
 * Declares one operation, createBrand, which takes a FilterModel to add.
 */
package com.app.pureple.data.contracts;

import com.app.pureple.data.models.FilterModel;

public interface IBrandRepository {
    void createBrand(FilterModel model);
}
