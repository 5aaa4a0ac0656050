/*
 * Builds the log and exception texts for refresh and locking from entities, categories and
 * exceptions, with getEntityInfo as the shared entity label.
 */
package com.quabevel.amp.platformplugin.api.model.refresh;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public final class Messages {

    public static final String REFRESH_ABORTED = "Refresh is aborted.";

    private Messages() {}

    public static String getRefresherCancelErrorMessage(Exception e) {
        // %n inserts the platform line separator, so the exception text starts on its own line.
        return String.format("Error on cancelling a refresher:%n%s", CommonUtils.getExceptionMessage(e));
    }

    public static String getUnsupportedEntityCategoryErrorMessage(EntityCategory entityCategory) {
        return String.format("Unsupported entity category \"%s\"", entityCategory.getName());
    }

    public static String getAbortCallForObsoleteEntityMessage(ModelEntity entity) {
        return String.format(
                "Call is aborted because the %s was refreshed outside the current call.",
                getEntityInfo(entity)
        );
    }

    public static String getEntityInfo(ModelEntity entity) {
        // Example: category named Table and entity named orders gives Table "orders".
        return String.format("%s \"%s\"", entity.getCategory().getName(), entity.getName());
    }
}
