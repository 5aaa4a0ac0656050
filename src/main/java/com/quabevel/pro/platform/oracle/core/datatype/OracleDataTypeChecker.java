/*
 * Classifies Oracle data type names by testing them against fixed sets of names, one set per
 * category. Every set is built once during class initialization and passed through
 * DataTypeParser.getUpAndLowCasesSet. Its entries come either from OracleDataTypes constants,
 * often widened by DataTypeUtils.expandWithAliases, or from string literals. Each check is a plain
 * Set.contains on the given name, so a name matches only in a form the built set holds; nothing
 * here trims or parses it. The sets are not reassigned after initialization, and callers share the
 * single ORACLE_DATA_TYPE_CHECKER instance. Categories overlap, so VARCHAR2, for example, passes
 * the string, enclosing and variable-length-semantics checks.
 */
package com.quabevel.pro.platform.oracle.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Set;

import javax.annotation.Nonnull;

public final class OracleDataTypeChecker implements DataTypeChecker {

    /**
     * Shared instance used by OracleDataTypeConverter and by the combined vector checks below.
     * Static fields initialize in textual order, so this object is created before any set after it
     * is assigned, and the constructor must not read them.
     */
    public static final OracleDataTypeChecker ORACLE_DATA_TYPE_CHECKER = new OracleDataTypeChecker();

