/*
 * Declares one lookup that returns the user's connections as DatabaseConnectionModel objects.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.core.model.DatabaseConnectionModel;

import java.util.Collection;

public interface DatabaseConnectionClientService {
    Collection<DatabaseConnectionModel> getUserConnections();
}
