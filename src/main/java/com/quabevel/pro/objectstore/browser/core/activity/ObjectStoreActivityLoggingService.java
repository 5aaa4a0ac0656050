package com.quabevel.pro.objectstore.browser.core.activity;

/**
 * Activity log of the object store browser; nothing is logged through it yet.
 */
public interface ObjectStoreActivityLoggingService {
}
