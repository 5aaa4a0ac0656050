package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename;

import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.RenameSqlGeneratorUtil.addName;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.RenameSqlGeneratorUtil.addPrefix;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.RenameSqlGeneratorUtil.addSuffix;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.RenameSqlGeneratorUtil.appendSpaceIfNotEmpty;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.RenameSqlGeneratorUtil.getEntityWithArgumentsSql;
import static java.lang.String.format;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;

import java.util.function.Function;

/**
 * That class is able to create default alter rename sql generator
 */
public final class DefaultRenameSqlGenerator {

  /**
   * Three placeholders in order: entity type, entity, new name. The semicolon is part of the
   * pattern, so every statement built from it ends with one.
   */
  private static final String ALTER_RENAME_PATTERN = "ALTER %s %s RENAME TO %s;";

  private DefaultRenameSqlGenerator() {
  }

  /**
   * Generates rename SQL query using provided arguments
   *
   * @param entityType type of the entity
   * @param entity     name of the entity which should be renamed
   * @return rename SQL query using provided arguments
   */
  public static String generateRename(String entityType, String entity) {
    // Delegates with an empty prefix, so the new-name part comes out empty.
    return generateRename(entityType, entity, "");
  }

  /**
   * Generates rename SQL query using provided arguments
   *
   * @param entityType type of the entity
   * @param entity     name of the entity which should be renamed
   * @param prefix     prefix for new table name
   * @return rename SQL query using provided arguments
   */
  public static String generateRename(String entityType, String entity, String prefix) {
    // The new name is built only from the prefix. addPrefix(prefix, "") gives "prefix.", and a
    // space is appended after it when it is not empty. For example, ("TABLE", "s.t", "s") gives
    // "ALTER TABLE s.t RENAME TO s. ;", and an empty or null prefix gives "ALTER TABLE s.t RENAME
    // TO ;".
    return format(ALTER_RENAME_PATTERN, entityType, entity,
        appendSpaceIfNotEmpty(addPrefix(prefix, "")));
  }

  /**
   * Generates rename SQL query using provided arguments and default full semicolon appender
   *
   * @param entityType           type of the entity
   * @param entity               name of the entity which should be renamed
   * @param entityNameToNameFunc function that converts name of the entity to name
   * @return rename SQL query using provided arguments
   */
  public static String generateRename(String entityType, String entity,
      Function<String, String> entityNameToNameFunc) {
    // Defaults to appending the terminating semicolon.
    return generateRename(entityType, entity, entityNameToNameFunc, AppendSemicolon.APPEND_SEMICOLON);
  }

  /**
   * Generates rename SQL query using provided arguments
   *
   * @param entityType           type of the entity
   * @param entity               name of the entity which should be renamed
   * @param entityNameToNameFunc function that converts name of the entity to name
   * @param appendSemicolon      if the semicolon should be appended at the end of the SQL
   * @return rename SQL query using provided arguments
   */
  public static String generateRename(String entityType, String entity,
      Function<String, String> entityNameToNameFunc, AppendSemicolon appendSemicolon) {
    // The function receives the current entity string, and its result is appended as is, with no
    // quoting or escaping. Tokens are separated by single spaces.
    final StringBuilder sb = new StringBuilder()
        .append("ALTER")
        .append(' ')
        .append(entityType)
        .append(' ')
        .append(entity)
        .append(' ')
        .append("RENAME")
        .append(' ')
        .append("TO")
        .append(' ')
        .append(entityNameToNameFunc.apply(entity));

    // Any other AppendSemicolon value leaves the statement unterminated, which lets callers join
    // or embed it themselves.
    if (appendSemicolon == AppendSemicolon.APPEND_SEMICOLON) {
      sb.append(';');
    }

    return sb.toString();
  }

  /**
   * Generates rename user sql query using provided arguments
   *
   * @param entity name of the user
   * @return rename user query using provided arguments
   */
  public static String generateRenameUserSql(String entity) {
    return generateRename("USER", entity);
  }

  /**
   * Generates rename role sql query using provided arguments
   *
   * @param entity name of the role
   * @return rename role query using provided arguments
   */
  public static String generateRenameRoleSql(String entity) {
    return generateRename("ROLE", entity);
  }

  /**
   * Generates rename user group sql query using provided arguments
   *
   * @param entity name of the user group
   * @return rename user group query using provided arguments
   */
  public static String generateRenameUserGroupSql(String entity) {
    return generateRename("GROUP", entity);
  }

  /**
   * Generates rename database sql query using provided arguments
   *
   * @param databaseName of the database
   * @return rename database query using provided arguments
   */
  public static String generateRenameDatabaseSql(DbObjectName databaseName) {
    // Only the name part of the DbObjectName goes into the SQL.
    return generateRenameDatabaseSql(databaseName.getName());
  }

  /**
   * Generates rename database sql query using provided arguments
   *
   * @param entity name of the database
   * @return rename database query using provided arguments
   */
  public static String generateRenameDatabaseSql(String entity) {
    return generateRename("DATABASE", entity);
  }

