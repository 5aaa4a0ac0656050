/*
 * Supplies the SQL Server pieces that the shared data-insert base class asks for: one SQL
 * generator provider, the platform's primitive data types, and the override names used to
 * normalize insert parameters. The base class drives the insert and calls these hooks. Auxiliary
 * tables are not built separately; they resolve to the same table the base class uses as the
 * insert target.
 */
package com.quabevel.pro.ms.base.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypes;
import com.quabevel.pro.ms.base.sqlscript.provider.MsPlatformSqlGeneratorProvider;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Abstract Class for SQL Server-specific plugins.
 *
 * @see AbstractDataInsert
 */
public abstract class AbstractMsPlatformDataInsert extends AbstractDataInsert {
  /**
   * Created once in the constructor and returned by every getSqlGeneratorProvider call, so all SQL
   * generated through one instance shares this provider.
   */
  private final MsPlatformSqlGeneratorProvider sqlGenerator;

  public AbstractMsPlatformDataInsert(
      @Nonnull AbstractMsPlatformInstance platformInstance,
      @Nonnull IdGenerator idGenerator,
      @Nullable AbortTracker abortTracker) {
    super(platformInstance, idGenerator, abortTracker);
    this.sqlGenerator = new MsPlatformSqlGeneratorProvider();
  }

  @Override
  protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider() {
    return sqlGenerator;
  }

  @Override
  protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
    return MsPlatformDataTypes.PRIMITIVE_DATA_TYPES;
  }

  @Override
  protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params) {
    // Delegates to the inherited overload with the platform's root entity category override name
    // and the schema override name, so the result depends only on params.
    return fixOverridesAndExtraProperties(
        params,
        AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
        RootEntityCategory.SCHEMA.getOverrideName());
  }

  @Override
  protected AbstractTable getAuxTable(String tableName, DataInsertParams params, DateTimeOptions dateTimeOptions) {
    // dateTimeOptions is ignored here: the auxiliary table for a name is whatever getTargetTable
    // returns for the same name and params.
    return getTargetTable(tableName, params);
  }
}
