/*
 * Adapts the connection-info client to this module's DatabaseConnectionClientService.
 * getUserConnections is marked @Transactional, fetches the user's connection representations and
 * turns each one into a DatabaseConnectionModel.
 */
package com.quabevel.pro.dbbrowser.infrastructure.service;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoClientService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.core.model.DatabaseConnectionModel;
import com.quabevel.pro.dbbrowser.core.service.DatabaseConnectionClientService;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.Collection;

public class DatabaseConnectionClientServiceImpl implements DatabaseConnectionClientService {
  private final DatabaseConnectionInfoClientService connectionInfoClientService;

  @Inject
  public DatabaseConnectionClientServiceImpl(
      final DatabaseConnectionInfoClientService connectionInfoClientService) {
    this.connectionInfoClientService = connectionInfoClientService;
  }

  @Transactional
  @Override
  public Collection<DatabaseConnectionModel> getUserConnections() {
    // Stream.toList returns an unmodifiable list, so callers cannot add to or remove from the
    // result.
    return connectionInfoClientService.getUserConnections().stream()
        .map(DatabaseConnectionClientServiceImpl::map)
        .toList();
  }

  /**
   * Only the id and the connection properties carry over into the core model; every other field of
   * the representation is dropped.
   */
  private static DatabaseConnectionModel map(DatabaseConnectionInfoRepresentation info) {
    return new DatabaseConnectionModel(info.getId(), info.getConnectionProperties());
  }
}