  /**
   * Generates rename schema sql query using provided arguments
   *
   * @param schemaName name of the schema
   * @return rename schema query using provided arguments
   */
  public static String generateRenameSchemaSql(DbObjectName schemaName) {
    return generateRenameSchemaSql(schemaName.getName());
  }

  /**
   * Generates rename schema sql query using provided arguments
   *
   * @param entity name of the schema
   * @return rename schema query using provided arguments
   */
  public static String generateRenameSchemaSql(String entity) {
    return generateRename("SCHEMA", entity);
  }

  /**
   * Generates rename table sql query using provided arguments
   *
   * @param entity  fqn of the table which should be renamed
   * @param newName new table unqualified name, which should be set for the particular {@code entity}
   * @return rename table query using provided arguments
   */
  public static String generateRenameTableSql(String entity, String newName) {
    return generateRenameTableSql(entity, newName, AppendSemicolon.APPEND_SEMICOLON);
  }

  /**
   * Generates rename table sql query using provided arguments
   *
   * @param entity       fqn of the table which should be renamed
   * @param newName      new table unqualified name, which should be set for the particular {@code entity}
   * @param appendSemicolon      if the semicolon should be appended at the end of the SQL
   * @return rename table query using provided arguments
   */
  public static String generateRenameTableSql(String entity, String newName, AppendSemicolon appendSemicolon) {
    // The lambda ignores the current entity. A null or empty newName becomes an empty target
    // through addName, for example "ALTER TABLE s.t RENAME TO ;".
    return generateRename("TABLE", entity, (String e) -> addName(newName), appendSemicolon);
  }

  /**
   * Generates rename table sql query using provided arguments
   *
   * @param entity fq name of the table
   * @return rename table query using provided arguments
   */
  public static String generateRenameTableSql(String entity) {
    return generateRename("TABLE", entity);
  }

  /**
   * Generates rename table sql query using provided arguments
   *
   * @param entity fq name of the table
   * @param suffix suffix for new table name
   * @return rename table query using provided arguments
   */
  public static String generateRenameTableSqlWithSuffix(String entity, String suffix) {
    // The suffix is appended to the whole entity string, including any qualifier. For example,
    // ("s.t", "old") gives "ALTER TABLE s.t RENAME TO s.t_old;".
    return generateRename("TABLE", entity, (String t) -> addSuffix(t, suffix));
  }

  /**
   * Generates rename table sql query using provided arguments
   *
   * @param entityFqn fq name of the table
   * @param entityName name of the entity which should be renamed (see {@link com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator#generateRenameTableSqlWithSuffix(String, String)})
   * @param suffix suffix for new table name
   * @return rename table query using provided arguments
   */
  public static String generateRenameTableFqnToTableNameSqlWithSuffix(String entityFqn, String entityName, String suffix) {
    // The suffix is applied to entityName rather than the FQN, so a qualified table gets an
    // unqualified new name. For example, ("s.t", "t", "old") gives "ALTER TABLE s.t RENAME TO
    // t_old;".
    return generateRename("TABLE", entityFqn, (String t) -> addSuffix(entityName, suffix));
  }

  /**
   * generates rename table column sql query using provided arguments
   *
   * @param tableSqlPath FQN of the table column is from
   * @param column       name, which should be renamed (without path)
   * @return rename column query using provided arguments
   */
  public static String generateRenameTableColumnSql(String tableSqlPath, DbObjectName column) {
    return generateRenameTableColumnSql(tableSqlPath, column.getName());
  }

  /**
   * generates rename table column sql query using provided arguments
   *
   * @param tableSqlPath FQN of the table column is from
   * @param column       name, which should be renamed (without path)
   * @return rename column query using provided arguments
   */
  public static String generateRenameTableColumnSql(String tableSqlPath, String column) {
    return generateRenameColumnSql("TABLE", tableSqlPath, column);
  }

  /**
   * Generates rename table sql query using provided arguments
   *
   * @param prefix prefix
   * @param name   renaming name
   * @return rename table query using provided arguments
   */
  public static String generateRenameTableSqlWithEnforcedPath(String prefix, String name) {
    // The prefix is used twice: it qualifies the source, and it starts the new name. For example,
    // ("s", "t") gives "ALTER TABLE s.t RENAME TO s. ;".
    return generateRename("TABLE", addPrefix(prefix, name), prefix);
  }

  /**
   * Generates rename entity sql query using provided arguments
   *
   * @param entityType Entity type of renaming entity
   * @param prefix     prefix
   * @param name       name
   * @return rename entity query using provided arguments
   */
  public static String generateRenameEntitySqlWithEnforcedPath(String entityType, String prefix, String name) {
    // Same shape as the table variant, but the caller supplies the entity type keyword verbatim.
    return generateRename(entityType, addPrefix(prefix, name), prefix);
  }

  /**
   * Generates rename view sql query using provided arguments
   *
   * @param entity name of the view
   * @return rename view query using provided arguments
   */
  public static String generateRenameViewSql(String entity) {
    return generateRename("VIEW", entity);
  }

