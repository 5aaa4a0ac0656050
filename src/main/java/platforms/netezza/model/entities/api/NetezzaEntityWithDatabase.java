/*
 * Default contract for entities whose parent is a database, deriving both the database and a
 * two-part name from that parent.
 */
package platforms.netezza.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.entities.NetezzaDatabaseOverrideSource;

public interface NetezzaEntityWithDatabase extends ModelEntity, NetezzaDatabaseOverrideSource {
    @Override
    default NetezzaDatabase getDatabase() {
        // The cast throws ClassCastException if the parent is not a NetezzaDatabase.
        return (NetezzaDatabase) getParent();
    }

    @Override
    default String getFqn() {
        return String.format("%s.%s", getDatabase().getName(), getName());
    }
}
