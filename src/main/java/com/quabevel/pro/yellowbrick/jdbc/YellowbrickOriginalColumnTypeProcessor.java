/*
 * Maps column types reported by the driver onto platform data types for Yellowbrick result sets,
 * delegating both type and canonical-type lookups to the shared Yellowbrick converter.
 */
package com.quabevel.pro.yellowbrick.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeChecker;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeConverter;

import java.sql.JDBCType;

public class YellowbrickOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

	@Override
	public BaseDataType process(final String typeName, final int sqlType, final Long precision, final Integer scale) {
		return YellowbrickDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
	}

	@Override
	public CanonicalDataType getCanonicalDataType(String originalTypeName, Long precision, Integer scale) {
		return YellowbrickDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
	}

	@Override
	public String fixColumnType(final String columnType, final BaseDataType originalType) {
		// The check uses the converted type's name rather than the driver's column type string, so
		// any type the checker treats as boolean is reported as JDBC BOOLEAN; every other type
		// keeps its column type.
		if (YellowbrickDataTypeChecker.YELLOWBRICK_DATA_TYPE_CHECKER.isBooleanDataType(originalType.getName())) {
			return JDBCType.BOOLEAN.getName();
		}
		return columnType;
	}
}
