/*
 * Holds string paths to SVG icons under /assets/common/, plus a few ready-made IconSet pairs.
 * Every icon appears as a normal path and an ERROR path naming the same file with _error before
 * .svg. The IconSet constants join such a pair into the two slots that getIcon and getErrorIcon
 * read. Column icons live in a column/ folder and key-like icons in a key/ folder. IconManager
 * wraps the flagged column paths into IconSets and picks one by a column's flag combination.
 */
package com.quabevel.pro.platform.commonapi.dbtree.icons;

public final class IconFiles {
  /**
   * Server pair. Like every pair below, both strings are compile-time constants, so they are
   * inlined and the IconSet fields later in this class see them whatever their declaration order.
   */
  public static final String ICON_SERVER = "/assets/common/server.svg";
  public static final String ICON_SERVER_ERROR = "/assets/common/server_error.svg";

  public static final String ICON_DATABASE = "/assets/common/database.svg";
  public static final String ICON_DATABASE_ERROR = "/assets/common/database_error.svg";

  public static final String ICON_SCHEMA = "/assets/common/schema.svg";
  public static final String ICON_SCHEMA_ERROR = "/assets/common/schema_error.svg";

  public static final String ICON_TABLE = "/assets/common/table.svg";
  public static final String ICON_TABLE_ERROR = "/assets/common/table_error.svg";

  public static final String ICON_SYSTEM_TABLE = "/assets/common/system_table.svg";
  public static final String ICON_SYSTEM_TABLE_ERROR = "/assets/common/system_table_error.svg";

  public static final String ICON_EXTERNAL_TABLE = "/assets/common/external_table.svg";
  public static final String ICON_EXTERNAL_TABLE_ERROR = "/assets/common/external_table_error.svg";

  /**
   * The plain column icon sits in the column/ subfolder together with the flagged variants from
   * ICON_COLUMN_PT onward; ICON_SET_COLUMNS below pairs these two.
   */
  public static final String ICON_COLUMN = "/assets/common/column/column.svg";
  public static final String ICON_COLUMN_ERROR = "/assets/common/column/column_error.svg";

  /**
   * Routine-related icons for functions, table and aggregate functions, their arguments and result
   * columns; of these only the argument pair also gets an IconSet constant here,
   * ICON_SET_ARGUMENT.
   */
  public static final String ICON_FUNCTION = "/assets/common/function.svg";
  public static final String ICON_FUNCTION_ERROR = "/assets/common/function_error.svg";
  public static final String ICON_TABLE_FUNCTION = "/assets/common/table_function.svg";
  public static final String ICON_TABLE_FUNCTION_ERROR = "/assets/common/table_function_error.svg";
  public static final String ICON_AGGREGATE_FUNCTION = "/assets/common/aggregate_function.svg";
  public static final String ICON_AGGREGATE_FUNCTION_ERROR = "/assets/common/aggregate_function_error.svg";
  public static final String ICON_ARGUMENT = "/assets/common/argument.svg";
  public static final String ICON_ARGUMENT_ERROR = "/assets/common/argument_error.svg";
  public static final String ICON_RESULT_COLUMN = "/assets/common/result_column.svg";
  public static final String ICON_RESULT_COLUMN_ERROR = "/assets/common/result_column_error.svg";

  public static final String ICON_USER_GROUP = "/assets/common/user_group.svg";
  public static final String ICON_USER_GROUP_ERROR = "/assets/common/user_group_error.svg";

  public static final String ICON_USER = "/assets/common/user.svg";
  public static final String ICON_USER_ERROR = "/assets/common/user_error.svg";
  /**
   * The constant name is plural but the file is role.svg, so keep the path, not the name, in step
   * with the asset.
   */
  public static final String ICON_ROLES = "/assets/common/role.svg";
  public static final String ICON_ROLES_ERROR = "/assets/common/role_error.svg";

  public static final String ICON_LIBRARY = "/assets/common/library.svg";
  public static final String ICON_LIBRARY_ERROR = "/assets/common/library_error.svg";

