/*
 * Fetches database connection details by id.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;

public interface ConnectionInfoService {
    DatabaseConnectionInfoRepresentation getById(String id);
}
