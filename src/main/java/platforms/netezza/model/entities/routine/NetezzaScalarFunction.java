/*
 * Models a scalar function; the shared base holds the header, specific name and schema parent,
 * while a properties object carries its flags.
 */
package platforms.netezza.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.api.NetezzaEntityWithArguments;

public class NetezzaScalarFunction extends AbstractScalarFunction implements NetezzaEntityWithArguments, NetezzaNonAggregateFunctionPropertiesSource {
    /**
     * Stored as given, so isVarArgs and getProperties both read this same instance.
     */
    private final NetezzaNonAggregateFunctionProperties properties;

    public NetezzaScalarFunction(final EntityWithIdHeader header, final String specificName, final NetezzaNonAggregateFunctionProperties properties, final NetezzaSchema parent) {
        super(header, specificName, parent);
        this.properties = properties;
    }

    @Override
    public boolean isVarArgs() {
        // Delegates to the properties rather than keeping a separate field, so the flag has one
        // source.
        return properties.isVarArgs();
    }

    @Override
    public NetezzaNonAggregateFunctionProperties getProperties() {
        return properties;
    }
}