  /**
   * Key and constraint icons are under key/, as are distribute_on, partition and referenced_by
   * further down. Index, organize_on and zone_map stay directly under /assets/common/, so check
   * the folder before adding a neighbour.
   */
  public static final String ICON_FOREIGN_KEY = "/assets/common/key/foreign_key.svg";
  public static final String ICON_FOREIGN_KEY_ERROR = "/assets/common/key/foreign_key_error.svg";
  public static final String ICON_PRIMARY_KEY = "/assets/common/key/primary_key.svg";
  public static final String ICON_PRIMARY_KEY_ERROR = "/assets/common/key/primary_key_error.svg";
  public static final String ICON_CLUSTERING_KEY = "/assets/common/key/clustering_key.svg";
  public static final String ICON_CLUSTERING_KEY_ERROR = "/assets/common/key/clustering_key_error.svg";
  public static final String ICON_CHECK_CONSTRAINT = "/assets/common/key/check_constraint.svg";
  public static final String ICON_CHECK_CONSTRAINT_ERROR = "/assets/common/key/check_constraint_error.svg";

  public static final String ICON_INDEX = "/assets/common/index.svg";
  public static final String ICON_INDEX_ERROR = "/assets/common/index_error.svg";
  public static final String ICON_SEQUENCE = "/assets/common/sequence.svg";
  public static final String ICON_SEQUENCE_ERROR = "/assets/common/sequence_error.svg";
  public static final String ICON_DISTRIBUTE_ON = "/assets/common/key/distribute_on.svg";
  public static final String ICON_DISTRIBUTE_ON_ERROR = "/assets/common/key/distribute_on_error.svg";
  public static final String ICON_ORGANIZE_ON = "/assets/common/organize_on.svg";
  public static final String ICON_ORGANIZE_ON_ERROR = "/assets/common/organize_on_error.svg";
  public static final String ICON_ZONE_MAP = "/assets/common/zone_map.svg";
  public static final String ICON_ZONE_MAP_ERROR = "/assets/common/zone_map_error.svg";
  public static final String ICON_STORED_PROCEDURE = "/assets/common/stored_procedure.svg";
  public static final String ICON_STORED_PROCEDURE_ERROR = "/assets/common/stored_procedure_error.svg";
  public static final String ICON_PARTITION = "/assets/common/key/partition.svg";
  public static final String ICON_PARTITION_ERROR = "/assets/common/key/partition_error.svg";
  public static final String ICON_TRIGGER = "/assets/common/trigger.svg";
  public static final String ICON_TRIGGER_ERROR = "/assets/common/trigger_error.svg";
  public static final String ICON_OPERATOR = "/assets/common/operator.svg";
  public static final String ICON_OPERATOR_ERROR = "/assets/common/operator_error.svg";
  /**
   * The constant name is singular while the file is statistics.svg; likewise ICON_CHARACTERISTICS
   * points at characteristic.svg.
   */
  public static final String ICON_STATISTIC = "/assets/common/statistics.svg";
  public static final String ICON_STATISTIC_ERROR= "/assets/common/statistics_error.svg";
  public static final String ICON_CHARACTERISTICS = "/assets/common/characteristic.svg";
  public static final String ICON_CHARACTERISTICS_ERROR = "/assets/common/characteristic_error.svg";
  public static final String ICON_SYNONYM = "/assets/common/synonym.svg";
  public static final String ICON_SYNONYM_ERROR = "/assets/common/synonym_error.svg";
  public static final String ICON_SECURITY = "/assets/common/security.svg";
  public static final String ICON_SECURITY_ERROR = "/assets/common/security_error.svg";
  public static final String ICON_REFERENCED_BY = "/assets/common/key/referenced_by.svg";
  public static final String ICON_REFERENCED_BY_ERROR = "/assets/common/key/referenced_by_error.svg";

