/*
 * Single-method contract: run a command within its context and return an untyped result.
 */
package com.quabevel.pro.platform.commonapi.command.handler;

public interface CommandHandler {

    Object execute(CommandExecutionContext context) throws Exception;
}
