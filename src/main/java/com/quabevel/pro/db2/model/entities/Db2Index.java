/*
 * Represents an index on a Db2 entity with columns, adding a uniqueness flag to the generic index.
 * It supplies the values that the Db2 rename and DDL generators read through its interfaces: its
 * SQL prefix is the owning entity's SQL path, and its DDL type is the fixed keyword INDEX.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractIndex;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.sqlscript.Db2IndexDdlGenerator;
import com.quabevel.pro.db2.sqlscript.Db2RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.model.IndexType;

public class Db2Index extends AbstractIndex<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>> implements Db2RenameSqlGenerator, DdlSqlGenerator {
    /**
     * Object-type keyword reported through getDdlType.
     */
    private static final String DDL_TYPE = "INDEX";

    /**
     * Uniqueness is kept here, separately from the IndexType passed to the base class.
     */
    private final boolean unique;

    public Db2Index(EntityHeader header,
                    IndexType indexType,
                    boolean unique,
                    Db2IndexColumnSet columns,
                    Db2EntityWithColumns parent) {
        super(header, indexType, columns, parent);
        this.unique = unique;
    }

    @Override
    public String getSqlPrefix() {
        // The entity's path is read on each call, so the prefix follows the entity's current path
        // rather than a copy taken at construction.
        return getEntity().getSqlPath();
    }

    @Override
    public String getDdlType() {
        return DDL_TYPE;
    }

    @Override
    public String generateDdl() {
        return new Db2IndexDdlGenerator(this).generate();
    }

    public boolean isUnique() {
        return unique;
    }
}
