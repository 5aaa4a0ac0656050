/*
 * Lets an entity name further entities that must be locked, with their ancestors, before the
 * entity itself.
 */
package com.quabevel.amp.platformplugin.api.lock;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

import java.util.Collection;

public interface ModelEntityLockExtensionProvider {
    Collection<ModelEntity> getLockExtension();
}
