package com.quabevel.pro.ms.sql.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import static com.quabevel.pro.ms.base.sqlscript.MsPlatformScriptGenerator.generateRenameSql;

/**
 * Generates rename sql of an entity whose sql path is prefixed by the sql path of its parent.
 */
public interface MsSqlEntityContentSqlGenerator extends ModelEntity, SqlPathSource, RenameSqlGenerator {
    /**
     * Object type passed to the rename along with the path.
     */
    String getSpRenameType();

    /**
     * Assumes the parent implements SqlPathSource; any other parent fails with ClassCastException.
     */
    @Override
    default String getSqlPrefix() {
        return ((SqlPathSource) getParent()).getSqlPath();
    }

    /**
     * The path here already includes the parent's path through the prefix.
     */
    @Override
    default String generateRename() {
        return generateRenameSql(getSqlPath(), getSpRenameType());
    }
}
