/*
 * Supplies Athena's date and timestamp format examples through one static list and declares no
 * methods of its own.
 */
package platform.athena.model.types;

import com.quabevel.pro.platform.commonapi.capabilities.DefinitionType;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeExample;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformDateTimeDescriptor;

import java.util.List;

public class AthenaDateTimeDescriptor implements PlatformDateTimeDescriptor {

    /**
     * One DATE pattern with a single sample, and one TIMESTAMP pattern whose samples cover both
     * whole seconds and six fractional digits. List.of makes the shared list immutable.
     */
    public static final List<PlatformDateTimeExample> EXAMPLES = List.of(
            new PlatformDateTimeExample("YYYY-MM-DD", List.of("2003-03-21"), DefinitionType.DATE),
            new PlatformDateTimeExample("yyyy-MM-dd HH:mm:ss",
                    List.of("1996-01-08 04:05:06", "1996-01-08 04:05:06.123456"), DefinitionType.TIMESTAMP)
    );
}
