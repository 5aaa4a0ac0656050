/*
 * Models a Trino aggregate function attached directly to the server. It records whether the
 * function is deterministic and formats data types with the default formatter.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import platform.trino.model.entity.api.TrinoFunction;

public class TrinoAggregateFunction extends AbstractAggregateFunction implements TrinoFunction {
    /**
     * Fixed at construction and returned unchanged by isDeterministic.
     */
    private final boolean isDeterministic;

    public TrinoAggregateFunction(final EntityWithIdHeader header, boolean isDeterministic, TrinoServer parent) {
        super(header, null, parent);
        this.isDeterministic = isDeterministic;
    }

    @Override
    public boolean isDeterministic() {
        return isDeterministic;
    }

    @Override
    public String formatDataType(BaseDataType dataType) {
        return DataTypeUtils.defaultFormatDataType(dataType);
    }

    /**
     * Both SQL prefixes are empty strings, which fits a parent that is the server rather than a
     * catalog or schema.
     */
    @Override
    public String getSqlFqnPrefix() {
        return "";
    }

    @Override
    public String getSqlPrefix() {
        return "";
    }
}
