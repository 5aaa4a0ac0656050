/*
 * FileTable entity that sits under a schema and holds table-like children plus three mutable
 * FileTable settings. It produces its DDL through MsSqlFileTableDdlGenerator, which gets a new
 * generator built around this object on every call. It starts unloaded and reports that it can be
 * refreshed.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.MsSqlEntityCategories;
import com.quabevel.pro.ms.sql.sqlscript.MsSqlFileTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/** FileTable model object */
public class MsSqlFileTable extends AbstractModelEntityWithId
    implements MsPlatformEntityWithColumns, DdlSqlGenerator {

  /**
   * Fixed list of allowed children (columns, primary and unique keys, indexes), passed to the base
   * entity. List.of makes it unmodifiable.
   */
  public static final List<EntityCategory> CHILD_CATEGORIES =
      List.of(
          EntityCategory.TABLE_COLUMNS,
          EntityCategory.PRIMARY_KEYS,
          EntityCategory.UNIQUE_KEYS,
          EntityCategory.INDEXES);

  private String directory;
  private String collation;
  /**
   * Boxed, so null is possible as well as true and false.
   */
  private Boolean enabled;

  public MsSqlFileTable(
      EntityWithIdHeader header,
      String directory,
      String collation,
      Boolean enabled,
      AbstractMsPlatformSchema parent) {
    // The category comes from MsSqlEntityCategories.FILE_TABLES rather than EntityCategory, and
    // the parent must be a platform schema.
    super(MsSqlEntityCategories.FILE_TABLES, header, parent, CHILD_CATEGORIES);
    this.directory = directory;
    this.collation = collation;
    this.enabled = enabled;
    // Assigned after super returns, so the inherited loaded flag is false whatever the base
    // constructor set.
    loaded = false;
  }

  @Override
  public String generateDdl() {
    // A fresh generator is built on every call, so no generator state carries over between calls.
    return new MsSqlFileTableDdlGenerator(this).generate();
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }

  public String getDirectory() {
    return directory;
  }

  public String getCollation() {
    return collation;
  }

  public Boolean getEnabled() {
    return enabled;
  }

  public void setDirectory(final String directory) {
    this.directory = directory;
  }

  public void setCollation(final String collation) {
    this.collation = collation;
  }

  public void setEnabled(final Boolean enabled) {
    this.enabled = enabled;
  }
}
