/*
 * Holds string key constants, such as connection_id, entity_path and entity_path_depth, in one
 * class so every user shares the same spelling. Each value is the snake_case form of its
 * constant's name, except PROPERTIES, which is properties.
 */
package com.quabevel.amp.platformplugin.api.model;

public final class DbObjectSearchConstants {

    public static final String CONNECTION_ID_FIELD = "connection_id";

    public static final String DATABASE_NAME_FIELD = "database_name";

    public static final String SCHEMA_NAME_FIELD = "schema_name";

    public static final String OBJECT_TYPE_FIELD = "object_type";

    public static final String OBJECT_UI_NAME_FIELD = "object_ui_name";

    public static final String PARENT_OBJECT_NAME_FIELD = "parent_object_name";

    public static final String PARENT_FQN_FIELD = "parent_fqn";

    public static final String EXTRA_TEXT_FIELD = "extra_text";

    public static final String POSITION_FIELD = "position";

    public static final String UNQUOTED_NAME_FIELD = "unquoted_name";

    public static final String ENTITY_PATH_FIELD = "entity_path";

    public static final String NODE_PATH_FIELD = "node_path";

    public static final String PROPERTIES = "properties";

    public static final String ENTITY_PATH_DEPTH_FIELD = "entity_path_depth";

    /**
     * Private so the class serves only as a holder of constants.
     */
    private DbObjectSearchConstants() {
    }
}
