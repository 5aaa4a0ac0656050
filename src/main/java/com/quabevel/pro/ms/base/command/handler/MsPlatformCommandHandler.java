/*
 * Registers the two commands, get_databases and get_schemas, each with its own handler, when the
 * dispatcher is constructed.
 */
package com.quabevel.pro.ms.base.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

public class MsPlatformCommandHandler extends AbstractCommandHandler {
    public MsPlatformCommandHandler() {
        super();

        addHandler("get_databases", new MsPlatformGetDatabasesCommandHandler());

        addHandler("get_schemas", new MsPlatformGetSchemasCommandHandler());
    }
}
