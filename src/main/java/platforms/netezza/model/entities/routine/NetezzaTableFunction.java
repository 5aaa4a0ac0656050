/*
 * Models a table function whose properties object can mark the result as any table; in that case
 * the reported return type is a fixed TABLE(ANY) type instead of the one the base holds.
 */
package platforms.netezza.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Optional;

import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.api.NetezzaEntityWithArguments;

public class NetezzaTableFunction extends AbstractTableFunction implements NetezzaEntityWithArguments, NetezzaNonAggregateFunctionPropertiesSource {
    /**
     * Typed as NetezzaTableFunctionProperties; getProperties narrows its return type to match.
     */
    private final NetezzaTableFunctionProperties properties;

    public NetezzaTableFunction(final EntityWithIdHeader header, final String specificName, final NetezzaTableFunctionProperties properties, final NetezzaSchema parent) {
        super(header, specificName, parent);
        this.properties = properties;
    }

    @Override
    public boolean isVarArgs() {
        return properties.isVarArgs();
    }

    public boolean isAnyReturnType() {
        return properties.isAnyResultType();
    }

    @Override
    public Optional<BaseDataType> getReturnType() {
        // When the any-type flag is set, a new BaseDataType is built on every call; otherwise the
        // base decides.
        return isAnyReturnType()
                ? Optional.of(new BaseDataType("TABLE(ANY)"))
                : super.getReturnType();
    }

    @Override
    public NetezzaTableFunctionProperties getProperties() {
        return properties;
    }
}
