/*
 * Holds the icon sets for Oracle tree nodes as public constants, each built once when the class is
 * initialized by passing a base directory and a name to Icons.iconSet. Four private helpers choose
 * the directory: the shared root, or its application, column or multitenant subfolder. The helper
 * a constant uses therefore decides where its name is looked up. The IconSet fields are
 * initialized in declaration order, but the path strings are constant expressions, so they are
 * ready before any IconSet field reads them. Every field is static final and the constructor is
 * private, so callers only read these references.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.icons;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.dbtree.icons.Icons;

public final class OracleIcons {

  /**
   * Private and empty, and the class is final, so no instance or subclass can be created; the
   * class is used only through its static members.
   */
  private OracleIcons() {
  }

  /**
   * Root directory for all four helpers. It ends with a slash so the subfolder suffixes can be
   * appended directly, e.g. ICON_PATH + "column/" gives
   * "/assets/com/quabevel/pro/platform/oracle/column/". Changing it moves every icon group at
   * once.
   */
  private static final String ICON_PATH = "/assets/com/quabevel/pro/platform/oracle/";
  /**
   * Each subfolder path is plain concatenation onto ICON_PATH and keeps the trailing slash. Both
   * operands are constants, so these are constant variables. Java initializes them before any of
   * the IconSet fields that read them, whatever order they are declared in.
   */
  private static final String ICON_PATH_APPLICATION = ICON_PATH + "application/";
  private static final String ICON_PATH_COLUMN = ICON_PATH + "column/";
  private static final String ICON_PATH_MULTITENANT = ICON_PATH + "multitenant/";

  /**
   * Application group: 22 sets, all built through applicationIconSet and so resolved under
   * ICON_PATH_APPLICATION. A new application icon must use that helper, or its name is looked up
   * in a different directory.
   */
  public static final IconSet ICON_SET_APPLICATIONS = applicationIconSet("application");
  /**
   * The four combinations of "implicit" and "uninstalled" always put "implicit" first, e.g.
   * "application_implicit_uninstalled". Names are plain strings, so a misspelling compiles and
   * surfaces only when Icons.iconSet receives it.
   */
  public static final IconSet ICON_SET_APPLICATIONS_UNINSTALLED = applicationIconSet("application_uninstalled");
  public static final IconSet ICON_SET_APPLICATIONS_IMPLICIT = applicationIconSet("application_implicit");
  public static final IconSet ICON_SET_APPLICATIONS_IMPLICIT_UNINSTALLED = applicationIconSet("application_implicit_uninstalled");
  /**
   * "version" and "patch" have no application segment in their names, but they still resolve under
   * the application folder because of the helper they use.
   */
  public static final IconSet ICON_SET_VERSION = applicationIconSet("version");
  public static final IconSet ICON_SET_PATCH = applicationIconSet("patch");
  /**
   * From here to the end of the group, every name has the form "<kind>_application", with the kind
   * first. In the names above, "application" comes first instead.
   */
  public static final IconSet ICON_SET_AGGREGATE_FUNCTION_APPLICATION = applicationIconSet("aggregate_function_application");
  public static final IconSet ICON_SET_DB_LINK_APPLICATION = applicationIconSet("db_link_application");
  public static final IconSet ICON_SET_SCALAR_FUNCTION_APPLICATION = applicationIconSet("scalar_function_application");
  public static final IconSet ICON_SET_TABLE_FUNCTION_APPLICATION = applicationIconSet("table_function_application");
  public static final IconSet ICON_SET_LIBRARY_APPLICATION = applicationIconSet("library_application");
  public static final IconSet ICON_SET_OPERATOR_APPLICATION = applicationIconSet("operator_application");
  public static final IconSet ICON_SET_PACKAGE_APPLICATION = applicationIconSet("package_application");
  public static final IconSet ICON_SET_SEQUENCE_APPLICATION = applicationIconSet("sequence_application");
  public static final IconSet ICON_SET_STORED_PROCEDURE_APPLICATION = applicationIconSet("stored_procedure_application");
  public static final IconSet ICON_SET_SYNONYM_APPLICATION = applicationIconSet("synonym_application");
  public static final IconSet ICON_SET_SYSTEM_TABLE_APPLICATION = applicationIconSet("system_table_application");
  public static final IconSet ICON_SET_SYSTEM_TYPE_TABLE_APPLICATION = applicationIconSet("system_type_table_application");
  public static final IconSet ICON_SET_TABLE_APPLICATION = applicationIconSet("table_application");
  public static final IconSet ICON_SET_EXTERNAL_TABLE_APPLICATION = applicationIconSet("external_table_application");
  public static final IconSet ICON_SET_TYPE_TABLE_APPLICATION = applicationIconSet("type_table_application");
  public static final IconSet ICON_SET_USER_DEFINED_DATA_TYPE_APPLICATION = applicationIconSet("user_defined_data_type_application");

  /**
   * Multitenant group: 19 sets resolved under ICON_PATH_MULTITENANT. Most kinds come as a pair, a
   * plain name and the same name plus "_connected", so both constants must be kept in step when a
   * kind is added or renamed. "multitenant" and "application_root_clone" have no connected partner
   * here, and "database_connected" has no plain one.
   */
  public static final IconSet ICON_SET_DATABASE_CONNECTED = multitenantIconSet("database_connected");
  public static final IconSet ICON_SET_MULTITENANT = multitenantIconSet("multitenant");
  /**
   * From here on the Java names are plural (ROOT_CONTAINERS) while the resource names stay
   * singular ("root_container"), so the string cannot be derived mechanically from the constant
   * name.
   */
  public static final IconSet ICON_SET_ROOT_CONTAINERS = multitenantIconSet("root_container");
  public static final IconSet ICON_SET_ROOT_CONTAINERS_CONNECTED = multitenantIconSet("root_container_connected");
  public static final IconSet ICON_SET_SEEDS = multitenantIconSet("seed");
  public static final IconSet ICON_SET_SEEDS_CONNECTED = multitenantIconSet("seed_connected");
  public static final IconSet ICON_SET_PLUGGABLE_DATABASES = multitenantIconSet("pluggable_database");
  public static final IconSet ICON_SET_PLUGGABLE_DATABASES_CONNECTED = multitenantIconSet("pluggable_database_connected");
  public static final IconSet ICON_SET_PROXY_DATABASES = multitenantIconSet("proxy_database");
  public static final IconSet ICON_SET_PROXY_DATABASES_CONNECTED = multitenantIconSet("proxy_database_connected");
  public static final IconSet ICON_SET_APPLICATION_ROOTS = multitenantIconSet("application_root");
  public static final IconSet ICON_SET_APPLICATION_ROOTS_CONNECTED = multitenantIconSet("application_root_connected");
  /**
   * The constants after this one return to the plain/connected pairing for application seeds,
   * application pluggable databases and application proxy databases.
   */
  public static final IconSet ICON_SET_APPLICATION_ROOT_CLONES = multitenantIconSet("application_root_clone");
  public static final IconSet ICON_SET_APPLICATION_SEEDS = multitenantIconSet("application_seed");
  public static final IconSet ICON_SET_APPLICATION_SEEDS_CONNECTED = multitenantIconSet("application_seed_connected");
  public static final IconSet ICON_SET_APPLICATION_PLUGGABLE_DATABASES = multitenantIconSet("application_pluggable_database");
  public static final IconSet ICON_SET_APPLICATION_PLUGGABLE_DATABASES_CONNECTED = multitenantIconSet("application_pluggable_database_connected");
  public static final IconSet ICON_SET_APPLICATION_PROXY_DATABASES = multitenantIconSet("application_proxy_database");
  public static final IconSet ICON_SET_APPLICATION_PROXY_DATABASES_CONNECTED = multitenantIconSet("application_proxy_database_connected");

  /**
   * General group: 15 sets passed to iconSet, so they resolve directly under ICON_PATH with no
   * subfolder.
   */
  public static final IconSet ICON_SET_DATA_TYPE_BODIES = iconSet("data_type_body");
  public static final IconSet ICON_SET_DATA_TYPE_SPECIFICATIONS = iconSet("data_type_specification");
  public static final IconSet ICON_SET_DATABASE_LINKS = iconSet("db_link");
  /**
   * "index_partition" has an "_unusable" variant declared next to it; "index_subpartition" has no
   * such variant in this class.
   */
  public static final IconSet ICON_SET_INDEX_PARTITION = iconSet("index_partition");
  public static final IconSet ICON_SET_INDEX_PARTITION_UNUSABLE = iconSet("index_partition_unusable");
  public static final IconSet ICON_SET_INDEX_SUBPARTITION = iconSet("index_subpartition");
  public static final IconSet ICON_SET_PACKAGES = iconSet("package");
  /**
   * "package", "package_specification" and "package_body" are three independent constants; none is
   * built from another, so each needs its own resource under the root.
   */
  public static final IconSet ICON_SET_PACKAGE_SPECIFICATIONS = iconSet("package_specification");
  public static final IconSet ICON_SET_PACKAGE_BODIES = iconSet("package_body");
  public static final IconSet ICON_SET_PUBLIC = iconSet("public");
  public static final IconSet ICON_SET_SYSTEM_TYPE_TABLE = iconSet("system_type_table");
  public static final IconSet ICON_SET_TYPE_TABLE = iconSet("type_table");
  public static final IconSet ICON_SET_READ_ONLY = iconSet("read_only");
  /**
   * "subpartition" and "subpartition_template" sit in the general group at the root, not in the
   * column folder, even though the column group also has "spt" names.
   */
  public static final IconSet ICON_SET_SUBPARTITION = iconSet("subpartition");
  public static final IconSet ICON_SET_SUBPARTITION_TEMPLATE = iconSet("subpartition_template");

  /**
   * Column group: 70 sets resolved under ICON_PATH_COLUMN. Each name is "column" followed by
   * segments in a fixed order: optional "virtual", then optional "hidden", then one of: "ref" with
   * optional "fk"; "spt" with optional "ix"; "uq" with optional "pt"; or some of "pk", "fk", "ix",
   * "pt" in that order. For example, virtual with pk and ix is "column_virtual_pk_ix", never
   * "column_virtual_ix_pk". A string assembled in any other order matches no constant here.
   */
  public static final IconSet ICON_SET_COLUMN_VIRTUAL = columnIconSet("column_virtual");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PK = columnIconSet("column_virtual_pk");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PK_FK = columnIconSet("column_virtual_pk_fk");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PK_FK_IX = columnIconSet("column_virtual_pk_fk_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PK_FK_IX_PT = columnIconSet("column_virtual_pk_fk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PK_FK_PT = columnIconSet("column_virtual_pk_fk_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PK_IX = columnIconSet("column_virtual_pk_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PK_IX_PT = columnIconSet("column_virtual_pk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PK_PT = columnIconSet("column_virtual_pk_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_FK = columnIconSet("column_virtual_fk");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_FK_IX = columnIconSet("column_virtual_fk_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_FK_IX_PT = columnIconSet("column_virtual_fk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_FK_PT = columnIconSet("column_virtual_fk_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_IX = columnIconSet("column_virtual_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_IX_PT = columnIconSet("column_virtual_ix_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_UQ = columnIconSet("column_virtual_uq");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_UQ_PT = columnIconSet("column_virtual_uq_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_PT = columnIconSet("column_virtual_pt");
  /**
   * This block repeats the 18 suffix combinations of the virtual block with "hidden" inserted
   * after "virtual". The three prefixes virtual, virtual_hidden and hidden each carry these 18,
   * giving 3 × 18 = 54 of the 70 column sets.
   */
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN = columnIconSet("column_virtual_hidden");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK = columnIconSet("column_virtual_hidden_pk");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK = columnIconSet("column_virtual_hidden_pk_fk");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_IX = columnIconSet("column_virtual_hidden_pk_fk_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_IX_PT = columnIconSet("column_virtual_hidden_pk_fk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_FK_PT = columnIconSet("column_virtual_hidden_pk_fk_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_IX = columnIconSet("column_virtual_hidden_pk_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_IX_PT = columnIconSet("column_virtual_hidden_pk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PK_PT = columnIconSet("column_virtual_hidden_pk_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK = columnIconSet("column_virtual_hidden_fk");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_IX = columnIconSet("column_virtual_hidden_fk_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_IX_PT = columnIconSet("column_virtual_hidden_fk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_FK_PT = columnIconSet("column_virtual_hidden_fk_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_IX = columnIconSet("column_virtual_hidden_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_IX_PT = columnIconSet("column_virtual_hidden_ix_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_UQ = columnIconSet("column_virtual_hidden_uq");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_UQ_PT = columnIconSet("column_virtual_hidden_uq_pt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_PT = columnIconSet("column_virtual_hidden_pt");
  /**
   * Each of the four prefixes (virtual_hidden, virtual, hidden, and none) has exactly the four
   * forms ref, ref_fk, spt and spt_ix. That gives 4 × 4 = 16 sets, which with the 54 above makes
   * 70.
   */
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF = columnIconSet("column_virtual_hidden_ref");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_REF_FK = columnIconSet("column_virtual_hidden_ref_fk");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT = columnIconSet("column_virtual_hidden_spt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_HIDDEN_SPT_IX = columnIconSet("column_virtual_hidden_spt_ix");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_REF = columnIconSet("column_virtual_ref");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_REF_FK = columnIconSet("column_virtual_ref_fk");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_SPT = columnIconSet("column_virtual_spt");
  public static final IconSet ICON_SET_COLUMN_VIRTUAL_SPT_IX = columnIconSet("column_virtual_spt_ix");
  /**
   * Hidden-only block with the same 18 suffixes as the virtual blocks. The uq entries are declared
   * before ix_pt here, which changes only the reading order, since each constant is independent.
   */
  public static final IconSet ICON_SET_COLUMN_HIDDEN = columnIconSet("column_hidden");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PK = columnIconSet("column_hidden_pk");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PK_FK = columnIconSet("column_hidden_pk_fk");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PK_FK_IX = columnIconSet("column_hidden_pk_fk_ix");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PK_FK_IX_PT = columnIconSet("column_hidden_pk_fk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PK_FK_PT = columnIconSet("column_hidden_pk_fk_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PK_IX = columnIconSet("column_hidden_pk_ix");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PK_IX_PT = columnIconSet("column_hidden_pk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PK_PT = columnIconSet("column_hidden_pk_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_FK = columnIconSet("column_hidden_fk");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_FK_IX = columnIconSet("column_hidden_fk_ix");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_FK_IX_PT = columnIconSet("column_hidden_fk_ix_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_FK_PT = columnIconSet("column_hidden_fk_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_IX = columnIconSet("column_hidden_ix");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_UQ = columnIconSet("column_hidden_uq");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_UQ_PT = columnIconSet("column_hidden_uq_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_IX_PT = columnIconSet("column_hidden_ix_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_PT = columnIconSet("column_hidden_pt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_REF = columnIconSet("column_hidden_ref");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_REF_FK = columnIconSet("column_hidden_ref_fk");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_SPT = columnIconSet("column_hidden_spt");
  public static final IconSet ICON_SET_COLUMN_HIDDEN_SPT_IX = columnIconSet("column_hidden_spt_ix");
  /**
   * With no virtual or hidden prefix, this class declares only the ref and spt forms.
   */
  public static final IconSet ICON_SET_COLUMN_REF = columnIconSet("column_ref");
  public static final IconSet ICON_SET_COLUMN_REF_FK = columnIconSet("column_ref_fk");
  public static final IconSet ICON_SET_COLUMN_SPT = columnIconSet("column_spt");
  public static final IconSet ICON_SET_COLUMN_SPT_IX = columnIconSet("column_spt_ix");

  /**
   * Like the three helpers below, it only picks the directory and forwards the name unchanged, so
   * the four differ solely in the first argument to Icons.iconSet. They all run during static
   * initialization, so an exception from Icons.iconSet aborts initialization of OracleIcons and
   * leaves every constant unavailable.
   */
  private static IconSet iconSet(final String name) {
    return Icons.iconSet(ICON_PATH, name);
  }

  /**
   * Used only by the application constants; e.g. applicationIconSet("patch") passes
   * "/assets/com/quabevel/pro/platform/oracle/application/" and "patch".
   */
  private static IconSet applicationIconSet(final String name) {
    return Icons.iconSet(ICON_PATH_APPLICATION, name);
  }

  /**
   * Used only by the 70 column constants, all resolved under the column subfolder.
   */
  private static IconSet columnIconSet(final String name) {
    return Icons.iconSet(ICON_PATH_COLUMN, name);
  }

  /**
   * Used only by the multitenant constants; e.g. multitenantIconSet("seed") passes
   * "/assets/com/quabevel/pro/platform/oracle/multitenant/" and "seed".
   */
  private static IconSet multitenantIconSet(final String name) {
    return Icons.iconSet(ICON_PATH_MULTITENANT, name);
  }
}
