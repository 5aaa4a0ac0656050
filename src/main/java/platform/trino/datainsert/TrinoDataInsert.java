/*
 * Adapts the generic data insert to Trino by supplying the SQL generator, the primitive data types
 * and the category names used for overrides. It builds the target table entity as a chain from
 * catalog to schema to table, with one column per field. getTargetTable creates the table, and for
 * non-temporary inserts it first builds the schema, which in turn builds its catalog. addColumns
 * then attaches the fields in order. The auxiliary table is the same shape as the target.
 */
package platform.trino.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import platform.trino.TrinoPlatformInfo;
import platform.trino.TrinoPlatformInstance;
import platform.trino.model.entity.TrinoCatalog;
import platform.trino.model.entity.TrinoColumn;
import platform.trino.model.entity.TrinoSchema;
import platform.trino.model.entity.TrinoTable;
import platform.trino.model.info.datatype.TrinoDataTypes;
import platform.trino.sql.TrinoUserInputSqlQuoter;
import platform.trino.sqlscript.provider.TrinoSqlGeneratorProvider;

public class TrinoDataInsert extends AbstractDataInsert
{
  /**
   * One generator provider is created per insert instance and is returned on every call.
   */
  private final TrinoSqlGeneratorProvider sqlGenerator;

  public TrinoDataInsert(@Nonnull TrinoPlatformInstance platformInstance,
                         @Nonnull IdGenerator idGenerator,
                         @Nullable AbortTracker abortTracker)
  {
    super(platformInstance, idGenerator, abortTracker);
    this.sqlGenerator = new TrinoSqlGeneratorProvider();
  }

  @Override
  protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider()
  {
    return sqlGenerator;
  }

  @Override
  protected Collection<DataTypeDescription> getPrimitiveDataTypes()
  {
    return TrinoDataTypes.PRIMITIVE_DATA_TYPES;
  }

  @Override
  protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params)
  {
    // Root categories use the catalog override name and next-to-root categories use the schema
    // override name, matching the two parent levels built below.
    return fixOverridesAndExtraProperties(params,
      TrinoPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
      TrinoPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
  }

  @Override
  protected AbstractTable getAuxTable(String tableName, DataInsertParams params, DateTimeOptions dateTimeOptions)
  {
    // Auxiliary tables ignore the date-time options and are built exactly like the target table.
    return getTargetTable(tableName, params);
  }

  @Override
  protected AbstractTable getTargetTable(String tableName, DataInsertParams params)
  {
    // A temporary table gets a null schema, so it has no schema or catalog parent. Otherwise the
    // full chain is built from the connection parameters.
    return addColumns(new TrinoTable(
                        DataInsertUtils.getEntityHeader(tableName, TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER),
                        params.isTemporary() ? null : getSchema(params)),
      params.schema());
  }

  private TrinoSchema getSchema(DataInsertParams params)
  {
    // The schema header comes from the connection's extra properties under the next-to-root
    // category. The ensureTableParents flag is passed on, and the schema's parent is the catalog
    // built from the overrides.
    return new TrinoSchema(
      DataInsertUtils.getEntityWithIdHeaderForParent(
        params.connectionExtraProperties(),
        TrinoPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
        TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER,
        params.ensureTableParents()),
      getCatalog(params));
  }

  private TrinoCatalog getCatalog(DataInsertParams params)
  {
    // The catalog header comes from the connection overrides under the root category. Its parent
    // argument is null, so it is the top of the chain.
    return new TrinoCatalog(
      DataInsertUtils.getEntityWithIdHeaderForParent(
        params.connectionOverrides(),
        TrinoPlatformInfo.ROOT_ENTITY_CATEGORY,
        TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER,
        params.ensureTableParents()),
      null);
  }

  private TrinoTable addColumns(TrinoTable table, List<PlatformFieldRepresentation> columns)
  {
    // Columns receive zero-based positions in list order; for example, the third field gets index
    // 2.
    IntStream.range(0, columns.size()).boxed()
      .forEach(index -> addColumn(index, columns.get(index), table));

    return table;
  }

  private void addColumn(Integer index, PlatformFieldRepresentation column, TrinoTable table)
  {
    // Each column gets a header made from its name with the Trino input quoter, its position, and
    // a data type built from the type name, precision and scale. It also gets its nullability, a
    // null fifth argument, and the owning table.
    new TrinoColumn(
      DataInsertUtils.getEntityHeader(column.name, TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER),
      index,
      buildDataType(column.type.name, column.getPrecision(), column.getScale()),
      column.nullable,
      null,
      table);
  }
}
