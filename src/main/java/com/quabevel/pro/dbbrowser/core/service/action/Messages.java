/*
 * Holds user-facing text for script generation: an empty-selection notice, and a formatter putting
 * an unrecognized command on its own line.
 */
package com.quabevel.pro.dbbrowser.core.service.action;

public final class Messages {

    public static final String NO_EXISTING_ENTITIES_ARE_SELECTED = "No existing entities are selected.";

    private Messages() {
    }

    public static String getScriptGenerationCommandOperationIsNotRecognized(String command) {
        return "Script generation command operation is not recognized:\n%s".formatted(command);
    }

}
