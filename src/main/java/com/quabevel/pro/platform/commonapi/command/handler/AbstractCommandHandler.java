/*
 * Abstract base over the key-dispatching composite handler that defines the command keys for
 * listing databases and schemas.
 */
package com.quabevel.pro.platform.commonapi.command.handler;

public abstract class AbstractCommandHandler extends CompositeCommandHandler {
    public static final String COMMAND_GET_DATABASES = "get_databases";

    public static final String COMMAND_GET_SCHEMAS = "get_schemas";
}
