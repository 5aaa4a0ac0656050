/*
 * Converts Netezza type names into BaseDataType values through AbstractDataTypeConverter, seeded
 * with the primitive type table, and adds Netezza corrections through the getCustomInfo hook. It
 * also repairs function result type strings, using the shared NetezzaDataTypeChecker for its name
 * tests.
 */
package platforms.netezza.model.info.datatype;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.NAME_NVARCHAR;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Objects;

public final class NetezzaDataTypeConverter extends AbstractDataTypeConverter {
    public static final NetezzaDataTypeConverter DATA_TYPE_CONVERTER = new NetezzaDataTypeConverter();

    private static final Long LENGTH_UNLIMITED_65535 = 65535L;

    private NetezzaDataTypeConverter() {
        super(NetezzaDataTypes.PRIMITIVE_DATA_TYPES);
    }

    /**
     * Returns {@code returns}, or {@code result} when it is blank; a bare
     * character varying type gets an "(ANY)" length appended.
     */
    public String fixResultType(String returns, String result) {
        if (isBlank(returns)) {
            return result;
        }
        if (NETEZZA_DATA_TYPE_CHECKER.isAliasCharacterVaryingDataType(returns)) {
            // For example, "CHARACTER VARYING" becomes "CHARACTER VARYING(ANY)".
            returns = String.format("%s(%s)", returns, "ANY");
        }
        return returns;
    }

    @Override
    protected BaseDataType getCustomInfo(String name, Long precision, Integer scale) {
        // Scale plays no part in the correction, and the result is null for any name that is not
        // NVCHAR.
        return getNetezzaCorrections(name, precision);
    }

    // maps NVCHAR to NVARCHAR, dropping the precision when it is 65535
    private BaseDataType getNetezzaCorrections(String name, Long precision) {
        BaseDataType result = null;
        if (NETEZZA_DATA_TYPE_CHECKER.isNvcharDataType(name)) {
            // Objects.equals avoids unboxing, so a null precision stays null instead of throwing.
            if (Objects.equals(precision, LENGTH_UNLIMITED_65535)) {
                precision = null;
            }
            result = new BaseDataType(NAME_NVARCHAR, precision);
        }
        return result;
    }
}
