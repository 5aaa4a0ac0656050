/*
 * Builds the error texts used by the indexing path conversions, one for an unsupported extra
 * object and two for entity ids that lack a parsable id or name.
 */
package com.quabevel.pro.platform.infrastructure.indexing;

public final class Messages {
    private Messages() {
    }

    /**
     * The message names the extra object's runtime class by its simple name rather than showing
     * its value.
     */
    public static String getUnsupportedExtraObjectOnBuildingIndexPathMessage(Object extraObject) {
        return "%s extra object is not supported for indexing DB objects".formatted(extraObject.getClass().getSimpleName());
    }

    public static String getNoIdIsFoundInEntityIdMessage(String entityId) {
        return "No ID is found in the following entity ID: %s".formatted(entityId);
    }

    public static String getNoNameIsFoundInEntityIdMessage(String entityId) {
        return "No name is found in the following entity ID: %s".formatted(entityId);
    }
}
