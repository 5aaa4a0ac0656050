/*
 * Jdbi SQL object that serves the revision history of catalog entities. It returns the full
 * per-entity history, the latest version number, the latest revision and its timestamp, and the
 * version tied to a given revision. EntityId parameters and id columns go through the UUID
 * argument factory and column mapper. History rows are mapped by EntityHistoryRowMapper, and plain
 * revision rows by the CatalogRevision constructor mapper.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.core.model.CatalogHistoryRepository;
import com.quabevel.pro.catalog.core.model.CatalogRevision;
import com.quabevel.pro.catalog.core.model.EntityHistoryEntry;
import com.quabevel.pro.catalog.core.model.EntityId;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.KeyColumn;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapper;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.config.RegisterRowMapper;
import org.jdbi.v3.sqlobject.config.ValueColumn;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jetbrains.annotations.NotNull;

@RegisterArgumentFactory(EntityIdArgumentFactory.class)
@RegisterColumnMapper(EntityIdColumnMapper.class)
@RegisterRowMapper(EntityHistoryRowMapper.class)
@RegisterConstructorMapper(CatalogRevision.class)
public interface JdbiCatalogHistoryRepository extends CatalogHistoryRepository, SqlObject {

    /**
     * Returns every stored revision row of the entity, newest version first, each joined with its
     * revision metadata and its version reference. The stream is backed by an open result set, so
     * the caller has to close it to release the statement.
     */
    @Override
    default Stream<EntityHistoryEntry> getEntityHistory(@Nonnull final EntityId id) {
        return getHandle().createQuery("""
                SELECT
                    ce.id, ce.folder_id, ce.name, ce.is_deleted,
                    ce.entity_type, ce.entity_version, ce.owner,
                    ce.revision_id, cr.author, cr.timestamp, cr.message, cr.details, cevr.version
                FROM catalog_entity ce
                INNER JOIN catalog_revision cr
                ON ce.revision_id = cr.id
                INNER JOIN catalog_entity_version_reference cevr
                ON ce.id = cevr.entity_id AND ce.revision_id = cevr.revision_id
                WHERE ce.id = :id
                ORDER BY cevr.version DESC
                """).bind("id", id).mapTo(EntityHistoryEntry.class).stream();
    }

    /**
     * Gives the highest version recorded for the entity, found by sorting in descending order and
     * keeping one row.
     */
    @Override
    @SqlQuery("SELECT version FROM catalog_entity_version_reference WHERE entity_id = :id ORDER BY version DESC LIMIT 1")
    long latestVersionNumber(@Nonnull @Bind("id") EntityId id);

    /**
     * The map key comes from the id column through EntityIdColumnMapper and the value from
     * timestamp. Ids with no row in catalog_entity_max_revision are simply absent from the map.
     */
    @Override
    @SqlQuery("""
            SELECT cr.timestamp AS timestamp, cmax.id AS id
            FROM catalog_entity_max_revision cmax
                INNER JOIN catalog_revision cr
                    ON cmax.max_revision_id = cr.id
            WHERE cmax.id IN (<ids>)""")
    @KeyColumn("id")
    @ValueColumn("timestamp")
    Map<EntityId, Timestamp> entityIdToLatestRevisionTimestamp(@BindList Collection<EntityId> ids);

    /**
     * The max-revision view points at the entity's newest revision, and that full revision row is
     * mapped through the CatalogRevision constructor.
     */
    @Override
    @SqlQuery("""
            SELECT cr.* FROM catalog_entity_max_revision cemr
            INNER JOIN catalog_revision cr ON cemr.max_revision_id = cr.id
            WHERE cemr.id = :id
            """)
    CatalogRevision getLatestEntityHistoryEntry(@Nonnull @Bind("id") EntityId id);

    /**
     * Looks up the version number recorded for the given pair of entity and revision.
     */
    @Override
    @SqlQuery("""
            SELECT cr.version FROM catalog_entity_version_reference cr
                              WHERE cr.entity_id = :id AND cr.revision_id = :revision_id
            """)
    long versionNumberFromRevision(@Bind("id") @NotNull EntityId id, @Bind("revision_id") long revisionId);
}
