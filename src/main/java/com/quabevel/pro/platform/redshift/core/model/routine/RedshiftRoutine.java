/*
 * Gives Redshift routines default behaviour shared by all of them: data types are formatted with
 * the platform's default formatter. The SQL path is the object's in-schema path followed by its
 * argument signature.
 */
package com.quabevel.pro.platform.redshift.core.model.routine;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.routine.DataTypeFormatter;
import com.quabevel.pro.platform.api.model.routine.HasArguments;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftDbObjectInSchema;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;

public interface RedshiftRoutine extends RedshiftDbObjectInSchema, DataTypeFormatter, HasArguments {
    @Override
    default String formatDataType(DataType dataType) {
        return DataTypeUtil.defaultFormatDataType(dataType);
    }

    @Override
    default String getSqlPath(final MetadataReader metadataReader) {
        // Appending getSignature lets two routines with the same name but different arguments get
        // distinct SQL paths.
        return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(getFqn()) + getSignature();
    }
}
