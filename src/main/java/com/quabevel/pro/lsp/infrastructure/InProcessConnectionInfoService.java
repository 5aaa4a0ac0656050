/*
 * Serves the language server's connection-info lookups by delegating to the database connection
 * info application service in the same process.
 */
package com.quabevel.pro.lsp.infrastructure;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.lsp.core.ConnectionInfoService;

import jakarta.inject.Inject;

public class InProcessConnectionInfoService implements ConnectionInfoService {
    private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;

    @Inject
    public InProcessConnectionInfoService(
            DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService) {
        this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
    }

    @Override
    public DatabaseConnectionInfoRepresentation getById(String id) {
        // No wrapping or error handling is added, so an unknown id behaves as getExistingById
        // does.
        return databaseConnectionInfoApplicationService.getExistingById(id);
    }
}
