/*
 * Declares a lookup that returns the stored object-store connection for an identifier.
 */
package com.quabevel.pro.objectstore.browser.core;

import com.quabevel.pro.objectstore.browser.core.model.ObjectStoreConnectionModel;

public interface ConnectionClientService {

    ObjectStoreConnectionModel getExistingById(String id);
}
