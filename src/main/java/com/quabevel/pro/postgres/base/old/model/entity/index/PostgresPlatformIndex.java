/*
 * Index model for PostgreSQL that adds default DDL, rename and drop script generation. All three
 * operations are allowed unless the parent is in the system tables category. Creation and drop
 * scripts come from a PostgresPlatformIndexDdlGenerator built around this index, rename uses the
 * shared rename generator with the index's SQL path, and the SQL prefix is taken from the indexed
 * entity.
 */
package com.quabevel.pro.postgres.base.old.model.entity.index;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.Index;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexPropertySource;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformIndexDdlGenerator;

public interface PostgresPlatformIndex<E extends EntityWithColumns>
        extends Index<E, EntityWithColumnsItem<E>>, SqlPathSource, DdlSqlGenerator,
        RenameSqlGenerator, DropSqlGenerator, PostgresPlatformIndexPropertySource {

    @Override
    default boolean canGenerateDdl() {
        // Indexes whose parent is in SYSTEM_TABLES get no DDL; rename and drop reuse this check so
        // all three stay consistent.
        return getParent().getCategory() != EntityCategory.SYSTEM_TABLES;
    }

    @Override
    default boolean canGenerateRename() {
        return canGenerateDdl();
    }

    @Override
    default boolean canGenerateDrop() {
        return canGenerateDdl();
    }

    @Override
    default String generateDdl() {
        // A new generator wraps this index on every call; no generator state is kept between
        // calls.
        return new PostgresPlatformIndexDdlGenerator(this).generateDdl();
    }

    @Override
    default String generateRename() {
        // Passes the "INDEX" keyword and this index's SQL path to the common rename builder.
        return DefaultRenameSqlGenerator.generateRename("INDEX", getSqlPath());
    }

    @Override
    default String generateDrop() {
        return new PostgresPlatformIndexDdlGenerator(this).generateDrop();
    }

    @Override
    default String getSqlPrefix() {
        // Delegates to getEntity() rather than computing a prefix for the index itself.
        return getEntity().getSqlPrefix();
    }
}
