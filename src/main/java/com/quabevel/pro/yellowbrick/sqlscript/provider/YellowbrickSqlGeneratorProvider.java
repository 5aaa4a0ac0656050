/*
 * Supplies the Yellowbrick versions of the SQL generators the platform requests through five
 * provider interfaces: table and view renames, table DDL, table and view existence checks,
 * create-table, multi-row inserts, publication property validation and session query tags. Every
 * method builds a new generator object on each call. Most of them take the static Yellowbrick
 * input quoter, and the existence checks pair it with the caller's platform quoter in a
 * SqlQuoterContainer. The only instance state is the SqlProcessor passed to the constructor, which
 * the query tag generator uses to escape tag values.
 */
package com.quabevel.pro.yellowbrick.sqlscript.provider;

import static com.quabevel.pro.yellowbrick.sql.YellowbrickUserInputSqlQuoter.YELLOWBRICK_INPUT_SQL_QUOTER;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SessionQueryTagSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.SessionQueryTagSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseQuabevelScriptRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseRenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.DeleteUsingUniqueKeysSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickCreateTableSqlGenerator;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickInsertWithRowsScriptGenerator;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickPublicationPropertiesSupport;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickTableDdlGenerator;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickTableExistsGenerator;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickViewExistsGenerator;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class YellowbrickSqlGeneratorProvider
    implements QuabevelScriptSqlGeneratorProvider,
        SessionQueryTagSqlGeneratorProvider,
        TransactionSqlGeneratorProvider,
        DeleteUsingUniqueKeysSqlGeneratorProvider,
        DataInsertSqlGeneratorProvider {

  /**
   * Held only so the session query tag generator can escape values placed into SET statements; it
   * is read when a tag is set, not when that generator is created.
   */
  private final SqlProcessor sqlProcessor;

  public YellowbrickSqlGeneratorProvider(SqlProcessor sqlProcessor) {
    this.sqlProcessor = sqlProcessor;
  }

  /**
   * Returns a fresh descriptor on each call, keyed "yellowbrick", whose validate wraps the raw
   * property map in RelationProperties and hands it to YellowbrickPublicationPropertiesSupport,
   * which decides what counts as invalid.
   */
  @Override
  public @Nullable PlatformSpecificPublicationProperties platformSpecificPublication() {
    return new PlatformSpecificPublicationProperties() {
      @Override
      public String platformKey() {
        return "yellowbrick";
      }

      @Override
      public void validate(Map<String, Object> properties) {
        YellowbrickPublicationPropertiesSupport.validatePublication(new RelationProperties(properties));
      }
    };
  }

  /**
   * Passes the table, the columns to project and the query options straight to the Yellowbrick
   * insert generator, with no filtering at this level.
   */
  @Override
  public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(AbstractTable table,
                                                                   List<Column<?>> projectableColumns,
                                                                   AdvancedQueryGeneratorOptions queryOptions) {
    return new YellowbrickInsertWithRowsScriptGenerator(table, projectableColumns, queryOptions);
  }

  /**
   * Only the object's SQL path is taken from the source, and it is paired with the Yellowbrick
   * input quoter.
   */
  @Override
  public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource table) {
    return new BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(
        table.getSqlPath(),
        YELLOWBRICK_INPUT_SQL_QUOTER);
  }

  /**
   * Same shape as the table rename: the view's SQL path plus the Yellowbrick input quoter, using
   * the shared base generator rather than a Yellowbrick subclass.
   */
  @Override
  public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource view) {
    return new BaseRenameViewWithNewNameSqlGenerator(view.getSqlPath(), YELLOWBRICK_INPUT_SQL_QUOTER);
  }

  /**
   * Leaves the temporary-table choice to the single-argument YellowbrickTableDdlGenerator
   * constructor; use the overload below to state it explicitly.
   */
  @Override
  public BaseTableDdlGenerator<AbstractTable> getTableDdlGenerator(AbstractTable table) {
    return new YellowbrickTableDdlGenerator(table);
  }

  @Override
  public BaseTableDdlGenerator<AbstractTable> getTableDdlGenerator(AbstractTable table, boolean isTemporary) {
    return new YellowbrickTableDdlGenerator(table, isTemporary);
  }

  /**
   * The container holds two quoters, the Yellowbrick input quoter and whatever platform quoter the
   * caller passes, for rendering the table name and its parent names keyed by entity category.
   */
  @Override
  public TableExistsSqlGenerator getTableExistsGenerator(
      DbObjectName tableName,
      Map<EntityCategory, DbObjectName> parentNames,
      SqlQuoter platformSqlQuoter) {
    return new YellowbrickTableExistsGenerator(
        tableName,
        parentNames,
        new SqlQuoterContainer(
            YELLOWBRICK_INPUT_SQL_QUOTER,
            platformSqlQuoter
        )
    );
  }

  /**
   * Mirrors the table check, built from the view name, its parent names and the same two-quoter
   * container.
   */
  @Override
  public ViewExistsSqlGenerator getViewExistsGenerator(
      DbObjectName viewName,
      Map<EntityCategory, DbObjectName> parentNames,
      SqlQuoter platformSqlQuoter) {
    return new YellowbrickViewExistsGenerator(
        viewName,
        parentNames,
        new SqlQuoterContainer(
            YELLOWBRICK_INPUT_SQL_QUOTER,
            platformSqlQuoter
        )
    );
  }

  /**
   * Takes no table; the generator is configured only with the Yellowbrick input quoter.
   */
  @Override
  public CreateTableSqlGenerator getCreateTableSqlGenerator() {
    return new YellowbrickCreateTableSqlGenerator(YELLOWBRICK_INPUT_SQL_QUOTER);
  }

  /**
   * Each call returns a new generator whose three statements read, set and reset the
   * ybd_query_tags session setting.
   */
  @Override
  public SessionQueryTagSqlGenerator getSessionQueryTagSqlGenerator() {
    return new SessionQueryTagSqlGenerator() {
      @Override
      public String generateGetCurrentQueryTag() {
        return "SHOW ybd_query_tags";
      }

      @Override
      public String generateSetQueryTag(final String value) {
        // The value goes through the SqlProcessor's escapeValue before it is placed between the
        // single quotes; formatted substitutes the result for %s verbatim, so any escaping must
        // come from that call.
        return "SET ybd_query_tags = '%s'".formatted(sqlProcessor.escapeValue(value));
      }

      @Override
      public String generateResetQueryTag() {
        // Restores the session's default for ybd_query_tags rather than setting an empty tag.
        return "RESET ybd_query_tags";
      }
    };
  }
}
