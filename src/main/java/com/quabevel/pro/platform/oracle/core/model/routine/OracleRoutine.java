/*
 * Default behaviour shared by Oracle routines. Data types are formatted with the common default
 * formatter, and the SQL path comes from the routine's identifier alone.
 */
package com.quabevel.pro.platform.oracle.core.model.routine;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.routine.DataTypeFormatter;
import com.quabevel.pro.platform.api.model.routine.HasArguments;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;
import com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator;

public interface OracleRoutine extends OracleDbObjectInSchema, DataTypeFormatter, HasArguments {

    @Override
    default String formatDataType(DataType dataType) {
        // No Oracle-specific formatting is applied here; implementations may override it.
        return DataTypeUtil.defaultFormatDataType(dataType);
    }

    @Override
    default String getSqlPath(MetadataReader metadataReader) {
        // The metadata reader is not used; the path depends only on getFqn.
        return OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaSqlPath(this.getFqn());
    }
}
