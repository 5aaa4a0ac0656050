/*
 * Lists the known activity kinds, each paired with a lowercase string name.
 */
package com.quabevel.pro.activity.api;

/**
 * Enum of known Activity types.
 */
public enum ActivityType {
    JOB("job"),
    CATALOG("catalog"),
    LICENSE("license"),
    PROJECT_REVIEW("project_review"),
    PROJECT_REVIEW_COMMENT("project_review_comment"),
    CATALOG_COMMENT("catalog_comment"),
    OBJECT_STORE("objectstore"),
    SCIM("scim"),
    USER_DELETED("user_deleted");

    /**
     * This name is separate from Enum.name(). USER_DELETED.name() gives "USER_DELETED", while
     * getName() gives "user_deleted", and OBJECT_STORE maps to "objectstore".
     */
    private final String name;

    ActivityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
