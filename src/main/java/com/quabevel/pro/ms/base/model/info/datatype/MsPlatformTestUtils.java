/*
 * Repeats the precision formatting of MsPlatformDataTypes with explicit comparisons in place of a
 * map lookup, and feeds the result to the same DataTypeUtils formatter.
 */
package com.quabevel.pro.ms.base.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

public final class MsPlatformTestUtils {
    public static final String TEST_MAX = "max";
    public static final Long TEST_MAX_VARCHAR_PRECISION_MINUS_ONE = -1L;
    public static final Long TEST_MAX_VARCHAR_PRECISION_MAX_VALUE = 2147483647L;
    public static final Long TEST_MAX_NVARCHAR_PRECISION_MAX_VALUE = 1073741823L;

    private MsPlatformTestUtils() {
    }

    /**
     * Tests -1, 2147483647 and 1073741823 in turn, returning max for each, and otherwise returns
     * the number's digits. The first equals call throws NullPointerException when the precision is
     * null.
     */
    public static String testFormatPrecision(DataType dataType) {
        if (dataType.getPrecision().equals(-1L)) {
            return TEST_MAX;
        }
        if (TEST_MAX_VARCHAR_PRECISION_MAX_VALUE.equals(dataType.getPrecision())) {
            return MsPlatformTestUtils.TEST_MAX;
        }
        if (TEST_MAX_NVARCHAR_PRECISION_MAX_VALUE.equals(dataType.getPrecision())) {
            return MsPlatformTestUtils.TEST_MAX;
        }
        return dataType.getPrecision().toString();
    }

    /**
     * Mirrors formatDataType but uses testFormatPrecision as the precision renderer.
     */
    public static String testFormatDataType(BaseDataType dataType) {
        return DataTypeUtils.defaultFormatDataType(dataType, MsPlatformTestUtils::testFormatPrecision);
    }
}
