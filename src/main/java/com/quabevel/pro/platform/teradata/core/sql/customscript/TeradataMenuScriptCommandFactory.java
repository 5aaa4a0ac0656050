/*
 * Maps a menu action code to a command by prefix, so any code starting with the rename or drop
 * prefix matches. Rename is tested first, and every other code gives empty.
 */
package com.quabevel.pro.platform.teradata.core.sql.customscript;

import java.util.Optional;

/**
 * Factory for custom Teradata menu script commands.
 */
public final class TeradataMenuScriptCommandFactory {
    private TeradataMenuScriptCommandFactory() {
    }

    public static Optional<TeradataMenuScriptCommand> getCommand(String code) {
        if (code.startsWith("db-browser.tree.rename")) {
            return Optional.of(TeradataMenuScriptCommand.RENAME);
        }

        if (code.startsWith("db-browser.tree.drop")) {
            return Optional.of(TeradataMenuScriptCommand.DROP);
        }

        return Optional.empty();
    }
}
