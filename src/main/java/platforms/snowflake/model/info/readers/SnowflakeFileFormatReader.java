/*
 * Reads Snowflake file format metadata with SHOW FILE FORMATS in a schema and maps each row to a
 * SnowflakeFileFormatInfo with a quoted name and owner. To list a schema, the unfiltered statement
 * runs through the context's provider and the results are sorted by name. A single format is read
 * with a LIKE clause on its escaped name and is kept only on an exact name match. The
 * WithExceptions methods log and rethrow failures, and readFileFormats reports them as a Try.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeFileFormat;
import platforms.snowflake.model.info.SnowflakeFileFormatInfo;

@Slf4j
public final class SnowflakeFileFormatReader {

  /**
   * The first %s is empty or a LIKE clause with a leading space, and the second is the schema FQN.
   */
  private static final String QUERY_SHOW_FORMATS = "SHOW FILE FORMATS%s IN SCHEMA %s";
  private static final String COLUMN_NAME = "name";
  private static final String COLUMN_OWNER = "owner";
  private static final String COLUMN_TYPE = "type";
  private static final String COLUMN_COMMENT = "comment";
  private static final String COLUMN_CREATED_ON = "created_on";

  private static final EntityByNameComparator<SnowflakeFileFormatInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

  private SnowflakeFileFormatReader() {
  }

  public static String getFileFormatListSql(String schemaFqn) {
    return String.format(QUERY_SHOW_FORMATS, "", schemaFqn);
  }

  /**
   * The name must already be escaped, because it goes straight into quotes: "CSV1" and "DB.S" give
   * "SHOW FILE FORMATS LIKE 'CSV1' IN SCHEMA DB.S".
   */
  public static String getFileFormatSql(String unquotedFormatName,
                                         String schemaFqn) {
    return String.format(QUERY_SHOW_FORMATS,
        String.format(" LIKE '%s'", unquotedFormatName ), schemaFqn);
  }

  /**
   * Delegates with the FQN of the context's schema entity and its inner connected context.
   */
  public static List<SnowflakeFileFormatInfo> readFileFormatsWithExceptions(ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) {
    return readFileFormatsWithExceptions(context.getEntity().getFqn(), context.getConnectedMetadataReaderContext());
  }

  public static List<SnowflakeFileFormatInfo> readFileFormatsWithExceptions(String schemaFqn, ConnectedMetadataReaderContextWithQuoter context) {
    try {
      return context.getProvider().getSingleResultRows(getFileFormatListSql(schemaFqn), context.getAbortedSource())
          .stream()
          .map(r -> toFileFormatInfo(r, context.getQuoter()))
          .sorted(ENTITY_BY_NAME_COMPARATOR)
          .toList();
    } catch (Exception e) {
      // Logged here, then rethrown unchanged.
      log.error(e.getMessage(), e);
      throw e;
    }
  }

  /**
   * Any exception from the read becomes a failed Try instead of propagating.
   */
  public static Try<List<SnowflakeFileFormatInfo>> readFileFormats(String schemaFqn, ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(() -> readFileFormatsWithExceptions(schemaFqn, context));
  }

  public static SnowflakeFileFormatInfo readFileFormatWithExceptions(
      SnowflakeFileFormat fileFormat, ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) {
    try {
      // the name goes into a string literal, so it is escaped first
      final String escapedName = context.getConnectedMetadataReaderContext().getEscapeValue().apply(fileFormat.getUnquotedName());
      // Because LIKE matches a pattern, the row survives only if its unquoted name equals the
      // format's exactly; a mismatch or an empty result gives null.
      return context.getProvider().getSingleRow(getFileFormatSql(escapedName, fileFormat.getSchema().getFqn()), context.getAbortedSource())
          .map(r -> toFileFormatInfo(r, context.getQuoter()))
          .filter(i -> i.getUnquotedName().equals(fileFormat.getUnquotedName()))
          .orElse(null);
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw e;
    }
  }

  private static SnowflakeFileFormatInfo toFileFormatInfo(ProviderResultSet.ProviderResultRow row,
                                                              SqlQuoter quoter
                                                              ) {
    // The type is passed as read, created_on goes through readSnowflakeTimestamp, and the owner is
    // quoted like the name.
    String unquotedName = row.getByName(COLUMN_NAME);
    String name = quoter.quoteIdentifier(unquotedName);

    return new SnowflakeFileFormatInfo(name, unquotedName, row.getByName(COLUMN_COMMENT),
        row.getByName(COLUMN_TYPE), SnowflakeValueReader.readSnowflakeTimestamp(row, COLUMN_CREATED_ON), quoter.quoteIdentifier((String)row.getByName(COLUMN_OWNER)));
  }


}
