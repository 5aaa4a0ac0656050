/*
 * Models a Db2 materialized query table as a schema child that can hold columns, indexes and
 * triggers. Its defining text is kept in the source field, which stays null until set. DDL comes
 * from the Db2 sourced-entity generator, which is given this object.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.sqlscript.Db2SourcedEntityDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class Db2Mqt extends AbstractModelEntity implements Db2SourcedEntityWithColumns, DdlSqlGenerator {
    /**
     * Public, immutable list of the child categories an MQT exposes; it is also passed to the base
     * constructor.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(
        EntityCategory.TABLE_COLUMNS,
        EntityCategory.INDEXES,
        EntityCategory.TRIGGERS
    );

    private String source;

    public Db2Mqt(EntityHeader entityHeader, Db2Schema parent) {
        super(Db2EntityCategories.MATERIALIZED_QUERY_TABLES, entityHeader, parent, CHILD_CATEGORIES);
        // Starts marked as not loaded; canBeRefreshed returning true allows it to be reloaded.
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateDdl() {
        return new Db2SourcedEntityDdlGenerator(this).generate();
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(final String source) {
        this.source = source;
    }
}
