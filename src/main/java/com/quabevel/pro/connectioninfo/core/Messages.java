/*
 * Holds the fixed error texts and small formatting helpers used to build messages about
 * connections and templates. The constants are plain strings; each helper puts one identifier or
 * name in double quotes inside a fixed sentence. For example, templateNotFound("t1") gives
 * Template is not found (ID = "t1")., and unknownPlatformId("x") gives Unknown platform code "x".
 * A null argument appears as the text null, because String.format prints null that way.
 */
package com.quabevel.pro.connectioninfo.core;

public final class Messages {
  public static final String ERROR_CONNECTION_IS_NOT_SAVED = "Connection is not saved";
  public static final String ERROR_TEMPLATE_IS_NOT_SAVED = "Template is not saved";
  public static final String ERROR_TEMPLATE_NAME_MUST_NOT_BE_EMPTY = "Connection Name must not be empty";
  public static final String OPERATION_NOT_ALLOWED = "Operation is not allowed";
  public static final String CONNECTION_SET_NON_EMPTY = "Connections set must be non empty.";
  public static final String SENSITIVE_PARAMETERS_READONLY_AS_THEY_ARE_SHARED =
      "Sensitive parameters are shared from the template and are not allowed to be edited by a user";
  public static final String NON_SENSITIVE_PARAMETERS_MODIFIED =
      "Non sensitive parameters modified in the template based connection";
  public static final String DRIVER_ID_IS_REQUIRED_PARAMETER_FOR_AN_EVENT =
      "Driver ID cannot be empty on creating a test connection event.";

  /**
   * The class only holds static members, so the private constructor blocks creating instances.
   */
  private Messages() {
  }

  public static String templateNotFound(String templateId) {
    return String.format("Template is not found (ID = \"%s\").", templateId);
  }

  public static String templateConnectionNotFound(String templateId) {
    return String.format("Template connection is not found (ID = \"%s\").", templateId);
  }

  /**
   * Unlike templateNotFound, this text has no trailing period, so callers matching exact text must
   * use this form.
   */
  public static String templateConsumersAreNotAdded(String templateId) {
    return String.format("Template consumers are not added (ID = \"%s\")", templateId);
  }

  public static String connectionTemplateUserAssetsNotRemoved(String userId) {
    return String.format("Template assets are not removed for user (ID = \"%s\")", userId);
  }

  public static String templateAlreadyExists(String templateName) {
    return String.format("Template with name \"%s\" already exists", templateName);
  }

  public static String unknownPlatformId(String platformId) {
    return String.format("Unknown platform code \"%s\"", platformId);
  }
}
