/*
 * Declares a lock extension provider that also supplies, through getRefreshExtension, a collection
 * of Netezza entities with columns.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.api.lock.ModelEntityLockExtensionProvider;

import java.util.Collection;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;

public interface NetezzaEntityWithColumnsExtensionProvider extends ModelEntityLockExtensionProvider {
    Collection<NetezzaEntityWithColumns> getRefreshExtension();
}
