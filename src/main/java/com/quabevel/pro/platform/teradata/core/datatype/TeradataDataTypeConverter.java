/*
 * Converts Teradata type names that need custom handling. It strips the SYSUDTLIB. prefix, drops
 * the precision from a CLOB whose size is one of the two listed values, and maps LONGVARCHAR to
 * VARCHAR and LONGVARBYTE to VARBYTE. A null result means no custom mapping applies.
 */
package com.quabevel.pro.platform.teradata.core.datatype;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Set;

public final class TeradataDataTypeConverter extends AbstractDataTypeConverter {
    private static final String SYSUDTLIB_PREFIX = "SYSUDTLIB.";

    /**
     * Set.of rejects contains(null) with a NullPointerException, so getCustomInfo checks precision
     * for null before looking it up here.
     */
    private static final Set<Long> CLOB_NO_PRECISION_VALUES = Set.of(
            1048544000L,
            2097088000L
    );


    public static final TeradataDataTypeConverter DATA_TYPE_CONVERTER = new TeradataDataTypeConverter();

    private TeradataDataTypeConverter() {
        super(TeradataDataTypes.PRIMITIVE_DATA_TYPES);
    }

    @Override
    protected BaseDataType getCustomInfo(String name, Long precision, Integer scale) {
        if (CommonStringUtils.isBlank(name)) {
            return null;
        }

        // Checked first, so SYSUDTLIB.CLOB keeps its precision and scale: the name becomes CLOB
        // after the ten prefix characters are cut, and the CLOB rule below never runs.
        if (name.startsWith(SYSUDTLIB_PREFIX)) {
            return new BaseDataType(name.substring(SYSUDTLIB_PREFIX.length()), precision, scale);
        }

        // Resolve some known custom types
        if (precision != null && TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isClobDataType(name) && CLOB_NO_PRECISION_VALUES.contains(precision)) {
            return new BaseDataType(name);
        }

        if (TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isLongVarcharDataType(name)) {
            return new BaseDataType("VARCHAR", precision);
        }

        if (TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isLongVarbyteDataType(name)) {
            return new BaseDataType("VARBYTE", precision);
        }

        return null;
    }
}
