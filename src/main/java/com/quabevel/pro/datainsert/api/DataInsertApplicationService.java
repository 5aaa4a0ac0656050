/*
 * Entry point that accepts insert request parameters together with the uploaded file stream to
 * load.
 */
package com.quabevel.pro.datainsert.api;

import java.io.InputStream;

import javax.annotation.Nonnull;

public interface DataInsertApplicationService {
    void insert(DataInsertRequestRepresentation requestParameters,
                @Nonnull InputStream file);
}
