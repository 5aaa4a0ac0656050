/*
 * A function entity with arguments and a return type that also reports whether it is
 * deterministic.
 */
package platform.trino.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithReturnType;

public interface TrinoFunction extends EntityWithArguments, EntityWithReturnType {
    /**
     * @return function deterministic property
     */
    boolean isDeterministic();
}
