/*
 * Classifies each entry of an import package against stored connections without saving anything.
 * Each entry is first filtered for sensitive properties according to the package's own flag, then
 * adjusted, then matched by name through the subclass. A match is classified by platform and then
 * by isUpdateNeeded, while no match yields CREATE.
 */
package com.quabevel.pro.importexport.api.service;

import static com.quabevel.pro.importexport.api.representation.ChangeType.CONFLICT;
import static com.quabevel.pro.importexport.api.representation.ChangeType.CREATE;
import static com.quabevel.pro.importexport.api.representation.ChangeType.UNCHANGED;
import static com.quabevel.pro.importexport.api.representation.ChangeType.UPDATE;

import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;
import com.quabevel.pro.importexport.api.representation.ChangeType;
import com.quabevel.pro.importexport.api.representation.ConnectionInfoPackage;
import com.quabevel.pro.importexport.api.representation.ConnectionsPackage;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult.PreviewEntityChange;

import io.vavr.Tuple2;

import java.util.List;
import java.util.Optional;

public abstract class AbstractImportPreviewer<P extends ConnectionInfoPackage, C extends ConnectionInfo> {

  public PreviewImportResult<P, C> preview(ConnectionsPackage<P> importPackage) {
    List<PreviewEntityChange<P, C>> previewChangeRepresentation =
        importPackage.getConnections()
            .stream()
            .map(conPack -> withFilteredProps(conPack, importPackage.isIncludeSensitiveFields()))
            .map(conPack -> {
              // Runs after filtering, so adjustments apply to the filtered entry; it returns
              // nothing, so its effect lands on conPack in place.
              adjustConnectionProperties(conPack);
              // Tuple2.apply unpacks the pair, so the package and connection returned by
              // findByName, not conPack, are the ones classified and reported.
              return findByName(conPack, importPackage.isIncludeSensitiveFields())
                  .map(t -> t.apply(this::previewIfFound))
                  .orElseGet(() -> previewIfNotFound(conPack));
            })
            .toList();

    return new PreviewImportResult<>(previewChangeRepresentation);
  }

  protected abstract boolean isUpdateNeeded(P pack, C connection);

  protected abstract void adjustConnectionProperties(P pack);

  protected abstract P withFilteredProps(P pack, boolean includeSensitiveFields);

  protected abstract C withFilteredProps(C connection, boolean includeSensitiveFields);

  protected abstract Optional<Tuple2<P, C>> findByName(P pack, boolean includeSensitiveFields);

  private boolean isConflict(P pack, C connection) {
    return !pack.getPlatform().equals(connection.getPlatform());
  }

  private PreviewEntityChange<P, C> previewIfFound(P pack, C connection) {
    ChangeType changeType = determineChangeTypeIfFound(pack, connection);
    return new PreviewEntityChange<>(changeType, pack, connection);
  }

  private PreviewEntityChange<P, C> previewIfNotFound(P pack) {
    // No stored connection exists, so dbInfo stays null.
    return new PreviewEntityChange<>(CREATE, pack, null);
  }

  private ChangeType determineChangeTypeIfFound(P pack, C connection) {
    // Platform mismatch is checked first, so a package named X for one platform that matches a
    // stored X on another platform is CONFLICT even when isUpdateNeeded would return true.
    if (isConflict(pack, connection)) {
      return CONFLICT;
    }

    if (isUpdateNeeded(pack, connection)) {
      return UPDATE;
    } else {
      return UNCHANGED;
    }
  }
}
