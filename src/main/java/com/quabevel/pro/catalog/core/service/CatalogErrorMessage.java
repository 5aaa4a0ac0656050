/*
 * Holds the fixed user-facing error texts for catalog operations as string constants, plus a few
 * static builders for messages that embed caller data. Most constants are complete sentences, but
 * some are String.format templates with %s placeholders that the caller must fill.
 * FOLDER_CONTENT_RESTRICTED and FOLDER_CANT_BE_MODIFIED take one argument each, and the cron and
 * timezone schedule messages take two. The class cannot be instantiated, so its members are only
 * used statically.
 */
package com.quabevel.pro.catalog.core.service;

import java.util.Collection;

/**
 * Final with a private constructor, so the class can be neither subclassed nor instantiated and
 * serves only as a holder of constants and static message builders.
 */
public final class CatalogErrorMessage {
    public static final String INVALID_FOLDER_ID = "Folder with specified ID does not exist.";
    public static final String SAME_FOLDER_DESTINATION = "Entity cannot be moved or copied into the same folder.";
    public static final String UNSHARABLE_FOLDER = "You can not share special folder.";
    public static final String UNMOVABLE_ASSET = "This type of asset is not movable.";
    public static final String CYCLIC_DEPENDENCY = "Entity cannot be moved or copied into itself.";
    public static final String INNER_FOLDER_NOTIFICATION = "Target folder does not support inner folders";
    public static final String FOLDER_DELETION_NOTIFICATION = "Target folder cannot be deleted";
    public static final String USER_HOME_FOLDER_MODIFICATION = "User's home folder cannot be modified";
    public static final String USER_SCHEDULED_EVENTS_MODIFICATION = "User's scheduled events folder cannot be modified";
    public static final String PROJECT_ACTIONS_NOTIFICATION = "Project actions folder cannot be modified";
    /**
     * Template with one %s for the content that is not allowed. It must go through String.format:
     * used as is, the text shows a literal '%s' to the user.
     */
    public static final String FOLDER_CONTENT_RESTRICTED = "Target folder can not contain '%s'";
    public static final String SCHEDULE_OWNER_DOES_NOT_HAVE_ACCESS_TO_CONNECTION = "Owner of this schedule doesn't have access to selected Connection";
    public static final String SCHEDULE_OWNER_DOES_NOT_HAVE_ACCESS_TO_ENTITY = "Owner of this schedule doesn't have access to selected Catalog Item";
    public static final String SCHEDULE_OWNER_DOES_NOT_HAVE_ACCESS_TO_REFERENCED_ENTITIES = "Owner of this schedule doesn't have access to the parent/child catalog item";
    /**
     * Pairs with the next constant: together they cover both sides of the rule that a schedule
     * names exactly one of a connection or an environment.
     */
    public static final String SCHEDULE_MISSING_ENVIRONMENT_AND_CONNECTION_IDS = "You cannot create a schedule without connection and environment";
    public static final String SCHEDULE_HAS_BOTH_ENVIRONMENT_AND_CONNECTION_IDS = "You cannot create a schedule with both connection and environment. Please use either connection or environment";
    public static final String SCHEDULE_NOTIFICATION_RECIPIENTS_EMPTY = "Notification recipients must be specified if at least one notification trigger is enabled";
    /**
     * Takes two arguments in order, the rejected expression and then the reason. For example,
     * String.format(SCHEDULE_INVALID_CRON_EXPRESSION, "x", "bad field") gives "Schedule cron
     * expression 'x' is invalid. Reason 'bad field'". Passing fewer arguments makes String.format
     * throw MissingFormatArgumentException.
     */
    public static final String SCHEDULE_INVALID_CRON_EXPRESSION = "Schedule cron expression '%s' is invalid. Reason '%s'";
    /**
     * Uses the same two-argument order as the cron message: the timezone text first, then the
     * reason.
     */
    public static final String SCHEDULE_INVALID_TIMEZONE = "Schedule timezone '%s' is invalid. Reason '%s'";
    public static final String CATALOG_ITEM_TO_EXECUTE_MISSING = "Catalog item to execute in the schedule was not specified";
    public static final String USER_ROOT_FOLDER_MODIFICATION = "Modification of /Users directory is not allowed";
    public static final String ENTITIES_SET_NOT_EMPTY = "Entity set must be non empty.";
    public static final String TEAM_CATALOG_FOLDER_MODIFICATION = "Modification of '/Team Catalog' directory is not allowed";
    public static final String INVALID_IMPORT_FILE_ID = "File with specified ID does not exist.";
    /**
     * One %s, filled with the folder id as text.
     */
    public static final String FOLDER_CANT_BE_MODIFIED = "Folder with id %s can't be modified";
    public static final String NAME_CANNOT_CONTAIN_ILLEGAL_CHARS = "Catalog entity name can't contain characters '/', '{', '}'";
    public static final String USER_DOESNT_HAVE_PERMISSIONS_FOR_ASSET =
            "User doesn't have required permissions for asset. Please refresh catalog tree.";
    public static final String MULTIPLE_LEVELS_NOT_ALLOWED = "Multiple access levels for one collaborator are not allowed";
    public static final String PROJECT_CONTENT_RESTRICTED = "Project cannot encompass another project.";
    public static final String PROJECT_MANIFEST_NOT_DELETABLE = "Project Manifest cannot be deleted.";
    public static final String PROJECT_MANIFEST_NOT_FOUND = "Project Manifest cannot be found";
    public static final String IMPORT_PROJECT_UNAVAILABLE = "Projects cannot be imported.";
    public static final String PROJECT_MANIFEST_ALREADY_EXISTS = "The 'project.toml' asset already exists";
    public static final String ONLY_FOLDER_CAN_BE_CONVERTED_TO_PROJECT = "Only folder can be converted to Project";
    public static final String USER_DOES_NOT_HAVE_PERMISSIONS_TO_DELETE = "User does not have permissions to delete asset.";
    public static final String SHARED_WORKSPACE_PATH_NOT_SUPPORTED = "Shared workspace path is currently not supported.";
    public static final String CANNOT_PUBLISH_TO_FOLDER = "You don't have permissions to publish to this folder";
    public static final String CAN_ONLY_PUBLISH_TO_PROJECT_HUB = "You can only publish projects to Project Hub";
    public static final String CANNOT_PUBLISH_TO_PROJECT_HUB_ROOT =
            "You can't publish projects to the root of Project Hub, please select a folder inside Project Hub";
    public static final String CANNOT_PUBLISH_INSIDE_OF_PROJECT = "You can't publish projects inside of another project";
    public static final String PUBLISHED_PROJECT_NOT_EDITABLE = "The content of a published project cannot be edited";
    public static final String CANNOT_MOVE_TO_PROJECT_HUB =
            "Data can't be moved/copied to Project Hub. Instead you can publish it as a project";
    public static final String CANNOT_MOVE_FROM_PROJECT_HUB =
            "Data cannot be moved/copied from Project Hub. Please use 'Create Working Copy' button for that purpose.";
    public static final String CONCURRENT_VIOLATION =
            "Concurrency Violation: Stale data detected. Entity was already modified.";
    public static final String CAN_ONLY_IMPORT_TO_PROJECT_HUB =
            "You can only import published projects to the Project Hub.";
    public static final String CANNOT_IMPORT_ARBITRARY_DATA_TO_PROJECT_HUB =
            "You cannot import arbitrary data to the Project Hub. Please try to import it into the Personal space instead.";

    /**
     * Blocks instantiation of the constants holder.
     */
    private CatalogErrorMessage() {
    }

    /**
     * Built by a method rather than held as a constant, but it returns the same fixed text on
     * every call.
     */
    public static String getNoUserAuthenticated() {
        return "No user authenticated";
    }

    /**
     * Joins the ids with ", " in the collection's iteration order. For example, ["a", "b"] gives
     * "Users with given id's do not exist: a, b". An empty collection leaves nothing after the
     * colon, and a null collection makes String.join throw NullPointerException.
     */
    public static String unknownUsersWithIds(Collection<String> userIds) {
        return String.format("Users with given id's do not exist: %s", String.join(", ", userIds));
    }

    /**
     * Builds its message the same way as unknownUsersWithIds, but with the group prefix. The same
     * empty and null cases apply.
     */
    public static String unknownGroupsWithIds(Collection<String> ids) {
        return String.format("Groups with given id's do not exist: %s", String.join(", ", ids));
    }

    /**
     * The username is placed inside single quotes. A null argument is printed as the word null by
     * String.format.
     */
    public static String noUserPersonalFolder(String username) {
        return String.format("User Personal folder named '%s' does not exist", username);
    }
}
