/*
 * Builds fixed-format message strings for the database tree from a few templates, filling in an
 * object type, a failure cause or a database name.
 */
package com.quabevel.pro.platform.oracle.core.dbtree;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public final class Messages {
  public static final String NO_SPECIFICATION = "NO SPECIFICATION";

  private Messages() {}

  public static String getBodyType(String type) {
    // For example, "PACKAGE" gives "PACKAGE BODY".
    return "%s BODY".formatted(type);
  }

  public static String getNoSpecification(String type) {
    return "NO %s SPECIFICATION".formatted(type);
  }

  public static String getObjectStatusInvalidMessage(String objectType) {
    return "%s STATUS IS INVALID".formatted(objectType);
  }

  public static String getMultitenantTopLevelStructureFailureMessage(Throwable cause) {
    // A blank line separates the heading from the cause text, which comes from
    // enforceNonEmptyMessage given both the message and the cause.
    return "The multitenant structure is not available\n\n%s".formatted(QuabevelRuntimeException.enforceNonEmptyMessage(cause.getMessage(), cause));
  }

  public static String getConnectedDatabaseNotFound(DbObjectName connectedDatabase) {
    // The database name is rendered through its string form.
    return "Current database %s is not available in the metadata.\nIt may be a privileges issue".formatted(connectedDatabase);
  }

}
