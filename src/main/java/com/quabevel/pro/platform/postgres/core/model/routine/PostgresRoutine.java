/*
 * Shared contract for the PostgreSQL routine models, joining schema-scoped object, argument and
 * data-type formatting interfaces and supplying a default formatter.
 */
package com.quabevel.pro.platform.postgres.core.model.routine;

import com.quabevel.pro.platform.api.model.routine.DataTypeFormatter;
import com.quabevel.pro.platform.api.model.routine.HasArguments;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;
import com.quabevel.pro.platform.postgres.core.model.PostgresDbObjectInSchema;

public interface PostgresRoutine extends PostgresDbObjectInSchema, DataTypeFormatter, HasArguments {

    @Override
    default String formatDataType(final DataType dataType) {
        // Implementers that do not override this format types through
        // DataTypeUtil.defaultFormatDataType.
        return DataTypeUtil.defaultFormatDataType(dataType);
    }

}
