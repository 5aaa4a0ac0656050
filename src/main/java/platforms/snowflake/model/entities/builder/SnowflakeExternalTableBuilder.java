/*
 * Creates external table entities in a schema from read info objects and updates existing ones
 * from fresh info, resolving each owner through SnowflakeSecurityBuilder.getOrFakeRole with the
 * given quoter.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.table.SnowflakeExternalTable;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableInfo;

public final class SnowflakeExternalTableBuilder {
  private SnowflakeExternalTableBuilder() {
  }

  public static void buildExternalTables(List<SnowflakeExternalTableInfo> externalTables,
                                         AbstractSnowflakeSchema schema,
                                         SqlQuoter quoter) {
    // One construction per info, in list order; an empty list builds nothing.
    for (final var info : externalTables) {
      buildExternalTable(info, schema, quoter);
    }
  }

  public static void refreshExternalTable(SnowflakeExternalTable externalTable,
                                          SnowflakeExternalTableInfo newInfo, SqlQuoter quoter) {
    // The header is refreshed in place, while the other properties are replaced by the new info's
    // values.
    externalTable.getHeader().refresh(newInfo.getHeader());
    externalTable.setTableProperties(newInfo.getTableProperties());
    externalTable.setFileFormat(newInfo.getFileFormat());
    externalTable.setStage(newInfo.getStage());
    // On refresh the owner is resolved against the table itself, whereas building resolves it
    // against the schema.
    externalTable
        .setOwner(SnowflakeSecurityBuilder.getOrFakeRole(externalTable, newInfo.getOwner(), quoter));
  }

  private static void buildExternalTable(SnowflakeExternalTableInfo info,
                                         AbstractSnowflakeSchema schema, SqlQuoter quoter) {
    // The new table is neither stored nor returned here.
    new SnowflakeExternalTable(
        info.getHeader(),
        info.getTableProperties(),
        info.getFileFormat(),
        info.getStage(),
        SnowflakeSecurityBuilder.getOrFakeRole(schema, info.getOwner(), quoter),
        schema
    );
  }
}
