/*
 * Object-store rules for the shared import previewer. They cover how to find the stored
 * counterpart of an imported entry, when that counterpart needs an update, and how properties are
 * filtered for sensitivity. Matching is by connection name among the current user's connections.
 * The matched connection is filtered with the same includeSensitiveFields flag before it is paired
 * with the entry.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.importexport.api.service.AbstractImportPreviewer;
import com.quabevel.pro.objectstore.connectioninfo.core.jdbi.ObjectStoreConnectionInfoRepository;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import jakarta.inject.Inject;

import java.util.Objects;
import java.util.Optional;

public class ObjectStoreImportPreviewer
    extends AbstractImportPreviewer<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo> {
  private final ObjectStorePropsFilterer objectStorePropsFilterer;
  private final ObjectStoreConnectionInfoRepository connectionInfoRepository;
  private final UserClientService userService;

  @Inject
  public ObjectStoreImportPreviewer(
      ObjectStoreConnectionInfoRepository connectionInfoRepository,
      UserClientService userService,
      ObjectStorePropsFilterer objectStorePropsFilterer) {
    this.connectionInfoRepository = connectionInfoRepository;
    this.userService = userService;
    this.objectStorePropsFilterer = objectStorePropsFilterer;
  }

  @Override
  protected boolean isUpdateNeeded(
      ObjectStoreConnectionInfoPackage pack, ObjectStoreConnectionInfo connection) {
    // Only the connection properties decide; a differing name, platform or type on its own reports
    // no update. Map equality ignores key order and treats two null maps as equal.
    return !Objects.equals(pack.getConnectionProperties(), connection.getConnectionProperties());
  }

  @Override
  protected void adjustConnectionProperties(ObjectStoreConnectionInfoPackage pack) {}

  @Override
  protected ObjectStoreConnectionInfoPackage withFilteredProps(
      ObjectStoreConnectionInfoPackage pack, boolean includeSensitiveFields) {
    // Replaces the entry's properties with the filtered map and returns the same instance, so the
    // caller's object is changed as well; the connection overload below works the same way.
    pack.setConnectionProperties(
        objectStorePropsFilterer.filter(
            pack.getPlatform(), pack.getConnectionProperties(), includeSensitiveFields));
    return pack;
  }

  @Override
  protected ObjectStoreConnectionInfo withFilteredProps(
      ObjectStoreConnectionInfo connection, boolean includeSensitiveFields) {
    connection.setConnectionProperties(
        objectStorePropsFilterer.filter(
            connection.getPlatform(),
            connection.getConnectionProperties(),
            includeSensitiveFields));
    return connection;
  }

  @Override
  protected Optional<Tuple2<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo>> findByName(
      ObjectStoreConnectionInfoPackage packConnection, boolean includeSensitiveFields) {
    // The lookup is scoped to the current user's id. An empty result means no stored connection of
    // that user has the name; otherwise the entry is paired with the filtered stored connection.
    return connectionInfoRepository
        .getConnectionByName(packConnection.getName(), userService.existingCurrentUserId())
        .map(connection -> Tuple.of(packConnection, withFilteredProps(connection, includeSensitiveFields)));
  }
}
