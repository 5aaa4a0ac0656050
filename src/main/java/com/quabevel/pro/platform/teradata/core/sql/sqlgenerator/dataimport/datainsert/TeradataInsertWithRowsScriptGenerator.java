package com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.dataimport.datainsert;

import static com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.IterableImpl;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.teradata.core.Messages;
import com.quabevel.pro.platform.teradata.core.connection.info.TeradataSessionCharset;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeChecker;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnCharset;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnStorageFormat;
import com.quabevel.pro.platform.teradata.core.sql.TeradataDdlUtil;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlPathAndOverridesGenerator;

import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class TeradataInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {

  public static final int REQUEST_SIZE_LIMIT_BYTES = 1_048_500;
  public static final int MAX_ROWS_PER_INSERT = 250;

  // Byte limit for a single quoted literal. Multi-byte session charsets can expand one character
  // to several bytes, so chunks are capped by accumulated byte length rather than by characters.
  private static final int TERADATA_LITERAL_BYTE_LIMIT = 31_000;

  // Explicit VARCHAR length used when casting string literals of types without a dedicated
  // conversion.
  private static final int VARCHAR_CAST_MAX_CHARS = 32_000;

  private static final String RESULT_STRUCT_PERIOD_PREFIX = "ResultStruct:PERIOD(";
  private static final String DEFAULT_DATE_FORMAT = "YYYY-MM-DD";

  private final TeradataSessionCharset sessionCharset;

  public TeradataInsertWithRowsScriptGenerator(
      DbObjectFqn dbObjectFqn,
      List<Column> columns,
      AdvancedQueryGeneratorOptions queryOptions,
      TeradataSessionCharset sessionCharset) {
    super(TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseQualifiedSqlPath(dbObjectFqn), columns,
        queryOptions);
    this.sessionCharset = sessionCharset;
  }

  @Override
  protected boolean isNumericDataType(@Nonnull String dataType) {
    return TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isNumericDataType(dataType);
  }

  @Override
  protected boolean isEnclosingDataType(@Nonnull String dataType) {
    return TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isEnclosingDataType(dataType);
  }

  @Override
  protected boolean isBooleanDataType(@Nonnull String dataType) {
    return TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isBooleanDataType(dataType);
  }

  @Override
  protected String mapCell(
      int columnIndex, Object value, AdvancedQueryGeneratorOptions queryOptions, boolean isIntroducer) {
    var column = columns.get(columnIndex);
    // Nullable columns get a typed NULL; everything else goes through the base mapping.
    if (value == null && column.isNullable()) {
      return "CAST(NULL AS " + nullCastTargetType(column) + ")";
    }
    return super.mapCell(columnIndex, value, queryOptions, isIntroducer);
  }

  /** Builds the per-cell transform chain for {@code dataType}. */
  @Override
  protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
      DataType dataType, AdvancedQueryGeneratorOptions queryOptions) {
    String typeName = dataType.getName();
    // Binary cells arrive hex-encoded; large binary types are chunked with the first chunk cast to BLOB.
    if (TERADATA_DATA_TYPE_CHECKER.isChunkedAsBlobDataType(typeName)) {
      return List.of(byteHexCastWithBlobChainFunction(), castWrapFunction());
    }
    if (TERADATA_DATA_TYPE_CHECKER.isBinaryDataType(typeName)) {
      // For BYTE types only, trailing zero bytes are trimmed before the hex literal is built.
      return TERADATA_DATA_TYPE_CHECKER.isByteDataType(typeName)
          ? List.of(rtrimZeroHexPairsFunction(), byteHexCastFunction(), castWrapFunction())
          : List.of(byteHexCastFunction(), castWrapFunction());
    }
    // Text-shaped LOBs are emitted as `'...' || '...'` chains and cast to CLOB.
    if (TERADATA_DATA_TYPE_CHECKER.isChunkedAsClobDataType(typeName)) {
      return List.of(charLiteralWithClobChainFunction(), castAsClobFunction());
    }
    if (TERADATA_DATA_TYPE_CHECKER.isDatasetWithStorageFormatDataType(typeName)) {
      return TERADATA_DATA_TYPE_CHECKER.isDatasetAvroDataType(typeName)
          ? List.of(byteHexCastWithBlobChainFunction(), castAsBlobFunction())
          : List.of(charLiteralWithClobChainFunction(), castAsClobFunction());
    }
    // Bare DATASET takes its literal shape and LOB cast from the column's storage format.
    if (TERADATA_DATA_TYPE_CHECKER.isDatasetWithoutStorageFormatDataType(typeName)) {
      return List.of(bareDatasetCellFunction(), castAsBareDatasetIntermediateFunction());
    }
    // CHAR values drop their blank padding before quoting.
    if (TERADATA_DATA_TYPE_CHECKER.isCharDataType(typeName)) {
      return List.of(rtrimSpacesFunction(), charLiteralFunction(), castWrapFunction());
    }
    if (TERADATA_DATA_TYPE_CHECKER.isStringDataType(typeName)) {
      return List.of(charLiteralFunction(), castWrapFunction());
    }
    var dateTimeOptions = queryOptions.dateTimeOptions();
    if (TERADATA_DATA_TYPE_CHECKER.isDateDataType(typeName)) {
      // A user-chosen date format is applied through CAST(... FORMAT '<format>').
      return List.of(
          dateTimeOptions != null && dateTimeOptions.isDateFormatFilled()
              ? formatCastFunction(dateTimeOptions.dateFormat())
              : castWrapFunction());
    }
    if (TERADATA_DATA_TYPE_CHECKER.isTimeWithTimeZoneDataType(typeName)) {
      return List.of(withTimeZoneShapingFunction("TIME"), castWrapFunction());
    }
    if (TERADATA_DATA_TYPE_CHECKER.isTimeDataType(typeName)) {
      return List.of(castWrapFunction());
    }
    // When a datetime format is set, the one function does both the shaping and the FORMAT cast,
    // so castWrapFunction is not added after it.
    if (TERADATA_DATA_TYPE_CHECKER.isTimestampWithTimeZoneDataType(typeName)) {
      if (dateTimeOptions != null && dateTimeOptions.isDateTimeFormatFilled()) {
        return List.of(withTimeZoneFormatCastFunction(dateTimeOptions.dateTimeFormat()));
      }
      return List.of(withTimeZoneShapingFunction("TIMESTAMP"), castWrapFunction());
    }
    if (TERADATA_DATA_TYPE_CHECKER.isTimestampDataType(typeName)) {
      return List.of(
          dateTimeOptions != null && dateTimeOptions.isDateTimeFormatFilled()
              ? formatCastFunction(dateTimeOptions.dateTimeFormat())
              : castWrapFunction());
    }
    if (TERADATA_DATA_TYPE_CHECKER.isIntervalDataType(typeName)) {
      return List.of(intervalShapingFunction(), castWrapFunction());
    }
    if (TERADATA_DATA_TYPE_CHECKER.isPeriodDataType(typeName)) {
      // PERIOD(DATE) and formatted PERIOD(TIMESTAMP) quote each endpoint and cast with FORMAT;
      // other PERIOD types are quoted as a whole and cast to the column type.
      if (TERADATA_DATA_TYPE_CHECKER.isPeriodDateDataType(typeName)) {
        String dateFormat =
            dateTimeOptions != null && dateTimeOptions.isDateFormatFilled()
                ? dateTimeOptions.dateFormat()
                : DEFAULT_DATE_FORMAT;
        return List.of(quotedEndpointPeriodShapingFunction(false), formatCastFunction(dateFormat));
      }
      boolean withTimeZone = TERADATA_DATA_TYPE_CHECKER.isPeriodWithTimeZoneDataType(typeName);
      if (TERADATA_DATA_TYPE_CHECKER.isPeriodTimestampDataType(typeName) && dateTimeOptions != null
          && dateTimeOptions.isDateTimeFormatFilled()) {
        return List.of(
            quotedEndpointPeriodShapingFunction(withTimeZone), formatCastFunction(dateTimeOptions.dateTimeFormat()));
      }
      return List.of(periodShapingFunction(withTimeZone), castWrapFunction());
    }
    // The fallback chain casts to VARCHAR(32000) instead of the column type, for any type not
    // matched above that is neither numeric nor enclosing.
    if (!(TERADATA_DATA_TYPE_CHECKER.isNumericDataType(typeName)
        || TERADATA_DATA_TYPE_CHECKER.isEnclosingDataType(typeName))) {
      // Anything else that isn't numeric/enclosing is sent as a VARCHAR literal.
      return List.of(charLiteralFunction(), castAsVarcharMaxFunction());
    }
    return List.of(castWrapFunction());
  }

  private static Function<InsertCell, InsertCell> byteHexCastFunction() {
    return cell -> cell.withValue(buildByteHexLiteral(cell.value, /* wrapFirstChunkAsBlob= */ false));
  }

  private static Function<InsertCell, InsertCell> byteHexCastWithBlobChainFunction() {
    return cell -> cell.withValue(buildByteHexLiteral(cell.value, /* wrapFirstChunkAsBlob= */ true));
  }

  // Emits hex as `'<hex>'XB`; hex over the literal limit is split into `||`-joined chunks.
  private static String buildByteHexLiteral(String hex, boolean wrapFirstChunkAsBlob) {
    // A hex string at or under the limit, including an empty one, is emitted as a single literal
    // and is never wrapped in a BLOB cast, even when wrapFirstChunkAsBlob is set.
    if (hex.length() <= TERADATA_LITERAL_BYTE_LIMIT) {
      return wrapHexAsByteLiteral(hex);
    }
    // Concatenate chunks with `||` and optionally wrap the first chunk in CAST(... AS BLOB).

    var sb = new StringBuilder();
    int firstChunkStart = 0;
    int firstChunkEnd = 0;

    // Hex chunks are cut every TERADATA_LITERAL_BYTE_LIMIT characters. Each chunk becomes one 'XB
    // literal, so a 70,000-character hex string gives chunks of 31,000, 31,000 and 8,000 joined by
    // " || ".
    for (int i = 0; i < hex.length(); i += TERADATA_LITERAL_BYTE_LIMIT) {
      if (i > 0) {
        sb.append(" || ");
      } else {
        firstChunkStart = sb.length();
      }

      int end = Math.min(i + TERADATA_LITERAL_BYTE_LIMIT, hex.length());
      sb.append(wrapHexAsByteLiteral(hex.substring(i, end)));

      if (i == 0) {
        firstChunkEnd = sb.length();
      }
    }

    // The closing text is inserted at firstChunkEnd before "CAST(" goes in at firstChunkStart. The
    // earlier index would shift if "CAST(" were inserted first. Only the first operand is cast, so
    // the whole || chain is evaluated as BLOB.
    if (wrapFirstChunkAsBlob) {
      sb.insert(firstChunkEnd, " AS BLOB)");
      sb.insert(firstChunkStart, "CAST(");
    }

    return sb.toString();
  }

  private static String wrapHexAsByteLiteral(String hexChunk) {
    return "'" + hexChunk + "'XB";
  }

  // Drops trailing zero bytes ("00" hex pairs); returns the original hex when there are none.
  private static Function<InsertCell, InsertCell> rtrimZeroHexPairsFunction() {
    return cell -> cell.withValue(rtrimZeroHexPairs(cell.value));
  }

  private static String rtrimZeroHexPairs(String hex) {
    int end = hex.length();
    // This walks back in whole two-character pairs from the end, so only complete trailing "00"
    // bytes are dropped. With "A000", the last pair is "00" and is removed; the pair before it is
    // "A0", which is not "00", so the result is "A0". An all-zero value becomes the empty string.
    while (end >= 2 && hex.charAt(end - 1) == '0' && hex.charAt(end - 2) == '0') {
      end -= 2;
    }
    return end == hex.length() ? hex : hex.substring(0, end);
  }

  private static Function<InsertCell, InsertCell> castWrapFunction() {
    return cell ->
        cell.withValue("CAST(" + cell.value + " AS " + formatCastTargetType(cell.column) + ")");
  }

  private static String formatCastTargetType(Column column) {
    var result = new StringBuilder(TeradataDataTypes.formatTeradataDataType(column.getDataType()));
    // This assumes every column passed to the generator is a TeradataColumn; any other Column type
    // fails with ClassCastException.
    TeradataColumn teradataColumn = (TeradataColumn) column;

    TeradataColumnStorageFormat storageFormat = teradataColumn.getStorageFormat();
    // TEXT storage format and LATIN character set are left out of the cast type; any other
    // non-null value is spelled out.
    if (storageFormat != null && storageFormat != TeradataColumnStorageFormat.TEXT) {
      result
          .append(" ")
          .append("STORAGE FORMAT")
          .append(" ")
          .append(TeradataDdlUtil.storageFormatToSql(storageFormat));
    }

    TeradataColumnCharset characterSet = teradataColumn.getCharacterSet();
    if (characterSet != null && characterSet != TeradataColumnCharset.LATIN) {
      result
          .append(" ")
          .append("CHARACTER SET")
          .append(" ")
          .append(TeradataDdlUtil.charactersetToSql(characterSet));
    }

    return result.toString();
  }

  // Target type for a typed NULL: LOB types for CLOB/DATASET columns, VARCHAR for types that are
  // not predefined Teradata types, otherwise the column's own cast type.
  private static String nullCastTargetType(Column column) {
    var name = column.getDataType().getName();
    if (TERADATA_DATA_TYPE_CHECKER.isChunkedAsClobDataType(name)) return "CLOB";
    if (TERADATA_DATA_TYPE_CHECKER.isDatasetWithStorageFormatDataType(name)) {
      return TERADATA_DATA_TYPE_CHECKER.isDatasetAvroDataType(name) ? "BLOB" : "CLOB";
    }
    if (TERADATA_DATA_TYPE_CHECKER.isDatasetWithoutStorageFormatDataType(name)) {
      // A null storage format makes this switch throw NullPointerException before the default
      // branch is reached.
      return switch (((TeradataColumn) column).getStorageFormat()) {
        case AVRO -> "BLOB";
        case CSV -> "CLOB";
        default -> throw new QuabevelRuntimeException(
            "Bare DATASET only supports AVRO / CSV storage formats; got " + ((TeradataColumn) column).getStorageFormat());
      };
    }
    // Non-predefined type names are compared against primitive types and their aliases without
    // regard to case.
    if (!isPredefinedTeradataDataType(name)) return "VARCHAR(" + VARCHAR_CAST_MAX_CHARS + ")";
    return formatCastTargetType(column);
  }

  private static boolean isPredefinedTeradataDataType(String name) {
    return TeradataDataTypes.PRIMITIVE_DATA_TYPES.stream().anyMatch((predefined) -> DataTypeUtils.expandWithAliases(List.of(predefined))
        .stream()
        .anyMatch(name::equalsIgnoreCase));
  }

  private static Function<InsertCell, InsertCell> castAsClobFunction() {
    return cell -> cell.withValue("CAST(" + cell.value + " AS CLOB)");
  }

  private static Function<InsertCell, InsertCell> castAsBlobFunction() {
    return cell -> cell.withValue("CAST(" + cell.value + " AS BLOB)");
  }

  // Casts a bare DATASET cell to BLOB (AVRO) or CLOB (CSV) according to the column's storage format.
  private static Function<InsertCell, InsertCell> castAsBareDatasetIntermediateFunction() {
    return cell -> {
      String target =
          switch (((TeradataColumn) cell.column).getStorageFormat()) {
            case AVRO -> "BLOB";
            case CSV -> "CLOB";
            default -> throw new QuabevelRuntimeException(
                "Bare DATASET only supports AVRO / CSV storage formats; got "
                    + ((TeradataColumn) cell.column).getStorageFormat());
          };
      return cell.withValue("CAST(" + cell.value + " AS " + target + ")");
    };
  }

  private static Function<InsertCell, InsertCell> castAsVarcharMaxFunction() {
    return cell -> cell.withValue("CAST(" + cell.value + " AS VARCHAR(" + VARCHAR_CAST_MAX_CHARS + "))");
  }

  private static Function<InsertCell, InsertCell> rtrimSpacesFunction() {
    return cell -> cell.withValue(rtrimSpaces(cell.value));
  }

  private static String rtrimSpaces(String value) {
    int end = value.length();
    while (end > 0 && value.charAt(end - 1) == ' ') {
      end--;
    }
    return end == value.length() ? value : value.substring(0, end);
  }

  private Function<InsertCell, InsertCell> charLiteralFunction() {
    return cell -> cell.withValue(buildCharLiteral(cell.value, /* wrapFirstChunkAsClob= */ false));
  }

  // Bare DATASET: AVRO payloads become byte-hex literals, CSV payloads char literals; in both cases
  // an oversized value gets its first chunk cast to the matching LOB type.
  private Function<InsertCell, InsertCell> bareDatasetCellFunction() {
    return cell -> {
      var storageFormat = ((TeradataColumn) cell.column).getStorageFormat();
      // A null storage format is checked explicitly here, because a switch on a null enum would
      // throw NullPointerException instead of this message.
      if (storageFormat == null) {
        throw new QuabevelRuntimeException(
            "Bare DATASET column carries no storageFormat — can't choose AVRO vs CSV literal shape");
      }
      return switch (storageFormat) {
        case AVRO -> cell.withValue(buildByteHexLiteral(cell.value, /* wrapFirstChunkAsBlob= */ true));
        case CSV -> cell.withValue(buildCharLiteral(cell.value, /* wrapFirstChunkAsClob= */ true));
        default -> throw new QuabevelRuntimeException(
            "Bare DATASET only supports AVRO / CSV storage formats; got " + ((TeradataColumn) cell.column).getStorageFormat());
      };
    };
  }

  private Function<InsertCell, InsertCell> charLiteralWithClobChainFunction() {
    return cell -> cell.withValue(buildCharLiteral(cell.value, /* wrapFirstChunkAsClob= */ true));
  }

  // Builds a quoted char literal, doubling single quotes. Chunks are capped at
  // TERADATA_LITERAL_BYTE_LIMIT bytes in the session charset and joined with `||`; when
  // wrapFirstChunkAsClob is set and more than one chunk is produced, the first chunk is wrapped in
  // CAST(... AS CLOB).
  private String buildCharLiteral(String value, boolean wrapFirstChunkAsClob) {
    var sb = new StringBuilder();
    var current = new StringBuilder();
    int currentBytes = 0;
    boolean firstChunk = true;
    // Boundaries of the first chunk, for the optional CLOB cast.
    int firstChunkStart = 0;
    int firstChunkEnd = 0;
    // Iterate by code point so surrogate pairs are never split across chunks.
    int i = 0;
    while (i < value.length()) {
      int cp = value.codePointAt(i);
      int cpChars = Character.charCount(cp);
      // An escaped quote takes two bytes.
      int cpBytes = (cp == '\'') ? 2 : bytesForCodepoint(cp, sessionCharset);
      // Flush the current chunk if adding this code point would exceed the byte limit.
      if (currentBytes + cpBytes > TERADATA_LITERAL_BYTE_LIMIT) {
        // firstChunkStart is always 0 in practice, since nothing is appended to sb before the
        // first flush. It is still recorded the same way as in the final flush.
        if (firstChunk) firstChunkStart = sb.length();
        appendQuotedChunk(sb, current, firstChunk);
        if (firstChunk) firstChunkEnd = sb.length();
        firstChunk = false;
        current.setLength(0);
        currentBytes = 0;
      }
      if (cp == '\'') {
        current.append('\'').append('\'');
      } else {
        current.appendCodePoint(cp);
      }
      currentBytes += cpBytes;
      i += cpChars;
    }
    // Flush the remainder; an empty value still yields `''`.
    if (currentBytes > 0 || firstChunk) {
      if (firstChunk) firstChunkStart = sb.length();
      appendQuotedChunk(sb, current, firstChunk);
      if (firstChunk) firstChunkEnd = sb.length();
      firstChunk = false;
    }
    // More than one chunk was emitted when the first chunk doesn't end the built string.
    boolean chunked = firstChunkEnd != sb.length();
    if (wrapFirstChunkAsClob && chunked) {
      // The same ordering as the hex builder applies: the end text goes in first so that
      // firstChunkStart stays valid.
      sb.insert(firstChunkEnd, " AS CLOB)");
      sb.insert(firstChunkStart, "CAST(");
    }
    return sb.toString();
  }

  // Bytes a code point takes in the given session charset.
  private static int bytesForCodepoint(int cp, TeradataSessionCharset session) {
    return switch (session) {
      case ASCII,
              LATIN1_0A,
              LATIN9_0A,
              LATIN1252_0A,
              EBCDIC037_0E,
              EBCDIC273_0E,
              EBCDIC277_0E -> 1;
      // These are the standard UTF-8 encoded lengths. For example, 'é' (0xE9) takes 2 bytes, '€'
      // (0x20AC) takes 3, and an emoji above 0xFFFF takes 4.
      case UTF8 -> cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
      // Supplementary code points take a surrogate pair, so they count as 4 bytes; every other
      // code point counts as 2.
      case UTF16 -> Character.charCount(cp) * 2;
      case KANJIEBCDIC5026_0I,
              KANJIEBCDIC5035_0I,
              KANJIEUC_0U,
              KANJISJIS_0S,
              HANGULEBCDIC933_1II,
              HANGULKSC5601_2R4,
              SCHEBCDIC935_2IJ,
              SCHGB2312_1T0,
              TCHBIG5_1R0,
              TCHEBCDIC937_3IB ->
        // Approximation: ASCII is one byte, anything else is counted as three.
        cp < 0x80 ? 1 : 3;
    };
  }

  /**
   * This sums the same per-code-point widths as buildCharLiteral, but a quote counts at its
   * charset width, not as two bytes.
   */
  int sessionByteSize(String s) {
    int bytes = 0;
    int i = 0;
    while (i < s.length()) {
      int cp = s.codePointAt(i);
      bytes += bytesForCodepoint(cp, sessionCharset);
      i += Character.charCount(cp);
    }
    return bytes;
  }

  // Appends `'<chunk>'`, preceded by ` || ` for every chunk after the first.
  private static void appendQuotedChunk(StringBuilder out, StringBuilder chunk, boolean firstChunk) {
    if (!firstChunk) out.append(" || ");
    out.append('\'').append(chunk).append('\'');
  }

  private static Function<InsertCell, InsertCell> withTimeZoneShapingFunction(String prefix) {
    return cell -> cell.withValue(shapeWithTimeZoneOperand(cell.value, prefix));
  }

  // Values containing "AT TIME ZONE" become `<typedLiteralPrefix> '<value>' AT TIME ZONE '<zone>'`;
  // anything else is quoted with a trailing "Z" turned into "+00:00".
  private static String shapeWithTimeZoneOperand(String value, String typedLiteralPrefix) {
    // The match is case-sensitive, so a lowercase "at time zone" is quoted as a whole and gets no
    // typed-literal prefix.
    int atTimeZoneIdx = value.indexOf("AT TIME ZONE");
    if (atTimeZoneIdx >= 0) {
      // The text before the marker becomes the value and the text after it the zone. Both are
      // trimmed, and a part that is already quoted is kept as is.
      return typedLiteralPrefix + " " + toQuotedLiteral(value.substring(0, atTimeZoneIdx))
          + " AT TIME ZONE " + toQuotedLiteral(value.substring(atTimeZoneIdx + "AT TIME ZONE".length()));
    }
    return "'" + escapeQuotes(normalizeUtcZSuffix(value)) + "'";
  }

  // Keeps an already well-formed quoted literal; otherwise quotes the text, doubling single quotes.
  private static String toQuotedLiteral(String raw) {
    String s = raw.trim();
    if (isQuotedLiteral(s)) return s;
    return "'" + escapeQuotes(s) + "'";
  }

  private static boolean isQuotedLiteral(String s) {
    // The text counts as already quoted only if every inner quote is doubled. "'a''b'" passes,
    // while "'a'b'" is requoted with its quotes doubled.
    if (s.length() < 2 || s.charAt(0) != '\'' || s.charAt(s.length() - 1) != '\'') return false;
    int last = s.length() - 1;
    for (int i = 1; i < last; i++) {
      if (s.charAt(i) == '\'') {
        if (i + 1 < last && s.charAt(i + 1) == '\'') {
          i++;
        } else {
          return false;
        }
      }
    }
    return true;
  }

  private static String escapeQuotes(String value) {
    return value.replace("'", "''");
  }

  // Replaces a trailing UTC "Z" designator with the "+00:00" offset.
  private static String normalizeUtcZSuffix(String value) {
    // Only a trailing uppercase 'Z' is replaced. "10:00:00Z" becomes "10:00:00+00:00".
    if (!value.isEmpty() && value.charAt(value.length() - 1) == 'Z') {
      return value.substring(0, value.length() - 1) + "+00:00";
    }
    return value;
  }

  private Function<InsertCell, InsertCell> formatCastFunction(String dateTimeFormat) {
    return cell -> cell.withValue(
        "CAST(" + cell.value + " AS " + TeradataDataTypes.formatTeradataDataType(cell.column.getDataType()) + " FORMAT " + buildCharLiteral(dateTimeFormat, false) + ")");
  }

  private Function<InsertCell, InsertCell> withTimeZoneFormatCastFunction(String dateTimeFormat) {
    return cell -> cell.withValue("CAST("
        + shapeWithTimeZoneOperand(cell.value, "TIMESTAMP")
        + " AS "
        + TeradataDataTypes.formatTeradataDataType(cell.column.getDataType())
        + " FORMAT "
        + buildCharLiteral(dateTimeFormat, false)
        + ")");
  }

  // Trims leading and trailing spaces and quotes the interval value.
  private static Function<InsertCell, InsertCell> intervalShapingFunction() {
    return cell -> cell.withValue("'" + escapeQuotes(stripSpaces(cell.value)) + "'");
  }

  private static String stripSpaces(String value) {
    int start = 0;
    while (start < value.length() && value.charAt(start) == ' ') start++;
    int end = value.length();
    while (end > start && value.charAt(end - 1) == ' ') end--;
    return value.substring(start, end);
  }

  private static Function<InsertCell, InsertCell> periodShapingFunction(boolean withTimeZone) {
    return cell -> cell.withValue("'" + escapeQuotes(periodBody(cell.value, withTimeZone)) + "'");
  }

  private Function<InsertCell, InsertCell> quotedEndpointPeriodShapingFunction(boolean withTimeZone) {
    return cell -> cell.withValue(buildCharLiteral(quotePeriodEndpoints(periodBody(cell.value, withTimeZone)), false));
  }

  // Quotes both endpoints of a `(begin, end)` body; other shapes are returned unchanged.
  private static String quotePeriodEndpoints(String body) {
    String trimmed = body.trim();
    if (!trimmed.startsWith("(") || !trimmed.endsWith(")")) return body;
    String interior = trimmed.substring(1, trimmed.length() - 1);
    // The split is made at the first comma, so an endpoint that contains a comma itself would be
    // cut short.
    int commaIdx = interior.indexOf(',');
    if (commaIdx < 0) return body;
    String begin = quoteEndpoint(interior.substring(0, commaIdx));
    String end = quoteEndpoint(interior.substring(commaIdx + 1));
    return "(" + begin + ", " + end + ")";
  }

  private static String quoteEndpoint(String raw) {
    // The endpoint is not quote-escaped. A value that already holds a quote keeps it unchanged,
    // and the whole body is escaped later by buildCharLiteral.
    return "'" + raw.trim() + "'";
  }

  // Turns a `ResultStruct:PERIOD([...])` value into `(...)`; other values pass through unchanged.
  private static String periodBody(String value, boolean withTimeZone) {
    String inner = unwrapResultStructPeriod(value);
    // An empty or blank extraction means the value was not a ResultStruct PERIOD, so the raw value
    // is used as the body.
    boolean wrapped = !StringUtils.isBlank(inner);
    String body = wrapped ? "(" + inner + ")" : value;
    // An unwrapped PERIOD WITH TIME ZONE value must carry a zone.
    if (withTimeZone && wrapped && !hasTimeZoneMarker(body)) {
      throw new QuabevelRuntimeException(Messages.getPeriodWithTimeZoneMissingZoneMessage(value));
    }
    return body;
  }

  private static boolean hasTimeZoneMarker(String body) {
    for (int i = 0; i < body.length(); i++) {
      char c = body.charAt(i);
      if (c == '+' || c == 'Z' || c == '\'') return true;
    }
    return false;
  }

  private static String unwrapResultStructPeriod(String value) {
    if (!value.startsWith(RESULT_STRUCT_PERIOD_PREFIX)) return "";
    int open = value.indexOf('[');
    int close = value.lastIndexOf(']');
    // The outermost brackets are used, from the first '[' to the last ']'. A missing or reversed
    // pair yields "", which the caller treats as not wrapped.
    if (open < 0 || close <= open) return "";
    return value.substring(open + 1, close);
  }

  @Override
  protected char getLiteralQuoteChar() {
    return '\'';
  }

  @Override
  protected char getEscapeChar() {
    return '\'';
  }

  @Override
  public boolean isInsertExceedsQuerySizeLimit(int numCharacters, int numberOfRows) {
    // A statement is split when either limit is crossed: more than 250 rows, or more than
    // 1,048,500 characters. The caller passes a character count, which is compared directly with
    // the byte limit.
    return numCharacters > REQUEST_SIZE_LIMIT_BYTES || numberOfRows > MAX_ROWS_PER_INSERT;
  }

  @Override
  public Iterable<String> generateInsertQueries(Iterator<Object[]> rows) {
    return new IterableImpl<>(new TeradataInsertSelectUnionAllScriptIterator(this, rows, queryOptions, getInsertHeader()));
  }

  private String getInsertHeader() {
    StringBuilder insertHeader = new StringBuilder();
    appendInsert(insertHeader);
    // The header is built once per call to generateInsertQueries, and the iterator reuses it for
    // every batch.
    appendInto(insertHeader, tableSqlPath);
    appendColumns(insertHeader, columnNames());
    insertHeader.append("\n");
    return insertHeader.toString();
  }
}
