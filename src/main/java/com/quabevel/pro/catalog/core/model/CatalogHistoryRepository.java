/*
 * Reads an entity's revision history: its stream of history entries, its latest version number and
 * revision, latest revision timestamps for many ids at once, and the mapping from a revision to a
 * version number.
 */
package com.quabevel.pro.catalog.core.model;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public interface CatalogHistoryRepository {

  Stream<EntityHistoryEntry> getEntityHistory(@Nonnull EntityId entityId);

  long latestVersionNumber(@Nonnull EntityId id);

  Map<EntityId, Timestamp> entityIdToLatestRevisionTimestamp(Collection<EntityId> entityId);

  CatalogRevision getLatestEntityHistoryEntry(@Nonnull EntityId id);

  long versionNumberFromRevision(@Nonnull EntityId id, long revision);
}
