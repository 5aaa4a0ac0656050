/*
 * Lists the tables and views of one Netezza schema from the _V_VIEW and _V_TABLE catalog views and
 * groups them by table type. Each row's object type string is first looked up in a small map of
 * Netezza-specific names and otherwise resolved through TableType. Rows whose type cannot be
 * resolved are dropped. Only rows that resolve to VIEW keep their definition text.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.NetezzaEntityWithColumnsInfo;
import platforms.netezza.model.info.NetezzaViewInfo;

public final class NetezzaTableReader {
  private static final Logger log = LoggerFactory.getLogger(NetezzaTableReader.class);

  /**
   * %1$s inserts the same schema id into both branches. The table branch selects null as the
   * definition so that the UNION has matching columns, and UNION also removes rows that are
   * identical across the two branches.
   */
  private static final String QUERY_TEMPLATE =
      "SELECT objid, viewname as name, objtype, description, definition\n"
          + "FROM _V_VIEW\n"
          + "WHERE schemaid = %1$s\n"
          + "UNION\n"
          + "SELECT objid, tablename as name, objtype, description, null\n"
          + "FROM _V_TABLE\n"
          + "WHERE schemaid = %1$s";

  /**
   * These names match the column aliases in the query (name covers both viewname and tablename),
   * looked up in upper case.
   */
  private static final String ID = "OBJID";
  private static final String NAME = "NAME";
  private static final String TYPE = "OBJTYPE";
  private static final String DESCRIPTION = "DESCRIPTION";
  private static final String VIEW_SOURCE = "DEFINITION";

  // Custom types
  private static final Map<String, TableType> NETEZZA_TABLE_TYPE = Map.of(
      "MANAGEMENT TABLE", TableType.SYSTEM_TABLE,
      "MANAGEMENT VIEW", TableType.SYSTEM_VIEW
  );

  private NetezzaTableReader() {
  }

  /**
   * Returns SQL string for obtaining tables/views belonging to specified {@code schemaId}.
   */
  public static String getTablesByTypeSql(String schemaId) {
    // The id is placed into the SQL text as it is, without quoting.
    return String.format(QUERY_TEMPLATE, schemaId);
  }

  public static Try<Map<TableType, List<NetezzaEntityWithColumnsInfo>>> readTablesByType(
      DataProvider dataProvider,
      SqlQuoter quoter,
      String schemaId) {
    // Any exception, including a failed cast of a column value, ends up as a failed Try that is
    // logged, not thrown.
    return Try.of(() -> {
      final List<NetezzaEntityWithColumnsInfo> tables = new ArrayList<>();
      Collection<ProviderResultSet.ProviderResultRow> data =
          dataProvider.getSingleResultRows(getTablesByTypeSql(schemaId), null);

      for (ProviderResultSet.ProviderResultRow row : data) {
        // The casts assume the driver returns objid as Integer and the text columns as String.
        final Integer id = (Integer) row.getByName(ID);
        final String name = (String) row.getByName(NAME);
        final String type = (String) row.getByName(TYPE);
        final String description = (String) row.getByName(DESCRIPTION);

        final Optional<TableType> entityType = getNetezzaEntityType(type);
        if (entityType.isEmpty()) {
          // skip object types without a known table type
          continue;
        }

        EntityWithIdHeader header = new EntityWithIdHeader(
            String.valueOf(id),
            quoter.quoteIdentifier(name),
            name,
            description
        );

        // SYSTEM_VIEW rows do not take this branch, so they become plain column-owning entries
        // without a definition.
        if (entityType.get().equals(TableType.VIEW)) {
          final String source = (String) row.getByName(VIEW_SOURCE);
          tables.add(new NetezzaViewInfo(header, source));
        } else {
          tables.add(new NetezzaEntityWithColumnsInfo(header, entityType.get()));
        }
      }
      // Only types that occur in the rows become map keys, so a schema with no views has no VIEW
      // entry at all.
      return tables.stream()
          .filter(t -> t.getType() != null)
          .collect(Collectors.groupingBy(BaseTableInfo::getType));
    }).onFailure(e -> log.error(e.getMessage(), e));
  }

  private static Optional<TableType> getNetezzaEntityType(String type) {
    // For example, "MANAGEMENT TABLE" resolves to SYSTEM_TABLE from the map, and any other string
    // falls through to TableType.getValue, which may return empty.
    return Optional.ofNullable(NETEZZA_TABLE_TYPE.get(type))
        .or(() -> TableType.getValue(type));
  }
}
