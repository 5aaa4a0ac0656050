/*
 * Jdbi SQL object with two read queries over catalog_entity_actual_revision. The first is a flat
 * listing of every entity except the root folder, returned as EntityNode rows. The second is a
 * recursive check that tells whether one entity lies under another. The target database reported
 * by DbmsJdbiConfig chooses the JSON extraction syntax for the listing.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.catalog.core.model.CatalogQueryService;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityNode;
import com.quabevel.pro.jdbi.api.dbms.DbmsJdbiConfig;

import java.util.Collection;

import org.jdbi.v3.core.Handle;
import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapper;
import org.jdbi.v3.sqlobject.config.RegisterRowMapper;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

@RegisterArgumentFactory(EntityIdArgumentFactory.class)
@RegisterColumnMapper(EntityIdColumnMapper.class)
@RegisterRowMapper(EntityNodeRowMapper.class)
public interface JdbiCatalogQueryService extends CatalogQueryService, SqlObject {

    @Override
    default Collection<EntityNode> getAllAsNodes() {
        Handle handle = getHandle();
        Dbms db = handle.getConfig(DbmsJdbiConfig.class).getTargetDatabase();

        // H2 reads the type fields through json_extract_path_text, and every other database
        // through the ->> operator; both produce text that EntityNodeRowMapper turns into enums.
        String assetTypeProjection = db == Dbms.H2 ?
                "json_extract_path_text(ce.data, 'asset_type')" :
                "ce.data ->> 'asset_type'";
        String folderTypeProjection = db == Dbms.H2 ?
                "json_extract_path_text(ce.data, 'folder_type')" :
                "ce.data ->> 'folder_type'";

        // define pastes the chosen expressions into the SQL text, while rootId is bound as a
        // parameter; only the fixed strings above are ever passed to define.
        return handle.createQuery("""
                        SELECT
                            ce.id,
                            ce.folder_id,
                            ce.name,
                            ce.entity_type,
                            ce.owner,
                            ce.revision_id,
                            <assetTypeProjection> as asset_type,
                            <folderTypeProjection> as folder_type
                        FROM catalog_entity_actual_revision ce
                        WHERE ce.id <> :rootId
                        """)
                .define("assetTypeProjection", assetTypeProjection)
                .define("folderTypeProjection", folderTypeProjection)
                .bind("rootId", JdbiCatalogEntityModelRepository.ROOT_FOLDER_ID)
                .mapTo(EntityNode.class)
                .list();
    }

    /**
     * Walks down from id: the anchor row is id itself, and each step adds the rows whose folder_id
     * is a child already found. The result is true when target is among them, which includes the
     * case where target equals id. For example, with folder A holding B and B holding C, checking
     * A against C returns true, and checking C against A returns false.
     */
    @Override
    @SqlQuery("""
        SELECT EXISTS(
            WITH RECURSIVE hierarchy (parent, child, type, title) AS (
                SELECT ce.folder_id, ce.id, ce.entity_type, ce.name
                FROM catalog_entity_actual_revision ce WHERE id = :id
                UNION ALL
                SELECT c.folder_id, c.id, c.entity_type, c.name FROM hierarchy h
                JOIN catalog_entity_actual_revision c ON h.child = c.folder_id
            )
            SELECT * FROM hierarchy WHERE child = :target)""")
    boolean isCyclicDependencyExists(final EntityId id, final EntityId target);
}
