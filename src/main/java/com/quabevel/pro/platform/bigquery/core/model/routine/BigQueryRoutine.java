/*
 * Default behaviour shared by the BigQuery routine types. Data types use the platform's default
 * formatting, and create SQL is the DDL stored in the routine's properties. Drop SQL is built from
 * the keyword the implementation returns from getScriptType() and the object's SQL path.
 * Implementations supply getProperties() and getScriptType().
 */
package com.quabevel.pro.platform.bigquery.core.model.routine;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.routine.DataTypeFormatter;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDbObjectInDataset;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryRoutineProperties;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;

public interface BigQueryRoutine extends BigQueryDbObjectInDataset, DataTypeFormatter, Creatable, Droppable {
    BigQueryRoutineProperties getProperties();

    @Override
    default String formatDataType(DataType dataType) {
        return DataTypeUtil.defaultFormatDataType(dataType);
    }

    @Override
    default String generateCreate(MetadataReader metadataReader) {
        // Returns the stored DDL unchanged and never uses the reader; it may be blank, which
        // canCreate reports.
        return getProperties().getDdl();
    }

    @Override
    default boolean canCreate(MetadataReader metadataReader) {
        // Create is offered only when the stored DDL has non-whitespace text.
        return !CommonStringUtils.isBlank(getProperties().getDdl());
    }

    @Override
    default String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop(getScriptType(), getSqlPath(metadataReader));
    }

    /**
     * Keyword placed in the DROP statement, for example "FUNCTION", "PROCEDURE" or "TABLE
     * FUNCTION" in the routine classes.
     */
    String getScriptType();
}
