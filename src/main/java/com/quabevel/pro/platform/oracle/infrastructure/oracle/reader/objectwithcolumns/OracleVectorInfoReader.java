/*
 * Parses an Oracle column's VECTOR_INFO text, shaped as VECTOR(dimensions,type,density), into a
 * BaseDataType. The type name encodes element type and density, and the precision carries the
 * dimension count. parseVectorInfo checks the outer prefix and suffix, then cuts three fields in
 * order with findNextSeparatorOrThrow and hands each to its own parser. A malformed field or
 * unknown name throws with the whole input in the message. readVectorInfoExists reports whether a
 * VECTOR_INFO column can be found in ALL_TAB_COLUMNS.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns;

import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleColumnReader.readExistingColumns;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.oracle.core.datatype.vector.OracleVectorDataType;
import com.quabevel.pro.platform.oracle.core.datatype.vector.OracleVectorDensity;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.Messages;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OracleVectorInfoReader {
    private static final Logger log = LoggerFactory.getLogger(OracleVectorInfoReader.class);

    private static final String VECTOR_INFO_PREFIX = "VECTOR(";
    private static final String VECTOR_INFO_SUFFIX = ")";

    private static final String VECTOR_DENSITY_DENSE = "DENSE";
    private static final String VECTOR_DENSITY_SPARSE = "SPARSE";

    private OracleVectorInfoReader() {}

    /**
     * True when readExistingColumns finds VECTOR_INFO among the ALL_TAB_COLUMNS columns, and false
     * when its result is empty.
     */
    public static boolean readVectorInfoExists(OracleMetadataReaderContext context) {
        return !readExistingColumns("ALL_TAB_COLUMNS", context, "VECTOR_INFO").isEmpty();
    }

    /**
     * With a wildcard type, dense maps to plain "VECTOR" and sparse to "VECTOR(P,*,SPARSE)";
     * otherwise the name embeds type and density. Example: "VECTOR(1024,FLOAT32,DENSE)" gives
     * "VECTOR(P,FLOAT32,DENSE)" with precision 1024, and "VECTOR(*,*,DENSE)" gives "VECTOR" with a
     * null precision.
     */
    public static BaseDataType readVectorDataType(String vectorInfo) {
        var result = parseVectorInfo(vectorInfo);
        String dataType;
        if (result.dataType == null) {
            dataType = result.density == OracleVectorDensity.DENSE ? "VECTOR" : "VECTOR(P,*,SPARSE)";
        } else {
            dataType = switch (result.dataType) {
                case INT8 -> result.density == OracleVectorDensity.DENSE ? "VECTOR(P,INT8,DENSE)" : "VECTOR(P,INT8,SPARSE)";
                case FLOAT32 -> result.density == OracleVectorDensity.DENSE ? "VECTOR(P,FLOAT32,DENSE)" : "VECTOR(P,FLOAT32,SPARSE)";
                case FLOAT64 -> result.density == OracleVectorDensity.DENSE ? "VECTOR(P,FLOAT64,DENSE)" : "VECTOR(P,FLOAT64,SPARSE)";
                case BINARY -> result.density == OracleVectorDensity.DENSE ? "VECTOR(P,BINARY,DENSE)" : "VECTOR(P,BINARY,SPARSE)";
            };
        }

        return new BaseDataType(dataType, result.precision);
    }

    /**
     * The prefix and suffix check guarantees that a closing parenthesis exists, so the final scan
     * for ')' can succeed. Each field starts one past the previous separator: dimensions end at
     * the first comma, type at the next, and density at ')'. Text after the first ')' is ignored.
     */
    private static VectorInfo parseVectorInfo(String vectorInfo) {
        if (!vectorInfo.startsWith(VECTOR_INFO_PREFIX) || !vectorInfo.endsWith(VECTOR_INFO_SUFFIX)) {
            throw new QuabevelRuntimeException(Messages.getInvalidVectorInfoFormatMessage(vectorInfo));
        }

        int pos = VECTOR_INFO_PREFIX.length();
        int nextSepPos = findNextSeparatorOrThrow(vectorInfo, pos, ',');
        var dimensions = parseDimensions(vectorInfo.substring(pos, nextSepPos));
        pos = nextSepPos + 1;
        nextSepPos = findNextSeparatorOrThrow(vectorInfo, pos, ',');
        var dataType = parseVectorDataType(vectorInfo.substring(pos, nextSepPos), vectorInfo);
        pos = nextSepPos + 1;
        nextSepPos = findNextSeparatorOrThrow(vectorInfo, pos, ')');
        var density = parseDensity(vectorInfo.substring(pos, nextSepPos), vectorInfo);
        return new VectorInfo(dimensions, dataType, density);
    }

    /**
     * "*" means no fixed dimension count and gives null. Any other text goes to Long.valueOf,
     * which throws NumberFormatException on non-numeric input rather than the format message.
     */
    private static Long parseDimensions(String dimensions) {
        return "*".equals(dimensions) ? null : Long.valueOf(dimensions);
    }

    /**
     * "*" means any element type and gives null, which readVectorDataType turns into a wildcard
     * type name.
     */
    private static OracleVectorDataType parseVectorDataType(String typeName, String vectorInfo) {
        if ("*".equals(typeName)) {
            return null;
        }

        return switch (typeName) {
            case "INT8" -> OracleVectorDataType.INT8;
            case "FLOAT32" -> OracleVectorDataType.FLOAT32;
            case "FLOAT64" -> OracleVectorDataType.FLOAT64;
            case "BINARY" -> OracleVectorDataType.BINARY;
            default -> throw new QuabevelRuntimeException(Messages.getInvalidVectorInfoFormatMessage(vectorInfo));
        };
    }

    private static OracleVectorDensity parseDensity(String density, String vectorInfo) {
        return switch (density) {
            case VECTOR_DENSITY_DENSE -> OracleVectorDensity.DENSE;
            case VECTOR_DENSITY_SPARSE -> OracleVectorDensity.SPARSE;
            default -> throw new QuabevelRuntimeException(Messages.getInvalidVectorInfoFormatMessage(vectorInfo));
        };
    }

    /**
     * Scans forward from start to the first matching separator. It throws when the field is empty,
     * meaning the separator sits at start, or when no separator is found. Example: for
     * "VECTOR(,INT8,DENSE)", start is 7 and that character is already ',', so it throws.
     */
    private static int findNextSeparatorOrThrow(String vectorInfo, int start, char separator) {
        int pos = start;
        while (pos < vectorInfo.length()) {
            if (vectorInfo.charAt(pos) == separator) {
                break;
            }
            pos++;
        }
        if (pos == start || pos == vectorInfo.length()) {
            throw new QuabevelRuntimeException(Messages.getInvalidVectorInfoFormatMessage(vectorInfo));
        }

        return pos;
    }

    /**
     * precision holds the parsed dimension count, or null for "*"; dataType is null for a wildcard
     * type.
     */
    private record VectorInfo(
        Long precision,
        OracleVectorDataType dataType,
        OracleVectorDensity density
    ) {}
}
