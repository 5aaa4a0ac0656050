/*
 * Pairs each Oracle tree node tag id with a JSON menu resource path through the inherited
 * registerActions(tag, path), so nodes carrying one of these tags get the matching actions. The
 * constructor runs the registration, so every new instance holds the same ten pairs. The public
 * constants let tree-building code attach exactly the keys registered here.
 */
package com.quabevel.pro.platform.oracle.core.dbtree;

import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionManager;

public class OracleDbTreeNodeActionManager extends NodeActionManager<String> {
  /**
   * The string value, not the constant name, is the key that gets registered, and it differs from
   * the name here.
   */
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_ROOT = "OracleNodeActionsForApplicationContainer";
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION = "OracleNodeActionsForApplication";
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_VERSION = "OracleNodeActionsForApplicationVersion";
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_VERSION_PATCH = "OracleNodeActionsForApplicationVersionPatch";
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_STATUS_IN_DATABASE = "OracleNodeActionsForApplicationStatusInDatabase";
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_STATUS_IN_APPLICATION = "OracleNodeActionsForApplicationStatusInApplication";
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_OPEN_READ_WRITE = "OracleNodeActionsOpenReadWrite";
  /**
   * As above, the registered key is this string value, which ends in "ApplicationAllSync".
   */
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_PLUGGABLE_DATABASE = "OracleNodeActionsApplicationPluggableDatabaseApplicationAllSync";
  public static final String TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUSES = "OracleNodeActionsApplicationPluggableDatabaseApplicationStatusesApplicationAllSync";
  public static final String TAG_ID_ORACLE_CONSTRAINT = "OracleConstraint";

  /**
   * Registration happens during construction, so an instance is usable as soon as it is created.
   */
  public OracleDbTreeNodeActionManager() {
    registerActions();
  }

  /**
   * Private no-argument method, kept apart from the inherited two-argument registerActions by
   * arity; each call below adds one tag-to-resource pair.
   */
  private void registerActions() {
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_ROOT,
        "fixtures/menu/com/quabevel/pro/platform/oracle/ApplicationRoot.json");
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION,
        "fixtures/menu/com/quabevel/pro/platform/oracle/Application.json");
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_VERSION,
        "fixtures/menu/com/quabevel/pro/platform/oracle/ApplicationVersion.json");
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_VERSION_PATCH,
        "fixtures/menu/com/quabevel/pro/platform/oracle/ApplicationVersionPatch.json");
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_STATUS_IN_APPLICATION,
        "fixtures/menu/com/quabevel/pro/platform/oracle/ApplicationStatusInApplication.json");
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_STATUS_IN_DATABASE,
        "fixtures/menu/com/quabevel/pro/platform/oracle/ApplicationStatusInDatabase.json");
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_PLUGGABLE_DATABASE,
        "fixtures/menu/com/quabevel/pro/platform/oracle/ApplicationPluggableDatabase.json");
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_FOR_APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUSES,
        "fixtures/menu/com/quabevel/pro/platform/oracle/ApplicationPluggableDatabaseApplicationStatuses.json");
    // The open-read-write tag is served by the pluggable database menu file.
    registerActions(TAG_ID_ORACLE_NODE_ACTIONS_OPEN_READ_WRITE,
        "fixtures/menu/com/quabevel/pro/platform/oracle/PluggableDatabase.json");
    registerActions(TAG_ID_ORACLE_CONSTRAINT,
        "fixtures/menu/com/quabevel/pro/platform/oracle/Constraint.json");
  }
}
