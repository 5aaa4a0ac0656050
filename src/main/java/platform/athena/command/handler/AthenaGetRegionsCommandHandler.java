/*
 * Returns every constant of the AWS SDK Regions enum as a map from region name to description.
 */
package platform.athena.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.amazonaws.regions.Regions;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class AthenaGetRegionsCommandHandler implements CommandHandler {
    @Override
    public Object execute(final CommandExecutionContext context) throws Exception {
        // LinkedHashMap keeps the enum's declaration order; putAll only merges partial maps when
        // the stream runs in parallel.
        return Arrays.stream(Regions.values())
                .collect(LinkedHashMap::new,
                        (acc, regions) -> acc.put(regions.getName(), regions.getDescription()),
                        LinkedHashMap::putAll
                );
    }
}