  /**
   * Flagged column variants: the file suffix lists flags in the fixed order pk, fk, ix, then pt.
   * uq occurs only alone or with pt, so no file combines uq with pk, fk or ix, and IconManager
   * maps those combinations to the matching set without uq.
   */
  public static final String ICON_COLUMN_PT = "/assets/common/column/column_pt.svg";
  public static final String ICON_COLUMN_PT_ERROR = "/assets/common/column/column_pt_error.svg";
  public static final String ICON_COLUMN_UQ = "/assets/common/column/column_uq.svg";
  public static final String ICON_COLUMN_UQ_ERROR = "/assets/common/column/column_uq_error.svg";
  public static final String ICON_COLUMN_UQ_PT = "/assets/common/column/column_uq_pt.svg";
  public static final String ICON_COLUMN_UQ_PT_ERROR = "/assets/common/column/column_uq_pt_error.svg";

  public static final String ICON_COLUMN_PK = "/assets/common/column/column_pk.svg";
  public static final String ICON_COLUMN_PK_ERROR = "/assets/common/column/column_pk_error.svg";
  public static final String ICON_COLUMN_PK_PT = "/assets/common/column/column_pk_pt.svg";
  public static final String ICON_COLUMN_PK_PT_ERROR = "/assets/common/column/column_pk_pt_error.svg";
  public static final String ICON_COLUMN_FK = "/assets/common/column/column_fk.svg";
  public static final String ICON_COLUMN_FK_ERROR = "/assets/common/column/column_fk_error.svg";
  public static final String ICON_COLUMN_FK_PT = "/assets/common/column/column_fk_pt.svg";
  public static final String ICON_COLUMN_FK_PT_ERROR = "/assets/common/column/column_fk_pt_error.svg";
  /**
   * Example: a column flagged PK and FK and nothing else uses column_pk_fk.svg and
   * column_pk_fk_error.svg through IconManager.ICON_SET_COLUMN_PK_FK.
   */
  public static final String ICON_COLUMN_PK_FK = "/assets/common/column/column_pk_fk.svg";
  public static final String ICON_COLUMN_PK_FK_ERROR = "/assets/common/column/column_pk_fk_error.svg";
  public static final String ICON_COLUMN_PK_FK_PT = "/assets/common/column/column_pk_fk_pt.svg";
  public static final String ICON_COLUMN_PK_FK_PT_ERROR = "/assets/common/column/column_pk_fk_pt_error.svg";
  /**
   * With the pk/fk files above, each combination of pk and fk here exists with and without ix and
   * with and without pt, up to column_pk_fk_ix_pt.
   */
  public static final String ICON_COLUMN_IX = "/assets/common/column/column_ix.svg";
  public static final String ICON_COLUMN_IX_ERROR = "/assets/common/column/column_ix_error.svg";
  public static final String ICON_COLUMN_IX_PT = "/assets/common/column/column_ix_pt.svg";
  public static final String ICON_COLUMN_IX_PT_ERROR = "/assets/common/column/column_ix_pt_error.svg";
  public static final String ICON_COLUMN_PK_IX = "/assets/common/column/column_pk_ix.svg";
  public static final String ICON_COLUMN_PK_IX_ERROR = "/assets/common/column/column_pk_ix_error.svg";
  public static final String ICON_COLUMN_PK_IX_PT = "/assets/common/column/column_pk_ix_pt.svg";
  public static final String ICON_COLUMN_PK_IX_PT_ERROR = "/assets/common/column/column_pk_ix_pt_error.svg";
  public static final String ICON_COLUMN_FK_IX = "/assets/common/column/column_fk_ix.svg";
  public static final String ICON_COLUMN_FK_IX_ERROR = "/assets/common/column/column_fk_ix_error.svg";
  public static final String ICON_COLUMN_FK_IX_PT = "/assets/common/column/column_fk_ix_pt.svg";
  public static final String ICON_COLUMN_FK_IX_PT_ERROR = "/assets/common/column/column_fk_ix_pt_error.svg";
  public static final String ICON_COLUMN_PK_FK_IX = "/assets/common/column/column_pk_fk_ix.svg";
  public static final String ICON_COLUMN_PK_FK_IX_ERROR = "/assets/common/column/column_pk_fk_ix_error.svg";
  public static final String ICON_COLUMN_PK_FK_IX_PT = "/assets/common/column/column_pk_fk_ix_pt.svg";
  public static final String ICON_COLUMN_PK_FK_IX_PT_ERROR = "/assets/common/column/column_pk_fk_ix_pt_error.svg";

