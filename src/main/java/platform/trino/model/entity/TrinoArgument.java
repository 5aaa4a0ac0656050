/*
 * Describes a Trino function argument whose only mode is IN.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.BaseArgument;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.EnumSet;
import java.util.Set;

public class TrinoArgument extends BaseArgument {
    /**
     * A single EnumSet holding only IN, shared by every argument instance.
     */
    private final static Set<ArgumentMode> ARGUMENT_MODES = EnumSet.of(ArgumentMode.IN);
    public TrinoArgument(EntityHeader header, int position, BaseDataType dataType, ModelEntity parent) {
        // The true flag and the null value are fixed for every argument, so only header, position,
        // data type and parent vary.
        super(header, position, dataType, true, null, ARGUMENT_MODES, parent);
    }
}
