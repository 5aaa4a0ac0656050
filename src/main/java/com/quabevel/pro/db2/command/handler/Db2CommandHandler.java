/*
 * Registers the shared schema-listing handler under the "get_schemas" key, so commands with that
 * name reach it.
 */
package com.quabevel.pro.db2.command.handler;

import com.quabevel.amp.platformplugin.commands.handler.common.GetSchemasCommandHandler;
import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

public class Db2CommandHandler extends AbstractCommandHandler {
    public Db2CommandHandler() {
        addHandler("get_schemas", new GetSchemasCommandHandler());
    }
}
