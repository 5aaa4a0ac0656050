package com.quabevel.pro.db2.model.datatype;

import com.quabevel.pro.db2.model.enums.Db2DataTypeConversionOption;
import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Set;

/**
 * Converter for DB2 data types parsed from model
 */
public final class Db2DataTypeConverter extends AbstractDataTypeConverter {

    /**
     * Shared converter that remaps DECFLOAT lengths to precisions.
     */
    public final static Db2DataTypeConverter DATA_TYPE_CONVERTER = new Db2DataTypeConverter(Set.of(
            Db2DataTypeConversionOption.FIX_DECFLOAT_PRECISION));

    /**
     * Converter with no options, so DECFLOAT sizes pass through unchanged.
     */
    public final static Db2DataTypeConverter ORIGINAL_DATA_TYPE_CONVERTER = new Db2DataTypeConverter(Set.of());

    private static final Long LEN_8 = 8L;
    private static final Long LEN_16 = 16L;
    private static final Long PRECISION_16 = 16L;
    private static final Long PRECISION_34 = 34L;

    private Set<Db2DataTypeConversionOption> options;

    private Db2DataTypeConverter(Set<Db2DataTypeConversionOption> options) {
        super(Db2DataTypes.PRIMITIVE_DATA_TYPES);
        this.options = options;
    }
    @Override
    protected BaseDataType getCustomInfo(String name, Long precision, Integer scale) {
        return getDb2Corrections(name, precision, scale);
    }

    private BaseDataType getDb2Corrections(String name, Long precision, Integer scale) {
        BaseDataType result = null;
        // A TIMESTAMP with a scale is rebuilt from the scale alone; its precision is dropped.
        if (Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isTimestampDataType(name) && scale != null) {
            result = new BaseDataType(Db2DataTypeNames.NAME_TIMESTAMP, null, scale);
        } else if (Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER.isDecfloatDataType(name) && options.contains(Db2DataTypeConversionOption.FIX_DECFLOAT_PRECISION)){
            // This need to normalize decfloat precision
            result = new BaseDataType(Db2DataTypeNames.NAME_DECFLOAT, getDecfloatPrecision(precision));
        }
        // Null means no Db2-specific correction applies.
        return result;
    }

    /**
     * Parse data type info with char units into preferred form for model
     * @param type - type info from model
     * @param size - size of the value from model
     * @param precision - precision of the value
     * @param charUnits - character units
     * @param charUnitSize - size in character units
     * @return new Db2DataType instance
     */
    public Db2DataType getDb2Info(String type, Long size, Integer precision, String charUnits, Long charUnitSize) {
        BaseDataType info = super.getDataType(type, size, precision);
        Long sizeInfo = info.getPrecision();
        // An empty string, not null, when no char units apply; the Db2DataType constructor
        // normalizes it.
        String charUnitsInfo = "";
        // Char units are kept only when they give a size different from the plain size; e.g. size
        // 40 with charUnitSize 10 yields size 10 plus the units, while 10 and 10 keeps the parsed
        // precision and no units.
        if (charUnits != null && charUnitSize != null && !charUnitSize.equals(size)) {
            sizeInfo = charUnitSize;
            charUnitsInfo = charUnits;
        }
        return new Db2DataType(info.getName(), sizeInfo, info.getScale(), charUnitsInfo);
    }

    /**
     * Maps a DECFLOAT storage length to digits: 8 becomes 16, 16 becomes 34; any other value,
     * including null, is returned as given.
     */
    private static Long getDecfloatPrecision(Long len) {
        if (LEN_8.equals(len)) {
            return PRECISION_16;
        }
        if (LEN_16.equals(len)) {
            return PRECISION_34;
        }
        return len;
    }
}
