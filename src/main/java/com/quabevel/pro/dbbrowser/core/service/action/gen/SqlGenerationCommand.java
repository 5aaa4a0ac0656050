/*
 * Enumerates the tree actions that generate SQL, each bound to a command string, and offers static
 * groupings and lookups over those strings. Callers work with the strings rather than the
 * constants: the group methods map constants to their strings, and the predicates test whether a
 * given string is in a group. Each group method except ddlCommands builds a new list on every
 * call, while ddlCommands returns one shared unmodifiable list.
 */
package com.quabevel.pro.dbbrowser.core.service.action.gen;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public enum SqlGenerationCommand {

    SELECT_TO_CLIPBOARD("db-browser.tree.select-to-clipboard"),
    SELECT_TO_CURRENT_TAB("db-browser.tree.select-to-current-tab"),
    SELECT_TO_NEW_TAB("db-browser.tree.select-to-new-tab"),
    /**
     * OPEN_IN_TAB is in selectCommands and also in COMMANDS_TO_EXECUTE, so it is both a select
     * command and an executed one.
     */
    OPEN_IN_TAB("db-browser.tree.open-in-tab"),

    /**
     * These three make up dataReviewCommands and belong to no other group list.
     */
    SELECT_TOP_100_TO_NEW_TAB("db-browser.tree.select-top-100-to-new-tab"),
    SELECT_DISTINCT_TOP_100_TO_NEW_TAB("db-browser.tree.select-distinct-top-100-to-new-tab"),
    SELECT_DUPLICATES_TO_NEW_TAB("db-browser.tree.find-duplicate-records-to-new-tab"),

    INSERT_TO_CLIPBOARD("db-browser.tree.insert-to-clipboard"),
    INSERT_TO_CURRENT_TAB("db-browser.tree.insert-to-current-tab"),
    INSERT_TO_NEW_TAB("db-browser.tree.insert-to-new-tab"),

    UPDATE_TO_CLIPBOARD("db-browser.tree.update-to-clipboard"),
    UPDATE_TO_CURRENT_TAB("db-browser.tree.update-to-current-tab"),
    UPDATE_TO_NEW_TAB("db-browser.tree.update-to-new-tab"),

    DELETE_TO_CLIPBOARD("db-browser.tree.delete-to-clipboard"),
    DELETE_TO_CURRENT_TAB("db-browser.tree.delete-to-current-tab"),
    DELETE_TO_NEW_TAB("db-browser.tree.delete-to-new-tab"),

    GENERATE_DDL_TO_CLIPBOARD("db-browser.tree.generate-ddl-to-clipboard"),
    GENERATE_DDL_TO_CURRENT_TAB("db-browser.tree.generate-ddl-to-current-tab"),
    GENERATE_DDL_TO_NEW_TAB("db-browser.tree.generate-ddl-to-new-tab"),

    RENAME_TO_CLIPBOARD("db-browser.tree.rename-to-clipboard"),
    RENAME_TO_CURRENT_TAB("db-browser.tree.rename-to-current-tab"),
    RENAME_TO_NEW_TAB("db-browser.tree.rename-to-new-tab"),

    DROP_TO_CLIPBOARD("db-browser.tree.drop-to-clipboard"),
    DROP_TO_CURRENT_TAB("db-browser.tree.drop-to-current-tab"),
    DROP_TO_NEW_TAB("db-browser.tree.drop-to-new-tab");

    /**
     * Commands whose generated SQL is run rather than only shown. It holds the three data review
     * commands plus OPEN_IN_TAB, so it is one entry larger than dataReviewCommands.
     */
    private static final List<String> COMMANDS_TO_EXECUTE =
            List.of(SELECT_DISTINCT_TOP_100_TO_NEW_TAB.getCommand(),
                    SELECT_TOP_100_TO_NEW_TAB.getCommand(),
                    SELECT_DUPLICATES_TO_NEW_TAB.getCommand(),
                    OPEN_IN_TAB.getCommand());

    /**
     * Built once and returned as is by ddlCommands; because it comes from List.of, callers cannot
     * modify it.
     */
    private static final List<String> DDL_COMMANDS =
            List.of(GENERATE_DDL_TO_CLIPBOARD.getCommand(),
                    GENERATE_DDL_TO_CURRENT_TAB.getCommand(),
                    GENERATE_DDL_TO_NEW_TAB.getCommand());

    /**
     * Compares case-insensitively, unlike the other lookups, so "DB-BROWSER.TREE.OPEN-IN-TAB" is
     * supported; a null command gives false because equalsIgnoreCase returns false for null.
     */
    public static boolean isSupported(@Nullable String command) {
        return Arrays.stream(values()).anyMatch(v -> v.command.equalsIgnoreCase(command));
    }

    public static List<String> selectCommands() {
        return Stream.of(SELECT_TO_CLIPBOARD, SELECT_TO_CURRENT_TAB, SELECT_TO_NEW_TAB, OPEN_IN_TAB)
                .map(SqlGenerationCommand::getCommand)
                .collect(Collectors.toList());
    }

    public static List<String> insertCommands() {
        return Stream.of(INSERT_TO_CLIPBOARD, INSERT_TO_CURRENT_TAB, INSERT_TO_NEW_TAB)
                .map(SqlGenerationCommand::getCommand)
                .collect(Collectors.toList());
    }

    public static List<String> updateCommands() {
        return Stream.of(UPDATE_TO_CLIPBOARD, UPDATE_TO_CURRENT_TAB, UPDATE_TO_NEW_TAB)
                .map(SqlGenerationCommand::getCommand)
                .collect(Collectors.toList());
    }

    public static List<String> deleteCommands() {
        return Stream.of(DELETE_TO_CLIPBOARD, DELETE_TO_CURRENT_TAB, DELETE_TO_NEW_TAB)
                .map(SqlGenerationCommand::getCommand)
                .collect(Collectors.toList());
    }

    public static List<String> ddlCommands() {
        return DDL_COMMANDS;
    }

    public static List<String> renameCommands() {
        return Stream.of(RENAME_TO_CLIPBOARD, RENAME_TO_CURRENT_TAB, RENAME_TO_NEW_TAB)
                .map(SqlGenerationCommand::getCommand)
                .collect(Collectors.toList());
    }

    public static List<String> dropCommands() {
        return Stream.of(DROP_TO_CLIPBOARD, DROP_TO_CURRENT_TAB, DROP_TO_NEW_TAB)
                .map(SqlGenerationCommand::getCommand)
                .collect(Collectors.toList());
    }

    public static List<String> dataReviewCommands() {
        return Stream.of(SELECT_DISTINCT_TOP_100_TO_NEW_TAB, SELECT_TOP_100_TO_NEW_TAB, SELECT_DUPLICATES_TO_NEW_TAB)
                .map(SqlGenerationCommand::getCommand)
                .collect(Collectors.toList());
    }

    /**
     * Exact, case-sensitive match, and the command must be non-null, since a List.of list throws
     * NullPointerException on contains(null).
     */
    public static boolean isCommandToExecute(String command) {
        return COMMANDS_TO_EXECUTE.contains(command);
    }

    /**
     * Same exact match and non-null rule as isCommandToExecute, over the three DDL strings.
     */
    public static boolean isDdlCommand(String command) {
        return DDL_COMMANDS.contains(command);
    }

    /**
     * Returns false only for the rename and drop strings; every other string, unknown ones
     * included, gives true. It builds both group lists on each call.
     */
    public static boolean loadNotLoadedEntities(String command) {
        return !(renameCommands().contains(command) || dropCommands().contains(command));
    }

    private final String command;

    @ConstructorProperties("command")
    SqlGenerationCommand(final String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
