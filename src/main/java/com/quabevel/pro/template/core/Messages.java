package com.quabevel.pro.template.core;

/**
 * Holds the fixed message texts and the formatters for template errors. Each formatter puts the id
 * in double quotes inside parentheses.
 */
public final class Messages {
  public static final String ERROR_TEMPLATE_IS_NOT_SAVED = "Template is not saved";
  /**
   * Shared suffix that the two WithAnotherAdminWarning formatters append after a period.
   */
  public static final String WARNING_TEMPLATE_IS_MODIFIED_BY_ANOTHER_ADMIN =
      "The template was modified by another administrator. Please refresh template list and reapply your changes";
  public static final String OPERATION_NOT_ALLOWED = "Operation is not allowed";
  public static final String NON_SENSITIVE_PARAMETERS_MODIFIED =
      "Non sensitive parameters modified in the template based connection";

  public static String templateConsumersAreNotAdded(String templateId) {
    return String.format("Template consumers are not added (ID = \"%s\")", templateId);
  }

  public static String templateConsumersAreNotRemoved(String templateId) {
    return String.format("Template consumers are not removed (ID = \"%s\")", templateId);
  }

  public static String templateNotRemovedWithAnotherAdminWarning(String templateId) {
    // For id "42" this yields: Template is not removed (ID = "42"). The template was modified by
    // another administrator. Please refresh template list and reapply your changes
    return String.format("%s. %s",
        templateNotRemoved(templateId),
        Messages.WARNING_TEMPLATE_IS_MODIFIED_BY_ANOTHER_ADMIN);
  }

  public static String templateNotRemoved(String templateId) {
    return String.format("Template is not removed (ID = \"%s\")", templateId);
  }

  public static String userTemplateUserDataIsNotAdded(String templateId) {
    return String.format("User template data is not added (ID = \"%s\")", templateId);
  }

  public static String connectionTemplateGroupAssetsNotRemoved(String groupId) {
    return String.format("Template assets are not removed for group (ID = \"%s\")", groupId);
  }

  public static String connectionTemplateUserAssetsNotRemoved(String userId) {
    return String.format("Template assets are not removed for user (ID = \"%s\")", userId);
  }

  public static String templateNotModifiedWithAnotherAdminWarning(String id) {
    return String.format("%s. %s",
        templateNotModified(id),
        Messages.WARNING_TEMPLATE_IS_MODIFIED_BY_ANOTHER_ADMIN);
  }

  public static String unknownTemplateConsumerType(int id) {
    // %s formats the int through its string form, so id 3 gives: Unknown template consumer type id
    // "3".
    return String.format("Unknown template consumer type id \"%s\"", id);
  }

  public static String templateNotModified(String templateId) {
    return String.format("Template is not modified (ID = \"%s\")", templateId);
  }

  /**
   * Private constructor, so the class is only used through its static members.
   */
  private Messages() {
  }
}
