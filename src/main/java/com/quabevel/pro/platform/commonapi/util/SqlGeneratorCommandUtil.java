/*
 * Classifies command ids by their suffix to decide whether generated SQL goes to the clipboard,
 * the current tab or a new tab.
 */
package com.quabevel.pro.platform.commonapi.util;

public final class SqlGeneratorCommandUtil {
    public static final String COMMAND_RENAME = "db-browser.tree.rename";
    public static final String COMMAND_DROP = "db-browser.tree.drop";
    public static final String TO_CLIPBOARD = "-to-clipboard";
    public static final String TO_CURRENT_TAB = "-to-current-tab";
    public static final String TO_NEW_TAB = "-to-new-tab";
    public static final String OPEN_IN_TAB = "db-browser.tree.open-in-tab";

    private SqlGeneratorCommandUtil() {
    }

    public static boolean isToClipboardCommand(String command) {
        return command.endsWith(TO_CLIPBOARD);
    }

    public static boolean isNewTabCommand(String command) {
        // OPEN_IN_TAB has none of the suffixes but is still treated as a new-tab command.
        return command.endsWith(TO_NEW_TAB) || OPEN_IN_TAB.equals(command);
    }

    public static boolean isToCurrentTabCommand(String command) {
        return command.endsWith(TO_CURRENT_TAB);
    }
}