  public static final String ICON_INDEX_EXPRESSION = "/assets/common/index_expression.svg";
  public static final String ICON_INDEX_EXPRESSION_ERROR = "/assets/common/index_expression_error.svg";

  /**
   * Public, grant and grant-alter pairs are wrapped just below in ICON_SET_PUBLIC, ICON_SET_GRANT
   * and ICON_SET_GRANT_ALTER.
   */
  public static final String ICON_PUBLIC = "/assets/common/public.svg";
  public static final String ICON_PUBLIC_ERROR = "/assets/common/public_error.svg";
  public static final String ICON_GRANT = "/assets/common/grant.svg";
  public static final String ICON_GRANT_ERROR = "/assets/common/grant_error.svg";
  public static final String ICON_GRANT_ALTER = "/assets/common/grant_alter.svg";
  public static final String ICON_GRANT_ALTER_ERROR = "/assets/common/grant_alter_error.svg";

  /**
   * These static IconSet instances are shared by every user of the constant; IconSet exposes no
   * setter, so each holds the same two paths for the life of the class.
   */
  public static final IconSet ICON_SET_GRANT =
      new IconSet(IconFiles.ICON_GRANT, IconFiles.ICON_GRANT_ERROR);

  public static final IconSet ICON_SET_PUBLIC =
      new IconSet(IconFiles.ICON_PUBLIC, IconFiles.ICON_PUBLIC_ERROR);

  public static final IconSet ICON_SET_GRANT_ALTER =
      new IconSet(IconFiles.ICON_GRANT_ALTER, IconFiles.ICON_GRANT_ALTER_ERROR);

  /**
   * The plain column pair as an IconSet; the flagged variants get their sets in IconManager
   * instead.
   */
  public static final IconSet ICON_SET_COLUMNS =
      new IconSet(IconFiles.ICON_COLUMN, IconFiles.ICON_COLUMN_ERROR);

  /**
   * Built-in versus user-defined data type icons; neither pair has an IconSet wrapper in this
   * class.
   */
  public static final String ICON_DATA_TYPE = "/assets/common/data_type.svg";
  public static final String ICON_DATA_TYPE_ERROR = "/assets/common/data_type_error.svg";

  public static final String ICON_USER_DEFINED_DATA_TYPE = "/assets/common/user_defined_data_type.svg";
  public static final String ICON_USER_DEFINED_DATA_TYPE_ERROR = "/assets/common/user_defined_data_type_error.svg";

  public static final IconSet ICON_SET_ARGUMENT =
      new IconSet(IconFiles.ICON_ARGUMENT, IconFiles.ICON_ARGUMENT_ERROR);

  /**
   * The exclude constraint sits directly under /assets/common/, unlike the check constraint in
   * key/.
   */
  public static final String ICON_EXCLUDE_CONSTRAINT = "/assets/common/exclude_constraint.svg";
  public static final String ICON_EXCLUDE_CONSTRAINT_ERROR = "/assets/common/exclude_constraint_error.svg";

  /**
   * The three data share sets write their paths inline rather than through string constants, so
   * these files are reachable only through the IconSet getters; they still follow the _error
   * naming.
   */
  public static final IconSet ICON_SET_DATA_SHARES =
          new IconSet("/assets/common/data_share.svg", "/assets/common/data_share_error.svg");

  public static final IconSet ICON_SET_DATA_SHARE_INBOUND =
          new IconSet("/assets/common/data_share_inbound.svg", "/assets/common/data_share_inbound_error.svg");

  public static final IconSet ICON_SET_DATA_SHARE_OUTBOUND =
          new IconSet("/assets/common/data_share_outbound.svg", "/assets/common/data_share_outbound_error.svg");

  /**
   * The private constructor prevents instantiation; everything here is reached statically.
   */
  private IconFiles() {
  }

}
