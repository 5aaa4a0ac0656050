/*
 * Sends each command to the handler registered under the context's command key. Keys with no
 * registered handler go to a shared not-found handler.
 */
package com.quabevel.pro.platform.commonapi.command.handler;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class CompositeCommandHandler implements CommandHandler {
    private static final CommandHandler NOT_FOUND = new NotFoundCommandHandler();

    private final Map<String, CommandHandler> commands;

    public CompositeCommandHandler() {
        commands = new HashMap<>();
    }

    @Override
    public Object execute(CommandExecutionContext context) throws Exception {
        return commands.getOrDefault(context.getCommandKey(), NOT_FOUND).execute(context);
    }

    protected void addHandler(String command, CommandHandler handler) {
        // Registering an existing key again replaces the earlier handler, because HashMap.put
        // overwrites.
        commands.put(command, handler);
    }
}
