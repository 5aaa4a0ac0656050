/*
 * Lists the sequences of one Snowflake schema by running SHOW SEQUENCES IN SCHEMA through the
 * context's provider, mapping each row to a SnowflakeSequenceInfo and sorting the results by name.
 * Exceptions from the query or the mapping reach the caller directly, without logging or a Try.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.info.SnowflakeSequenceInfo;

public final class SnowflakeSequenceReader {

  private static final String GET_SEQUENCE_QUERY = "SHOW SEQUENCES IN SCHEMA %s";
  private static final String SEQUENCE_NAME_COLUMN_NAME = "name";
  private static final String SCHEMA_NAME_COLUMN_NAME = "schema_name";
  private static final String COMMENT_COLUMN_NAME = "comment";
  private static final String INTERVAL_COLUMN_NAME = "interval";
  private static final String NEXT_VALUE_COLUMN_NAME = "next_value";
  private static final String OWNER_COLUMN_NAME = "owner";

  private static final EntityByNameComparator<SnowflakeSequenceInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

  private SnowflakeSequenceReader() {
  }

  /**
   * "DB.S" gives "SHOW SEQUENCES IN SCHEMA DB.S".
   */
  public static String getSequenceListSql(String schemaFqn) {
    return String.format(GET_SEQUENCE_QUERY, schemaFqn);
  }

  /**
   * Delegates with the FQN of the context's schema entity and its inner connected context.
   */
  public static List<SnowflakeSequenceInfo> readSequences(ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) {
    return readSequences(context.getEntity().getFqn(), context.getConnectedMetadataReaderContext());
  }

  public static List<SnowflakeSequenceInfo> readSequences(String schemaFqn, final ConnectedMetadataReaderContextWithQuoter context) {
    // Rows are mapped with the context's quoter and sorted by name, so the list order does not
    // depend on the server's row order.
    return context.getProvider().getSingleResultRows(getSequenceListSql(schemaFqn), null)
        .stream()
        .map(r -> toSnowflakeSequenceInfo(r, context.getQuoter()))
        .sorted(ENTITY_BY_NAME_COMPARATOR)
        .toList();
  }

  /**
   * The sequence name goes through readDbObjectName with the quoter and, together with the
   * comment, forms the header; interval, next value and owner are passed as read, and only the
   * schema name is quoted.
   */
  private static SnowflakeSequenceInfo toSnowflakeSequenceInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    return new SnowflakeSequenceInfo(
        new EntityHeader(DbObjectNameUtil.readDbObjectName(row.getByName(SEQUENCE_NAME_COLUMN_NAME), quoter), row.getByName(COMMENT_COLUMN_NAME)),
            row.getByName(INTERVAL_COLUMN_NAME),
            row.getByName(NEXT_VALUE_COLUMN_NAME),
            row.getByName(OWNER_COLUMN_NAME),
            quoter.quoteIdentifier((String)row.getByName(SCHEMA_NAME_COLUMN_NAME))
    );
  }

}
