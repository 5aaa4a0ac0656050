/*
 * Builds the message texts used across the platform layer, such as the one PlatformInstance puts
 * into a QuabevelRuntimeException. Fixed texts are public constants, and texts that need context
 * come from static methods that fill a template with String.formatted or String.format. No state
 * is kept between calls, so each method's result depends only on its arguments. Some overloads
 * delegate to another overload so that they share one template.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public final class Messages {
  public static final String LIST_OF_MORE_THAN_ONE_CONNECTION_SHOULD_BE_DESCRIBED = "A description should be provided for a list of more than one connection";
  public static final String CONNECTION_ID_IS_REQUIRED_PARAMETER_FOR_AN_EVENT = "Connection ID cannot be empty on creating a connection event.";
  public static final String USER_ID_IS_REQUIRED_PARAMETER_FOR_AN_EVENT = "User ID cannot be empty on creating a connection event.";
  public static final String QUERY_EXCEEDS_QUERY_SIZE_LIMIT = "Query exceeds query size limit";
  public static final String NO_ROW_FOR_SINGLE_ROW_QUERY = "Single row query did not return any rows";
  public static final String NO_VALUE_FOR_SINGLE_VALUE_QUERY = "Single value query did not return any value";
  public static final String NO_RESULT_SET_FOR_METADATA_QUERY = "Metadata query did not return any result set";
  public static final String PATH_TO_INDEX_IS_EMPTY = "The path to index is empty";

  /**
   * Private so the holder is never instantiated, since every member is static.
   */
  private Messages() {
  }

  public static String getCommandNotRecognizedMessage(final String command) {
    return "Command \"%s\" not recognized".formatted(command);
  }

  public static String emptyEntityList(String command) {
    return "Entity list is empty on executing the \"%s\" command."
        .formatted(command);
  }

  public static String keyDoesNotContainTheColumn(String columnName) {
    return "Key does not contain the \"%s\" column".formatted(columnName);
  }

  public static String connectionScriptErrorMessage(final String originalMessage) {
    return "Connection pre-execution script failed with the following message: %s"
        .formatted(originalMessage);


  }

  public static String unknownTableType(String tableType) {
    return "Unknown table type \"%s\"".formatted(tableType);
  }

  /**
   * The arguments fill the template out of parameter order, value first and label second:
   * overrideLabel "schema", value "sales" and message "denied" give "Setting [sales] as schema
   * failed:", then a new line and "denied".
   */
  public static String getOverrideExceptionMessage(final String overrideLabel,
                                                   final String overrideValue, final String message) {
    return "Setting [%s] as %s failed:\n%s".formatted(overrideValue, overrideLabel, message);
  }

  public static String getIsNotSpecifiedMessage(final String what) {
    return "%s is not specified".formatted(what);
  }

  /**
   * Wording is singular when maxLength is 1 ("One entity is expected") and otherwise carries the
   * number, so 3 gives "3 maximum entities are expected". EntityToIndex.toString renders the path.
   */
  public static String getPathIsTooLongToIndexMessage(
      final List<EntityToIndex> path, final int maxLength) {
    return "The path is too long to index. %s:\n%s".formatted(EntityToIndex.toString(path),
        maxLength == 1 ? "One entity is expected" : "%s maximum entities are expected".formatted(maxLength));
  }

  public static String getNoNextCategoryIsExpectedMessage(final List<EntityToIndex> path) {
    return "No next\n%s".formatted(EntityToIndex.toString(path));
  }

  public static String getInvalidRootCategoryMessage(
      final List<EntityToIndex> path, final EntityCategory expectedRootCategory) {
    // Reads the category of the first path element, so path must hold at least one entry or get(0)
    // throws IndexOutOfBoundsException.
    return "The path to index starts with %s while %s is expected:\n%s"
        .formatted(path.get(0).entity().getCategory().getName(), expectedRootCategory.getName(),
            EntityToIndex.toString(path));
  }

  public static String getInvalidNextCategoryMessage(
      final List<EntityToIndex> path, final EntityCategory expectedNextCategory) {
    // Reads the category of the second path element, so path needs at least two entries. The
    // wording is the same as in the root-category message.
    return "The path to index starts with %s while %s is expected:\n%s"
        .formatted(path.get(1).entity().getCategory().getName(), expectedNextCategory.getName(),
            EntityToIndex.toString(path));
  }

  public static String getRequiredNameIsEmptyMessage(final String columnName) {
    return "The required name '%s' is empty".formatted(columnName);
  }

  public static String getRequiredValueIsEmptyMessage(final String valueName) {
    return "The required value '%s' is empty".formatted(valueName);
  }

  public static String getTableNameExceedsMaxLengthMessage(
      final String tableName, final int nameLength, final int maxLength) {
    return "%s table name length: %s exceeds max length: %s"
        .formatted(tableName, nameLength, maxLength);
  }

  public static String getEnumValueProcessingIsNotImplemented(final String value) {
    return String.format("%s processing is not implemented", value);
  }

  public static String getUnknownIdMessage(final int id, final String type) {
    // Turns the number into text and reuses the String overload, so 42 with type "user" yields
    // "Unknown user ID '42'".
    return getUnknownIdMessage(Integer.toString(id), type);
  }

  public static String getUnknownIdMessage(final String id, final String type) {
    return String.format("Unknown %s ID '%s'", type, id);
  }

  public static String getSwitchingOverrideInOpenConnectionIsNotSupported(
      final EntityCategory override, final Platform platform, final String currentValue) {
    // The positional specifiers let the lower-cased category name (%1$s) appear three times, while
    // the platform name (%2$s) and the current value (%3$s) appear once each.
    return String.format("Changing current %1$s in an open connection is not supported by %2$s. "
            + "Please uncheck \"Keep connection\" and thus close current connection "
            + "(you are free to set it again right away) to apply new %1$s override "
            + "or re-select previously selected %1$s (\"%3$s\") to keep running queries "
            + "without closing current connection.",
        override.getName().toLowerCase(), platform.getName(), currentValue);
  }

  public static String getResetingSessionToDefaultOverrideIsNotSupported(
      final String overrideLabel, final String platformLabel) {
    // Passes the override label as both the default label and the override label of the
    // three-argument form.
    return getResetingSessionToDefaultOverrideIsNotSupported(overrideLabel, overrideLabel,
        platformLabel);
  }

  public static String getResetingSessionToDefaultOverrideIsNotSupported(
      final String defaultLabel, final String overrideLabel, final String platformLabel) {
    // The placeholders are filled in the order defaultLabel, platformLabel, overrideLabel.
    return ("Reset to a default %s in an opened %s connection is not supported.\n"
        + "Please select a %s or end the current session with unchecking \"Keep connection\"")
        .formatted(defaultLabel, platformLabel, overrideLabel);
  }

  public static String getUnknownEntityToLoadContentMessage(final Object entity) {
    return String.format("Uknown entity on loading its content: %s", entity);
  }

  public static String getBackgroundDbObjectLoadingSkippedMessage(
      final String userId, final String connectionId) {
    return "Skip background object loading (user %s, connection %s), disabled in preferences"
        .formatted(userId, connectionId);
  }

  public static String getNavigatingToNodeFromNodeIsNotImplementedYetMessage(
      final String platform) {
    return "Navigating to a node from a node is not implemented yet for the %s platform"
        .formatted(platform);
  }

  public static String getNavigatingToNodeFromNodeIsNotSupportedForCategoryMessage(
      final EntityCategory category) {
    return "Navigating to a node from a node is not supported for %s".formatted(category);
  }

  public static String getUnsupportedByJavaTermMessage(final String pattern, final String term) {
    return "The \"%s\" pattern contains a term that is not supported by Java: \"%s\""
        .formatted(pattern, term);
  }

  public static String getOnlyOneConnectionDescriptionIsExpectedOnUpdatingParameterInRemoteExecutorMessage(
      String parameter) {
    // A method call binds tighter than +, so formatted applies only to the second literal. The
    // first literal and the '\n' char are joined to it afterwards, which gives a two-line text.
    return "Only one connection description is expected" + '\n' + "on updating %s parameter in the remote query executor".formatted(parameter);
  }
}
