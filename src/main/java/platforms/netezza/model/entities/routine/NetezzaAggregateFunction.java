/*
 * Models an aggregate function of the Netezza catalog, built on the shared aggregate base and
 * adding only a variable-argument flag that is fixed at construction and reported through the
 * arguments interface.
 */
package platforms.netezza.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

import platforms.netezza.model.entities.api.NetezzaEntityWithArguments;

public class NetezzaAggregateFunction extends AbstractAggregateFunction implements NetezzaEntityWithArguments {
    /**
     * Set once by the constructor; isVarArgs returns it unchanged.
     */
    private final boolean varArgs;

    public NetezzaAggregateFunction(final EntityWithIdHeader header, final String specificName, final boolean varArgs, final ModelEntity parent) {
        super(header, specificName, parent);
        this.varArgs = varArgs;
    }

    @Override
    public boolean isVarArgs() {
        return varArgs;
    }
}
