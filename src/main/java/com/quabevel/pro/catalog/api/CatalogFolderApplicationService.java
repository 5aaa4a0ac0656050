/*
 * Declares the operation that sets up a user's home folder from the user's id and username.
 */
package com.quabevel.pro.catalog.api;

public interface CatalogFolderApplicationService {
    void initializeUserHomeFolder(String userId, String username);
}
