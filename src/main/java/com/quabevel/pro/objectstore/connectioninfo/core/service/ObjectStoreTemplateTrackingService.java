package com.quabevel.pro.objectstore.connectioninfo.core.service;

/**
 * Receives template lifecycle and assignment events, each tagged with the template's platform.
 */
public interface ObjectStoreTemplateTrackingService {
    /**
     * Signifies that template had been added
     *
     * @param templateId
     * @param platform is a platform identifier
     */
    void templateAdded(String templateId, String platform);

    /**
     * Signifies that template had been removed
     *
     * @param templateId
     * @param platform is a platform identifier
     */
    void templateRemoved(String templateId, String platform);

    /**
     * Signifies that template was assigned to user or group
     *
     * @param templateId
     * @param platform   is a platform identifier
     * @param userId     user or group identifier value
     */
    void assigneeAdded(String templateId, String platform, String userId);

    /**
     * Signifies that template was removed from user or group
     *
     * @param templateId
     * @param platform   is a platform identifier
     * @param userId     user or group identifier value
     */
    void assigneeRemoved(String templateId, String platform, String userId);
}
