/*
 * Jdbi SQL object that reads audit information for one catalog entity: who created it and when,
 * who last changed it and when, its owner, and the version number of its latest revision. The
 * registered factory and mapper convert EntityId to and from UUID columns, and the constructor
 * mapper builds EntityAuditInfo from the aliased result columns.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.core.model.CatalogAuditRepository;
import com.quabevel.pro.catalog.core.model.EntityAuditInfo;
import com.quabevel.pro.catalog.core.model.EntityId;

import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapper;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

@RegisterArgumentFactory(EntityIdArgumentFactory.class)
@RegisterColumnMapper(EntityIdColumnMapper.class)
@RegisterConstructorMapper(EntityAuditInfo.class)
public interface JdbiCatalogAuditRepository extends CatalogAuditRepository {
    /**
     * The inner query groups the entity's rows by id, deletion flag and owner, and takes the
     * lowest and highest revision of each group. Those two revisions supply the creator and the
     * last editor, and the version reference at the highest revision supplies the version. Groups
     * flagged as deleted are dropped by the outer WHERE, so an unknown or deleted entity yields an
     * empty Optional.
     */
    @Override
    @SqlQuery("""
        SELECT
            ce.id as id,
            actualRevision.author as updatedBy,
            actualRevision.timestamp as updatedAt,
            initialRevision.author as createdBy,
            initialRevision.timestamp as createdAt,
            ce.owner as owner,
            cevr.version as version
        FROM (
            SELECT
                ce.id,
                ce.is_deleted,
                ce.owner,
                MAX(ce.revision_id) as actual_revision,
                MIN(ce.revision_id) as initial_revision
            FROM catalog_entity ce
            WHERE ce.id = :id
            GROUP BY ce.id, ce.is_deleted, ce.owner
        ) ce
        INNER JOIN catalog_revision actualRevision ON ce.actual_revision = actualRevision.id
        INNER JOIN catalog_revision initialRevision ON ce.initial_revision = initialRevision.id
        INNER JOIN catalog_entity_version_reference cevr
            ON ce.id = cevr.entity_id AND ce.actual_revision = cevr.revision_id
        WHERE ce.is_deleted = FALSE
        """)
    Optional<EntityAuditInfo> actualEntityAuditInfo(final EntityId id);
}
