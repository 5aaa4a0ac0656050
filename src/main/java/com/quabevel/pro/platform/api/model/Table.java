/*
 * Turns a table into SQL text: each default method builds a statement from the table's SQL path,
 * and insert and update also use the column names chosen by the required attributes, all looked up
 * through the metadata reader.
 */
package com.quabevel.pro.platform.api.model;

import com.quabevel.amp.platformplugin.sqlgenerator.DeleteSqlBuilder;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.sqlgenerator.Deletable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Insertable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Updatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.InsertSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.UpdateSqlBuilder;

import java.util.List;

public interface Table extends DbObjectWithColumns, Insertable, Updatable, Deletable {

    @Override
    default String generateInsert(List<DbObjectName> requiredAttributes, MetadataReader metadataReader) {
        // Both the path and the column names are looked up through the reader on each call, so the
        // SQL follows whatever metadata the reader returns at that moment.
        return InsertSqlBuilder.generate(getSqlPath(metadataReader), getColumnNames(requiredAttributes, metadataReader));
    }

    @Override
    default String generateUpdate(List<DbObjectName> requiredAttributes, MetadataReader metadataReader) {
        return UpdateSqlBuilder.generate(getSqlPath(metadataReader), getColumnNames(requiredAttributes, metadataReader), null);
    }

    @Override
    default String generateDelete(MetadataReader metadataReader) {
        return DeleteSqlBuilder.generate(getSqlPath(metadataReader), null);
    }

}
