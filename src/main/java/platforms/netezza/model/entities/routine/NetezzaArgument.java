/*
 * Models one routine argument whose mode set holds only IN, so an argument built by this class
 * never carries any other mode.
 */
package platforms.netezza.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.BaseArgument;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.EnumSet;
import java.util.Set;

public class NetezzaArgument extends BaseArgument {
    /**
     * One EnumSet holding only IN, shared by every instance this class builds.
     */
    private static final Set<ArgumentMode> ARGUMENT_MODES = EnumSet.of(ArgumentMode.IN);

    public NetezzaArgument(final EntityHeader header, int position, BaseDataType dataType, ModelEntity parent) {
        // Passes true and null for two fixed base parameters; only header, position, data type and
        // parent vary between arguments.
        super(header, position, dataType, true, null, ARGUMENT_MODES, parent);
    }
}
