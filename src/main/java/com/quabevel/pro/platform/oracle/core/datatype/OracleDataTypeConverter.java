/*
 * Turns Oracle type names with precision and scale into BaseDataType values. The primitive type
 * list from OracleDataTypes is handed to AbstractDataTypeConverter. The getCustomInfo override
 * drops a SYS. prefix, normalizes interval names and rewrites NUMBER without scale.
 * getActualDataType separately folds the pseudo interval names that OracleDataTypeChecker
 * recognizes into the two target interval types.
 */
package com.quabevel.pro.platform.oracle.core.datatype;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Oracle data type converter.
 */
public final class OracleDataTypeConverter extends AbstractDataTypeConverter {

    public static final OracleDataTypeConverter DATA_TYPE_CONVERTER = new OracleDataTypeConverter();

    // Scale reported for a NUMBER defined without scale; such a type is mapped to NUMBER or FLOAT.
    private static final Integer NO_SCALE = -127;
    private static final String PREFIX_SYS = "SYS.";

    private OracleDataTypeConverter() {
        super(OracleDataTypes.PRIMITIVE_DATA_TYPES);
    }

    /**
     * Tests the exact name, so a name still carrying parentheses is returned unchanged. The
     * year-to-month branch keeps precision but drops scale. For example, "INTERVAL HOUR" with
     * precision 2 and scale 6 becomes "INTERVAL DAY TO SECOND" with (2, 6).
     */
    public BaseDataType getActualDataType(BaseDataType dataType) {
        if (OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isPseudoIntervalYearToMonthDataType(dataType.getName())) {
            return new BaseDataType("INTERVAL YEAR TO MONTH", dataType.getPrecision());
        } else if (OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isPseudoIntervalDayToSecondDataType(dataType.getName())) {
            return new BaseDataType("INTERVAL DAY TO SECOND", dataType.getPrecision(), dataType.getScale());
        }
        return dataType;
    }

    @Override
    protected BaseDataType getCustomInfo(String name, Long precision, Integer scale) {
        // Stripped first, so "SYS.NUMBER" reaches the NUMBER check and "SYS.INTERVALDS" reaches
        // the interval branch as "INTERVALDS".
        if (name.startsWith(PREFIX_SYS)) {
            name = name.substring(PREFIX_SYS.length());
        }

        if (name.startsWith("INTERVAL")) {
            return new BaseDataType(normalizeIntervalDataTypeName(name), precision, scale);
        } else if (OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isNumberDataType(name) && NO_SCALE.equals(scale)) {
            // For example, NUMBER with precision 126 and scale -127 gives FLOAT(126), while
            // precision 0 or null gives NUMBER with that precision. Both results drop the scale.
            return new BaseDataType(precision != null && precision != 0 ? "FLOAT" : "NUMBER", precision);
        } else {
            return new BaseDataType(name, precision, scale);
        }
    }

    private static String normalizeIntervalDataTypeName(String name) {
        if ("INTERVALYM".equals(name)) {
            return "INTERVAL YEAR TO MONTH";
        } else if ("INTERVALDS".equals(name)) {
            return "INTERVAL DAY TO SECOND";
        }
        // Strip parenthesized precision parts, e.g. "INTERVAL DAY(2) TO SECOND(6)"
        String result = name;
        // Each search starts again from the front of the shortened string. An unmatched "(" ends
        // the loop and stays in the result.
        int leftPos = result.indexOf("(");
        while (leftPos != -1) {
            int rightPos = result.indexOf(")", leftPos);
            if (rightPos != -1) {
                result = CommonStringUtils.remove(result, leftPos, rightPos + 1);
            } else {
                break;
            }
            leftPos = result.indexOf("(");
        }
        return result;
    }

}
