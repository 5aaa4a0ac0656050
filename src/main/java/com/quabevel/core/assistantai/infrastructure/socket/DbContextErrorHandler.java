/*
 * Sends database-context problems to the current user over the command channel. Both public
 * methods emit the same method name with one text entry under "messages", so the receiver can tell
 * the failure from the missing-objects warning only by that text.
 */
package com.quabevel.core.assistantai.infrastructure.socket;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;

import jakarta.inject.Inject;

import java.util.Map;

public class DbContextErrorHandler {

    private static final String ERROR_MESSAGE_TEMPLATE = """
        Cannot create context with information about database objects.
        
        Reason: %s.
        
        Please ensure your database connection configuration are correct.
        
        """;

    private static final String WARNING_MISSING_FILTERED_OBJECTS_MESSAGE = """
        The database object filter was applied successfully, but it does not include some objects.
        
        Please verify the filter criteria or add objects to the filter.
        
        """;
    private static final String METHOD = "assistantai.context.error";
    private static final String ERROR_MESSAGE_KEY = "messages";
    private final CommandChannel commandChannel;

    @Inject
    public DbContextErrorHandler(CommandChannel commandChannel) {
        this.commandChannel = commandChannel;
    }

    /**
     * Takes no detail; the same fixed warning is sent each time.
     */
    public void handleMissingObjects() {
        var socketMessage = new CommandMessage(
                METHOD,
                Map.of(
                        ERROR_MESSAGE_KEY,
                        WARNING_MISSING_FILTERED_OBJECTS_MESSAGE
                )
        );

        commandChannel.sendMessageForCurrentUser(socketMessage);
    }

    /**
     * The message fills the %s after "Reason:", so "timeout" gives "Reason: timeout."; a null
     * message is formatted as the word null.
     */
    public void handle(String errorMessage) {
        var socketMessage = new CommandMessage(
                METHOD,
                Map.of(
                        ERROR_MESSAGE_KEY,
                        ERROR_MESSAGE_TEMPLATE.formatted(errorMessage)
                )
        );

        commandChannel.sendMessageForCurrentUser(socketMessage);
    }
}
