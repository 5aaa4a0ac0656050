/*
 * Applies an import package for the current user by re-running the preview and persisting only the
 * entries classified as CREATE or UPDATE, through the subclass's create and update hooks. Results
 * come back grouped by change type, each group holding the pairs those hooks return.
 */
package com.quabevel.pro.importexport.api.service;

import static com.quabevel.pro.importexport.api.representation.ChangeType.CREATE;
import static com.quabevel.pro.importexport.api.representation.ChangeType.UPDATE;

import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;
import com.quabevel.pro.importexport.api.representation.ChangeType;
import com.quabevel.pro.importexport.api.representation.ConnectionInfoPackage;
import com.quabevel.pro.importexport.api.representation.ConnectionsPackage;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult.PreviewEntityChange;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.Tuple2;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class AbstractImportSaver<P extends ConnectionInfoPackage, C extends ConnectionInfo> {

  private final UserClientService userService;
  private final AbstractImportPreviewer<P, C> importPreviewer;

  protected AbstractImportSaver(UserClientService userService, AbstractImportPreviewer<P, C> importPreviewer) {
    this.userService = userService;
    this.importPreviewer = importPreviewer;
  }

  public Map<ChangeType, List<Tuple2<C, C>>> executeImport(ConnectionsPackage<P> pack, Predicate<String> idPredicate) {
    // Resolved once before the stream and passed to every create and update call.
    var currentUser = userService.existingCurrentUserId();

    // The preview is recomputed here rather than reused, so classification reflects stored
    // connections at save time. CONFLICT and UNCHANGED entries, and entries whose package ID fails
    // idPredicate, are dropped. groupingBy makes a key only for types that occur: two creates and
    // no updates give a map holding just CREATE with two pairs.
    return importPreviewer.preview(pack).getChanges().stream()
        .filter(c -> idPredicate.test(c.getImportInfo().getId()) && (c.getChangeType() == CREATE ||
            c.getChangeType() == UPDATE))
        .collect(
            Collectors.groupingBy(
                PreviewEntityChange::getChangeType,
                Collectors.mapping(change -> {
                  if (change.getChangeType() == CREATE) {
                    return create(change, currentUser);
                  } else if (change.getChangeType() == UPDATE) {
                    return update(change, currentUser);
                  }
                  // Unreachable after the filter above; this null, like any null a hook returns,
                  // is removed by the filtering collector.
                  return null;
                }, Collectors.filtering(Objects::nonNull, Collectors.toList()))
            )
        );
  }

  protected abstract Tuple2<C, C> create(final PreviewEntityChange<P, C> change, String currentUser);

  protected abstract Tuple2<C, C> update(final PreviewEntityChange<P, C> change, String currentUser);
}
