/*
 * Maps the three Athena command names to their handlers through the base class's addHandler
 * registry, so a command reaches a handler only when its name equals one of these constants.
 */
package platform.athena.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

import jakarta.inject.Inject;

public class AthenaCommandHandler extends AbstractCommandHandler {
    public static final String COMMAND_GET_CATALOGS = "get_catalogs";
    public static final String COMMAND_GET_DATABASES = "get_databases";
    public static final String COMMAND_GET_REGIONS = "get_regions";

    /**
     * Each handler is injected and registered once, during construction.
     */
    @Inject
    public AthenaCommandHandler(final AthenaGetCatalogsCommandHandler getCatalogsCommandHandler,
                                final AthenaGetDatabasesCommandHandler getDatabasesCommandHandler,
                                final AthenaGetRegionsCommandHandler getRegionsCommandHandler) {
        addHandler(COMMAND_GET_CATALOGS, getCatalogsCommandHandler);
        addHandler(COMMAND_GET_DATABASES, getDatabasesCommandHandler);
        addHandler(COMMAND_GET_REGIONS, getRegionsCommandHandler);
    }
}
