/*
 * Models a sequence in a schema, adding data type, minimum and maximum bounds and a cycle flag to
 * the interval and next value kept by the base class. Rename SQL passes the schema prefix and bare
 * name to the enforced-path generator. The SQL fqn name is the bare name.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.BaseSequenceWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.IdInfo;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.netezza.model.entities.api.NetezzaEntityWithSchema;

/**
 * Netezza Sequence Entity
 */
public class NetezzaSequence extends BaseSequenceWithId implements NetezzaEntityWithSchema, IdInfo, RenameSqlGenerator {
    private final String dataType;
    /**
     * The bounds are boxed Longs, so either may be null, and callers must check before unboxing.
     */
    private final Long maxValue;
    private final Long minValue;
    private final boolean isCycled;

    public NetezzaSequence(EntityWithIdHeader header,
                           final Long interval,
                           final Long nextValue,
                           final String dataType,
                           final Long maxValue,
                           final Long minValue,
                           boolean isCycled,
                           NetezzaSchema parent) {
        super(header, interval, nextValue, parent);
        this.dataType = dataType;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.isCycled = isCycled;
    }

    @Override
    public String generateRename() {
        // The prefix and the bare name go to the generator separately rather than as one full
        // path.
        return DefaultRenameSqlGenerator.generateRenameSequenceSqlWithEnforcedPath(getSqlPrefix(), getName());
    }

    @Override
    public String getSqlFqnName() {
        // Only the name, with no schema or database qualifier.
        return getName();
    }

    public String getDataType() {
        return dataType;
    }

    public Long getMaxValue() {
        return maxValue;
    }

    public Long getMinValue() {
        return minValue;
    }

    public boolean isCycled() {
        return isCycled;
    }
}
