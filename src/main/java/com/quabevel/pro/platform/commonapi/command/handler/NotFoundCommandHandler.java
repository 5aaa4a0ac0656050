package com.quabevel.pro.platform.commonapi.command.handler;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

/**
 * Answers a command key that no handler is registered for by failing with the key in the message.
 */
public class NotFoundCommandHandler implements CommandHandler {
    @Override
    public Object execute(CommandExecutionContext context) {
        throw new QuabevelRuntimeException(String.format("Command \"%s\" is not supported", context.getCommandKey()));
    }
}