    /**
     * Holds the character types, DATE and the timestamp types, every interval form, RAW, LONG RAW,
     * BLOB, the row-id types, the XML, JSON and URI types, and the spatial and vector types. CLOB,
     * NCLOB and BOOLEAN are not listed, so isEnclosingDataType returns false for them.
     */
    private static final Set<String> TYPES_ENCLOSING = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.VARCHAR2, OracleDataTypes.LONG,
        OracleDataTypes.NVARCHAR2, OracleDataTypes.CHAR, OracleDataTypes.NCHAR, OracleDataTypes.DATE, OracleDataTypes.TIMESTAMP, OracleDataTypes.TIMESTAMP_WITH_TIME_ZONE,
        OracleDataTypes.TIMESTAMP_WITH_LOCAL_TIME_ZONE, OracleDataTypes.INTERVAL_YEAR, OracleDataTypes.INTERVAL_MONTH, OracleDataTypes.INTERVAL_YEAR_TO_MONTH,
        OracleDataTypes.INTERVAL_DAY, OracleDataTypes.INTERVAL_HOUR, OracleDataTypes.INTERVAL_MINUTE, OracleDataTypes.INTERVAL_SECOND, OracleDataTypes.INTERVAL_DAY_TO_HOUR,
        OracleDataTypes.INTERVAL_DAY_TO_MINUTE, OracleDataTypes.INTERVAL_DAY_TO_SECOND, OracleDataTypes.INTERVAL_HOUR_TO_MINUTE, OracleDataTypes.INTERVAL_HOUR_TO_SECOND,
        OracleDataTypes.INTERVAL_MINUTE_TO_SECOND, OracleDataTypes.RAW, OracleDataTypes.LONG_RAW, OracleDataTypes.BLOB, OracleDataTypes.ROWID, OracleDataTypes.UROWID,
        OracleDataTypes.XMLTYPE, OracleDataTypes.JSON, OracleDataTypes.URITYPE, OracleDataTypes.DBURITYPE, OracleDataTypes.XDBURITYPE, OracleDataTypes.HTTPURITYPE,
        OracleDataTypes.SDO_GEOMETRY, OracleDataTypes.SDO_TOPO_GEOMETRY, OracleDataTypes.SDO_GEORASTER, OracleDataTypes.VECTOR,
        OracleDataTypes.VECTOR_ANY_SPARSE, OracleDataTypes.VECTOR_INT8_DENSE, OracleDataTypes.VECTOR_FLOAT32_DENSE, OracleDataTypes.VECTOR_FLOAT64_DENSE,
        OracleDataTypes.VECTOR_BINARY_DENSE, OracleDataTypes.VECTOR_INT8_SPARSE, OracleDataTypes.VECTOR_FLOAT32_SPARSE, OracleDataTypes.VECTOR_FLOAT64_SPARSE,
        OracleDataTypes.VECTOR_BINARY_SPARSE));

    /**
     * Built from OracleDataTypes.getNumericDataTypeDescriptions with aliases. The three sets after
     * it hold only a literal name and no aliases.
     */
    private static final Set<String> TYPES_NUMERIC = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.getNumericDataTypeDescriptions()));
    /**
     * Only the literal NUMBER, while TYPES_FIXED_POINT also takes the aliases of NUMBER, so such
     * an alias can pass isFixedPointDataType but fail isNumberDataType.
     */
    private static final Set<String> TYPES_NUMBER = DataTypeParser.getUpAndLowCasesSet("NUMBER");
    private static final Set<String> TYPES_BINARY_FLOAT = DataTypeParser.getUpAndLowCasesSet("BINARY_FLOAT");
    private static final Set<String> TYPES_BINARY_DOUBLE = DataTypeParser.getUpAndLowCasesSet("BINARY_DOUBLE");
    private static final Set<String> TYPES_BOOLEAN = DataTypeParser.getUpAndLowCasesSet("BOOLEAN");
    /**
     * Covers the character types plus CLOB, NCLOB and BLOB, so it overlaps with isBlobDataType,
     * isClobDataType and isNclobDataType.
     */
    private static final Set<String> TYPES_STRING = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.VARCHAR2, OracleDataTypes.LONG,
        OracleDataTypes.NVARCHAR2, OracleDataTypes.CHAR, OracleDataTypes.NCHAR, OracleDataTypes.CLOB, OracleDataTypes.NCLOB, OracleDataTypes.BLOB));
    /**
     * Only VARCHAR2 and CHAR with their aliases; NVARCHAR2 and NCHAR pass isStringDataType but not
     * this check.
     */
    private static final Set<String> TYPES_VARIABLE_LENGTH_SEMANTICS = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.VARCHAR2, OracleDataTypes.CHAR));
    private static final Set<String> TYPES_FLOATING_POINT = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.FLOAT, OracleDataTypes.BINARY_FLOAT,
        OracleDataTypes.BINARY_DOUBLE));
    private static final Set<String> TYPES_FIXED_POINT = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.NUMBER));
    /**
     * Literal names that are not passed through expandWithAliases, unlike most other sets.
     */
    private static final Set<String> TYPES_SPATIAL = DataTypeParser.getUpAndLowCasesSet("SDO_GEOMETRY", "SDO_TOPO_GEOMETRY", "SDO_GEORASTER");

    /**
     * Union of the four single-type sets below; no interval type is included.
     */
    private static final Set<String> TYPES_DATE_AND_OR_TIME = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.DATE, OracleDataTypes.TIMESTAMP,
        OracleDataTypes.TIMESTAMP_WITH_TIME_ZONE, OracleDataTypes.TIMESTAMP_WITH_LOCAL_TIME_ZONE));
    private static final Set<String> TYPES_DATE_CAST = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.DATE));
    private static final Set<String> TYPES_TIMESTAMP_CAST = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.TIMESTAMP));
    private static final Set<String> TYPES_TIMESTAMP_TZ_CAST = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.TIMESTAMP_WITH_TIME_ZONE));
    private static final Set<String> TYPES_TIMESTAMP_LOCAL_TZ_CAST = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.TIMESTAMP_WITH_LOCAL_TIME_ZONE));

    /**
     * Thirteen literal interval names: the two target names YEAR TO MONTH and DAY TO SECOND, plus
     * eleven pseudo forms. The pseudo forms are split between the next two sets, 2 for
     * year-to-month and 9 for day-to-second. OracleDataTypeConverter.getActualDataType folds each
     * pseudo form into its target name.
     */
    private static final Set<String> TYPES_INTERVAL = DataTypeParser.getUpAndLowCasesSet("INTERVAL YEAR", "INTERVAL MONTH", "INTERVAL YEAR TO MONTH", "INTERVAL DAY", "INTERVAL HOUR", "INTERVAL MINUTE",
        "INTERVAL SECOND", "INTERVAL DAY TO HOUR", "INTERVAL DAY TO MINUTE", "INTERVAL DAY TO SECOND", "INTERVAL HOUR TO MINUTE", "INTERVAL HOUR TO SECOND", "INTERVAL MINUTE TO SECOND");
    private static final Set<String> PSEUDO_TYPES_INTERVAL_YEAR_TO_MONTH = DataTypeParser.getUpAndLowCasesSet("INTERVAL YEAR", "INTERVAL MONTH");
    private static final Set<String> PSEUDO_TYPES_INTERVAL_DAY_TO_SECOND = DataTypeParser.getUpAndLowCasesSet("INTERVAL DAY", "INTERVAL HOUR", "INTERVAL MINUTE", "INTERVAL SECOND", "INTERVAL DAY TO HOUR",
        "INTERVAL DAY TO MINUTE", "INTERVAL HOUR TO MINUTE", "INTERVAL HOUR TO SECOND", "INTERVAL MINUTE TO SECOND");

    private static final Set<String> TYPES_BLOB = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.BLOB));
    private static final Set<String> TYPES_CLOB = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.CLOB));
    private static final Set<String> TYPES_NCLOB = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.NCLOB));
    /**
     * Holds the mixed-case literal "XMLType" and the XMLTYPE constant prefixed with "SYS.", so
     * both unqualified and SYS-qualified names match.
     */
    private static final Set<String> TYPES_XMLTYPE = DataTypeParser.getUpAndLowCasesSet("XMLType", "SYS." + OracleDataTypes.XMLTYPE);
    private static final Set<String> TYPES_JSON = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.JSON));

    private static final Set<String> TYPES_DBURITYPE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.DBURITYPE));
    private static final Set<String> TYPES_XDBURITYPE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.XDBURITYPE));
    private static final Set<String> TYPES_HTTPURITYPE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(OracleDataTypes.HTTPURITYPE));

    /**
     * It lists "VECTOR(P,*,SPARSE)" but not "VECTOR(P,*,DENSE)". As a result,
     * isPseudoVectorDataType returns false for the any-dense pattern while
     * isPseudoVectorAnyDenseDataType returns true.
     */
    private static final Set<String> TYPES_PSEUDO_VECTORS = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,INT8,DENSE)", "VECTOR(P,FLOAT32,DENSE)", "VECTOR(P,FLOAT64,DENSE)", "VECTOR(P,BINARY,DENSE)",
        "VECTOR(P,INT8,SPARSE)", "VECTOR(P,FLOAT32,SPARSE)", "VECTOR(P,FLOAT64,SPARSE)", "VECTOR(P,BINARY,SPARSE)", "VECTOR(P,*,SPARSE)");

    /**
     * One single-element set per element type and storage form. Each dense or sparse check below
     * therefore matches exactly one pattern, and each combined check ORs one dense and one sparse
     * check.
     */
    private static final Set<String> TYPES_PSEUDO_VECTOR_INT8_DENSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,INT8,DENSE)");
    private static final Set<String> TYPES_PSEUDO_VECTOR_FLOAT32_DENSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,FLOAT32,DENSE)");
    private static final Set<String> TYPES_PSEUDO_VECTOR_FLOAT64_DENSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,FLOAT64,DENSE)");
    private static final Set<String> TYPES_PSEUDO_VECTOR_BINARY_DENSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,BINARY,DENSE)");
    private static final Set<String> TYPES_PSEUDO_VECTOR_ANY_DENSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,*,DENSE)");

    private static final Set<String> TYPES_PSEUDO_VECTOR_INT8_SPARSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,INT8,SPARSE)");
    private static final Set<String> TYPES_PSEUDO_VECTOR_FLOAT32_SPARSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,FLOAT32,SPARSE)");
    private static final Set<String> TYPES_PSEUDO_VECTOR_FLOAT64_SPARSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,FLOAT64,SPARSE)");
    private static final Set<String> TYPES_PSEUDO_VECTOR_BINARY_SPARSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,BINARY,SPARSE)");
    private static final Set<String> TYPES_PSEUDO_VECTOR_ANY_SPARSE = DataTypeParser.getUpAndLowCasesSet("VECTOR(P,*,SPARSE)");

    /**
     * Private, so ORACLE_DATA_TYPE_CHECKER stays the only instance.
     */
    private OracleDataTypeChecker() {}

    @Override
    public boolean isStringDataType(@Nonnull String dataTypeName) {
        return TYPES_STRING.contains(dataTypeName);
    }

    public boolean isVariableLengthSemanticsDataType(@Nonnull String dataTypeName) {
        return TYPES_VARIABLE_LENGTH_SEMANTICS.contains(dataTypeName);
    }

    public boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        return TYPES_ENCLOSING.contains(dataTypeName);
    }

    public boolean isNumericDataType(@Nonnull String dataTypeName) {
        return TYPES_NUMERIC.contains(dataTypeName);
    }

    /**
     * Matches only the bare literal NUMBER. OracleDataTypeConverter.getCustomInfo uses this check
     * after stripping a SYS. prefix.
     */
    public boolean isNumberDataType(@Nonnull String dataTypeName) {
        return TYPES_NUMBER.contains(dataTypeName);
    }

    public boolean isBinaryFloatDataType(@Nonnull String dataTypeName) {
        return TYPES_BINARY_FLOAT.contains(dataTypeName);
    }


    public boolean isBinaryDoubleDataType(@Nonnull String dataTypeName) {
        return TYPES_BINARY_DOUBLE.contains(dataTypeName);
    }

    public boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return TYPES_BOOLEAN.contains(dataTypeName);
    }

    /**
     * Each of these four checks uses the set for one type and its aliases, whereas
     * isDateAndOrTimeDataType accepts a name from any of the four.
     */
    public boolean isDateDataType(@Nonnull String dataTypeName) {
        return TYPES_DATE_CAST.contains(dataTypeName);
    }

    public boolean isTimestampDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMESTAMP_CAST.contains(dataTypeName);
    }

    public boolean isTimestampTzDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMESTAMP_TZ_CAST.contains(dataTypeName);
    }

    public boolean isTimestampLocalTzDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMESTAMP_LOCAL_TZ_CAST.contains(dataTypeName);
    }

    public boolean isFloatingPointDataType(@Nonnull String dataTypeName) {
        return TYPES_FLOATING_POINT.contains(dataTypeName);
    }

    public boolean isSpatialDataType(@Nonnull String dataTypeName) {
        return TYPES_SPATIAL.contains(dataTypeName);
    }

    public boolean isFixedPointDataType(@Nonnull String dataTypeName) {
        return TYPES_FIXED_POINT.contains(dataTypeName);
    }

    public boolean isDateAndOrTimeDataType(@Nonnull String dataTypeName) {
        return TYPES_DATE_AND_OR_TIME.contains(dataTypeName);
    }

    /**
     * Accepts both the two target interval names and every pseudo form.
     */
    public boolean isIntervalDataType(@Nonnull String dataTypeName) {
        return TYPES_INTERVAL.contains(dataTypeName);
    }

    /**
     * Used by OracleDataTypeConverter.getActualDataType. "INTERVAL YEAR TO MONTH" itself is not in
     * the set, so it fails this check and is left as it is.
     */
    public boolean isPseudoIntervalYearToMonthDataType(@Nonnull String dataTypeName) {
        return PSEUDO_TYPES_INTERVAL_YEAR_TO_MONTH.contains(dataTypeName);
    }

    /**
     * "INTERVAL DAY TO SECOND" is excluded here too: "INTERVAL HOUR TO SECOND" passes, but
     * "INTERVAL DAY TO SECOND" does not.
     */
    public boolean isPseudoIntervalDayToSecondDataType(@Nonnull String dataTypeName) {
        return PSEUDO_TYPES_INTERVAL_DAY_TO_SECOND.contains(dataTypeName);
    }

    public boolean isBlobDataType(@Nonnull String dataTypeName) {
        return TYPES_BLOB.contains(dataTypeName);
    }

    public boolean isClobDataType(@Nonnull String dataTypeName) {
        return TYPES_CLOB.contains(dataTypeName);
    }

    public boolean isNclobDataType(@Nonnull String dataTypeName) {
        return TYPES_NCLOB.contains(dataTypeName);
    }

    /**
     * Matches "XMLType" and the SYS-prefixed constant, in whatever case forms getUpAndLowCasesSet
     * produced.
     */
    public boolean isXmlTypeDataType(@Nonnull String dataTypeName) {
        return TYPES_XMLTYPE.contains(dataTypeName);
    }

    public boolean isJsonDataType(@Nonnull String dataTypeName) {
        return TYPES_JSON.contains(dataTypeName);
    }

    public boolean isDburitypeDataType(@Nonnull String dataTypeName) {
        return TYPES_DBURITYPE.contains(dataTypeName);
    }

    public boolean isXdburitypeDataType(@Nonnull String dataTypeName) {
        return TYPES_XDBURITYPE.contains(dataTypeName);
    }

    public boolean isHttpuritypeDataType(@Nonnull String dataTypeName) {
        return TYPES_HTTPURITYPE.contains(dataTypeName);
    }

    public boolean isPseudoVectorDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTORS.contains(dataTypeName);
    }

    public boolean isPseudoVectorInt8DataType(String dataTypeName) {
        return ORACLE_DATA_TYPE_CHECKER.isPseudoVectorInt8DenseDataType(dataTypeName) || ORACLE_DATA_TYPE_CHECKER.isPseudoVectorInt8SparseDataType(dataTypeName);
    }

    public boolean isPseudoVectorFloat32DataType(String dataTypeName) {
        return ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat32DenseDataType(dataTypeName) || ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat32SparseDataType(dataTypeName);
    }

    public boolean isPseudoVectorFloat64DataType(String dataTypeName) {
        return ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat64DenseDataType(dataTypeName) || ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat64SparseDataType(dataTypeName);
    }

    public boolean isPseudoVectorBinaryDataType(String dataTypeName) {
        return ORACLE_DATA_TYPE_CHECKER.isPseudoVectorBinaryDenseDataType(dataTypeName) || ORACLE_DATA_TYPE_CHECKER.isPseudoVectorBinarySparseDataType(dataTypeName);
    }

    /**
     * Matches only "VECTOR(P,*,DENSE)" or "VECTOR(P,*,SPARSE)". "VECTOR(P,INT8,DENSE)" fails
     * because the asterisk is compared as a literal character, not as a wildcard.
     */
    public boolean isPseudoVectorAnyDataType(String dataTypeName) {
        return ORACLE_DATA_TYPE_CHECKER.isPseudoVectorAnyDenseDataType(dataTypeName) || ORACLE_DATA_TYPE_CHECKER.isPseudoVectorAnySparseDataType(dataTypeName);
    }

    public boolean isPseudoVectorInt8DenseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_INT8_DENSE.contains(dataTypeName);
    }

    public boolean isPseudoVectorFloat32DenseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_FLOAT32_DENSE.contains(dataTypeName);
    }

    public boolean isPseudoVectorFloat64DenseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_FLOAT64_DENSE.contains(dataTypeName);
    }

    public boolean isPseudoVectorBinaryDenseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_BINARY_DENSE.contains(dataTypeName);
    }

    /**
     * The any-dense pattern is tested only here and in isPseudoVectorAnyDataType, never through
     * the group set.
     */
    public boolean isPseudoVectorAnyDenseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_ANY_DENSE.contains(dataTypeName);
    }

    public boolean isPseudoVectorInt8SparseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_INT8_SPARSE.contains(dataTypeName);
    }

    public boolean isPseudoVectorFloat32SparseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_FLOAT32_SPARSE.contains(dataTypeName);
    }

    public boolean isPseudoVectorFloat64SparseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_FLOAT64_SPARSE.contains(dataTypeName);
    }

    public boolean isPseudoVectorBinarySparseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_BINARY_SPARSE.contains(dataTypeName);
    }

    /**
     * Like every single-pattern check, this returns true only for its exact pattern string as held
     * in its set.
     */
    public boolean isPseudoVectorAnySparseDataType(@Nonnull String dataTypeName) {
        return TYPES_PSEUDO_VECTOR_ANY_SPARSE.contains(dataTypeName);
    }
}