  /**
   * Generates rename view sql query using provided arguments
   *
   * @param prefix prefix
   * @param name   view name
   * @return rename view query using provided arguments
   */
  public static String generateRenameViewSqlWithEnforcedPath(String prefix, String name) {
    return generateRename("VIEW", addPrefix(prefix, name), prefix);
  }

  /**
   * Generates rename view sql query using provided arguments
   *
   * @param entity  fqn of the view which should be renamed
   * @param newName new view name, which should be set for the particular {@code entity}
   * @return rename view query using provided arguments
   */
  public static String generateRenameViewSql(String entity, String newName) {
    return generateRename("VIEW", entity, (String e) -> addName(newName));
  }

  /**
   * Generates rename materialized view sql query using provided arguments
   *
   * @param entity name of the materialized view
   * @return rename query using provided arguments
   */
  public static String generateRenameMaterializedViewSql(String entity) {
    return generateRename("MATERIALIZED VIEW", entity);
  }

  /**
   * Generates rename procedure query
   *
   * @param entity    Procedure name
   * @param signature Procedure signature
   * @return query as string
   */
  public static String generateRenameProcedureSql(String entity, String signature) {
    // The signature is concatenated with no separator, so it must carry its own parentheses, for
    // example "(int)".
    return generateRename("PROCEDURE", getEntityWithArgumentsSql(entity, signature));
  }

  /**
   * Generates rename procedure query
   *
   * @param pathWithSignature Procedure path with signature
   * @return query as string
   */
  public static String generateRenameProcedureSql(String pathWithSignature) {
    return generateRename("PROCEDURE", pathWithSignature);
  }

  /**
   * Generates rename procedure sql query using provided arguments
   *
   * @param prefix    prefix
   * @param name      procedure name
   * @param signature procedure arguments
   * @return rename procedure query using provided arguments
   */
  public static String generateRenameProcedureSqlWithEnforcedPath(String prefix, String name, String signature) {
    // The prefix qualifies the name before the signature is attached: ("s", "p", "(int)") renames
    // "s.p(int)".
    return generateRename("PROCEDURE", getEntityWithArgumentsSql(addPrefix(prefix, name), signature), prefix);
  }

  /**
   * Generates rename function sql query using provided arguments
   *
   * @param entity    function name
   * @param signature function arguments
   * @return rename query using provided arguments
   */
  public static String generateRenameFunctionSql(String entity, String signature) {
    return generateRename("FUNCTION", getEntityWithArgumentsSql(entity, signature));
  }

  /**
   * Generates rename function sql query using provided arguments
   *
   * @param pathWithSignature function path with signature
   * @return rename query using provided arguments
   */
  public static String generateRenameFunctionSql(String pathWithSignature) {
    return generateRename("FUNCTION", pathWithSignature);
  }

  /**
   * Generates rename aggregate sql query using provided arguments
   *
   * @param entity    aggregate name
   * @param signature aggregate arguments
   * @return rename query using provided arguments
   */
  public static String generateRenameAggregateSql(String entity, String signature) {
    return generateRename("AGGREGATE", getEntityWithArgumentsSql(entity, signature));
  }

  /**
   * Generates rename function sql query using provided arguments
   *
   * @param prefix    prefix
   * @param name      function name
   * @param signature function arguments
   * @return rename function query using provided arguments
   */
  public static String generateRenameFunctionSqlWithEnforcedPath(String prefix, String name, String signature) {
    // Same order as procedures: qualify first, then append the signature.
    return generateRename("FUNCTION", getEntityWithArgumentsSql(addPrefix(prefix, name), signature), prefix);
  }

  /**
   * Generates rename sequence sql query using provided arguments
   *
   * @param entity sequence name
   * @return rename sequence query using provided arguments
   */
  public static String generateRenameSequenceSql(String entity) {
    return generateRename("SEQUENCE", entity);
  }

  /**
   * Generates rename sequence db object query using provided arguments
   *
   * @param prefix prefix
   * @param name   sequence name
   * @return rename sequence query using provided arguments
   */
  public static String generateRenameSequenceSqlWithEnforcedPath(String prefix, String name) {
    return generateRename("SEQUENCE", addPrefix(prefix, name), prefix);
  }

  /**
   * Generates rename synonym db object query using provided arguments
   *
   * @param entity synonym name
   * @return rename synonym query using provided arguments
   */
  public static String generateRenameSynonymSql(String entity) {
    return generateRename("SYNONYM", entity);
  }

  /**
   * Generates rename synonym db object query using provided arguments
   *
   * @param prefix prefix
   * @param name   synonym name
   * @return rename synonym query using provided arguments
   */
  public static String generateRenameSynonymSqlWithEnforcedPath(String prefix, String name) {
    return generateRename("SYNONYM", addPrefix(prefix, name), prefix);
  }

  /**
   * Generates rename column db object query using provided arguments
   *
   * @param entityType entity type
   * @param entity     entity
   * @param column     column name
   * @return rename column query using provided arguments
   */
  public static String generateRenameColumnSql(String entityType, String entity, String column) {
    // Always ends with a semicolon. The column is inserted verbatim, and the statement takes no
    // new column name.
    return format("ALTER %s %s RENAME COLUMN %s TO ;", entityType, entity, column);
  }
}
