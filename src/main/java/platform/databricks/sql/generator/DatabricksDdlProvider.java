package platform.databricks.sql.generator;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.OverrideKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import platform.databricks.DatabricksPlatformInstance;
import platform.databricks.jdbc.DatabricksDataProvider;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;

/**
 * Produces DDL scripts per override group, asking the server for tables and views and letting
 * other entities generate their own DDL.
 */
public class DatabricksDdlProvider {
  private static final String SELECT_TABLE_DDL = "SHOW CREATE TABLE %s";

  public List<ScriptsWithOverrides> generateDdl(
      DatabricksPlatformInstance platformInstance,
      Collection<SqlGenerator> entities,
      boolean groupByOverrides) {

    // A LinkedHashMap keeps groups in the order their first entity appears. With grouping off
    // every entity falls under the empty key, so the result has one group, or none for an empty
    // input.
    List<ScriptsWithOverrides> scriptsByOverrides =
        entities.stream()
            .collect(
                Collectors.groupingBy(
                    entity ->
                        groupByOverrides ? new OverrideKey(entity.getOverrides()) : OverrideKey.EMPTY,
                    LinkedHashMap::new,
                    Collectors.toList()))
            .entrySet()
            .stream()
            .map(
                entry ->
                    new ScriptsWithOverrides(entry.getKey().getOverrides(), entry.getValue(), new ArrayList<>()))
            .toList();

    // One entity with columns is enough to open a connection; the same provider then serves every
    // group.
    boolean entitiesRequireDataProvider =
        entities.stream().anyMatch(DatabricksEntityWithColumns.class::isInstance);

    if (entitiesRequireDataProvider) {
      // Create only one Databricks data provider
      try (DatabricksDataProvider provider =
          platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
        populateScriptsWithDdl(scriptsByOverrides, provider);
      } catch (SQLException e) {
        // SQLException comes from opening or closing the provider and is rethrown unchecked with
        // its cause.
        throw new QuabevelRuntimeException(e.getMessage(), e);
      }
    } else {
      // No connection is opened here, so every entity must be a DdlSqlGenerator or the cast fails.
      populateScriptsWithDdl(scriptsByOverrides);
    }

    return scriptsByOverrides;
  }

  /**
   * Scripts are added in entity order within each group. Tables and views are asked from the
   * server with SHOW CREATE TABLE, which Databricks answers for both; other entities (functions,
   * constraints) generate their own DDL.
   */
  private static void populateScriptsWithDdl(
      List<ScriptsWithOverrides> scriptsWithOverrides, DataProvider provider) {
    scriptsWithOverrides.forEach(
        script ->
            script
                .getEntities()
                .forEach(
                    entity -> {
                      if (entity instanceof DatabricksEntityWithColumns entityWithColumns) {
                        script.addScript(generateDdl(entityWithColumns, SELECT_TABLE_DDL, provider));
                      } else {
                        script.addScript(((DdlSqlGenerator) entity).generateDdl());
                      }
                    }));
  }

  private static void populateScriptsWithDdl(List<ScriptsWithOverrides> scriptsWithOverrides) {
    scriptsWithOverrides.forEach(
        script ->
            script
                .getEntities()
                .forEach(entity -> script.addScript(((DdlSqlGenerator) entity).generateDdl())));
  }

  /**
   * The query template takes the fully qualified name, e.g. "SHOW CREATE VIEW %s" becomes SHOW
   * CREATE VIEW followed by that name.
   */
  private static String generateDdl(
      final DatabricksEntityWithColumns entity, final String query, final DataProvider provider) {
    final String sql = String.format(query, entity.getSqlFqn());
    // Only the first column of the first row is used; no result set or no rows raises an error
    // naming the entity.
    final String ddl =
        provider
            .getSingleProviderResult(sql, null)
            .getResultSet()
            .map(ProviderResultSet::getData)
            .orElse(List.of())
            .stream()
            .map(row -> (String) row.getByIndex(0))
            .findFirst()
            .orElseThrow(
                () ->
                    new QuabevelRuntimeException(
                        "No script generation result was obtained for %s".formatted(entity.getSqlFqn())));
    // The server text ends without a semicolon, so one is appended to keep scripts separable.
    return ddl + ";";
  }
}
