package com.quabevel.pro.objectstore.browser.core.activity;

/**
 * The bound implementation of the object store activity log.
 */
public class ObjectStoreActivityLoggingServiceImpl implements ObjectStoreActivityLoggingService {
}
