/*
 * Generates CREATE TABLE DDL for tables on this platform. The create clause with columns and
 * in-table constraints is closed by a semicolon. Foreign keys, check constraints and indexes are
 * then added after it as separate statements. In-table constraints come in the order unique keys,
 * periods, primary key, and periods are an empty hook here. Indexes that back a primary key or
 * unique constraint, or that are auto-created, report false from shouldGenerateDdlForParent,
 * because their constraint clauses already produce them.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndex;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformUniqueConstraint;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class MsPlatformTableDdlGenerator extends BaseTableDdlGenerator<AbstractMsPlatformTable> {

  public MsPlatformTableDdlGenerator(final AbstractMsPlatformTable entity) {
    this(entity, false);
  }

  public MsPlatformTableDdlGenerator(final AbstractMsPlatformTable entity, final boolean isTemporary) {
    super(entity, isTemporary);
  }

  @Override
  public String generate() {
    final StringBuilder sb = new StringBuilder();

    // The base class writes the create clause and column list, and the semicolon closes it before
    // the statements that refer to the finished table.
    appendCreate(sb);
    appendTableAttributes(sb);
    // end of columns and constaints
    sb.append(';');

    appendForeignKeys(sb);
    appendCheckConstraints(sb);
    appendIndexes(sb);

    return sb.toString();
  }

  @Override
  protected boolean shouldGenerateDdlForParent(ModelEntity parent) {
    // Any non-index parent, and an index with no options, gives true. Otherwise any one of the
    // auto-created, primary-key or unique-constraint flags gives false.
    if (parent instanceof AbstractMsPlatformIndex index) {
      final MsPlatformIndexOptions options = index.getOptions();
      if (options == null) return true;
      return !options.isAutoCreated()
          && !options.isPrimaryKey()
          && !options.isUniqueConstraint();
    }
    return true;
  }

  @Override
  protected void appendColumnSpec(final StringBuilder sb, final AbstractColumn<?> col) {
    sb.append(' ').append(MsPlatformColumnDdlUtils.MS_PLATFORM_COLUMN_DDL_UTILS.getColumnSpec((AbstractMsPlatformColumn) col));
  }

  @Override
  protected void appendEntityConstraints(final StringBuilder sb) {
    appendUniqueKeys(sb);
    appendPeriods(sb);
    appendPrimaryKey(sb);
  }

  /**
   * Left empty so subclasses for platform variants with period definitions can add them inside the
   * table body.
   */
  protected void appendPeriods(final StringBuilder sb) { //NO OP
  }

  @Override
  protected void appendUniqueKeys(final StringBuilder sb) {
    // Each key follows a column or earlier constraint, so a comma and newline go first. The cast
    // expects every unique-key child to be this platform's constraint type, and any other type
    // throws ClassCastException.
    for (final ModelEntity key : getEntity().getChildren().getEntities(EntityCategory.UNIQUE_KEYS, true)) {
      sb.append(',').append("\n");
      new MsPlatformUniqueConstraintDdlGenerator((AbstractMsPlatformUniqueConstraint) key).appendConstraintToGenerateTableDdl(sb);
    }
  }
}
