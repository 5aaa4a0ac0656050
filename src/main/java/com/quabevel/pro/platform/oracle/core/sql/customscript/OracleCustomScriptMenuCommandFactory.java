/*
 * Maps a menu command code string to the matching OracleCustomScriptMenuCommand constant, or to an
 * empty Optional when no known code matches. The class holds only private key constants and one
 * static lookup method, so it keeps no state and is never instantiated. Matching is by prefix: a
 * code equal to a key or extending it resolves to that key's command. The branches are tried in a
 * fixed order, so the first key that matches wins.
 */
package com.quabevel.pro.platform.oracle.core.sql.customscript;

import java.util.Optional;

public final class OracleCustomScriptMenuCommandFactory {

    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private OracleCustomScriptMenuCommandFactory() {
    }

    /**
     * Each key below is the prefix of a tree menu code in the Oracle namespace. Codes are tested
     * against these keys with startsWith, so changing a key's text changes which codes it matches.
     */
    private static final String COMMAND_BEGIN_INSTALL_APPLICATION =
            "db-browser.tree.oracle.application-root-begin-install-application";

    private static final String COMMAND_END_INSTALL_APPLICATION =
            "db-browser.tree.oracle.application-end-install-application";

    private static final String COMMAND_APPLICATION_BEGIN_PATCH =
            "db-browser.tree.oracle.application-begin-patch";

    private static final String COMMAND_APPLICATION_END_PATCH =
            "db-browser.tree.oracle.application-end-patch";

    private static final String COMMAND_APPLICATION_BEGIN_UPGRADE =
            "db-browser.tree.oracle.application-begin-upgrade";

    private static final String COMMAND_APPLICATION_END_UPGRADE =
            "db-browser.tree.oracle.application-end-upgrade";

    private static final String COMMAND_APPLICATION_SYNC =
            "db-browser.tree.oracle.application-sync";

    private static final String COMMAND_APPLICATION_VERSION_SET_COMPATIBILITY_VERSION =
            "db-browser.tree.oracle.application-version-set-compatibility-version";

    private static final String COMMAND_APPLICATION_VERSION_SYNC =
            "db-browser.tree.oracle.application-version-sync";

    private static final String COMMAND_APPLICATION_VERSION_PATCH_SYNC =
            "db-browser.tree.oracle.application-version-patch-sync";

    private static final String COMMAND_APPLICATION_STATUS_SYNC_FROM_APPLICATION =
            "db-browser.tree.oracle.application-status-sync-from-application";

    private static final String COMMAND_APPLICATION_STATUS_SYNC_FROM_DATABASE =
            "db-browser.tree.oracle.application-status-sync-from-database";

    private static final String COMMAND_PLUGGABLE_DATABASE_OPEN_READ_WRITE =
            "db-browser.tree.oracle.pluggable-database-open-read-write";

    private static final String COMMAND_DISABLE_CONSTRAINT =
            "db-browser.tree.oracle.disable-constraint";

    private static final String COMMAND_ENABLE_CONSTRAINT =
            "db-browser.tree.oracle.enable-constraint";

    /**
     * The key text reads application-all-sync although the constant name does not, and codes are
     * matched against this text, not the constant's name.
     */
    private static final String COMMAND_APPLICATION_PLUGGABLE_DATABASE_ALL_SYNC =
            "db-browser.tree.oracle.application-pluggable-database-application-all-sync";


    private static final String COMMAND_APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUSES_ALL_SYNC =
            "db-browser.tree.oracle.application-pluggable-database-application-statuses-all-sync";


    /**
     * Tests the code against each key in turn with startsWith and returns the first hit wrapped in
     * an Optional. For example, db-browser.tree.oracle.application-sync followed by any suffix
     * skips the six install, patch and upgrade branches and yields APPLICATION_SYNC. A null code
     * throws NullPointerException at the first startsWith, and an empty or unknown code falls
     * through every branch to an empty Optional.
     */
    public static Optional<OracleCustomScriptMenuCommand> getOracleCustomScriptMenuCommand(String code) {
        OracleCustomScriptMenuCommand command;
        // Order matters when one key is a prefix of another: the earlier branch would take every
        // code of the later one, so a key that extends an existing key must be tested above it.
        if (code.startsWith(COMMAND_BEGIN_INSTALL_APPLICATION)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_ROOT_BEGIN_INSTALL_APPLICATION;
        } else if (code.startsWith(COMMAND_END_INSTALL_APPLICATION)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_ROOT_END_INSTALL_APPLICATION;
        } else if (code.startsWith(COMMAND_APPLICATION_BEGIN_PATCH)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_BEGIN_PATCH;
        } else if (code.startsWith(COMMAND_APPLICATION_END_PATCH)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_END_PATCH;
        } else if (code.startsWith(COMMAND_APPLICATION_BEGIN_UPGRADE)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_BEGIN_UPGRADE;
        } else if (code.startsWith(COMMAND_APPLICATION_END_UPGRADE)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_END_UPGRADE;
        } else if (code.startsWith(COMMAND_APPLICATION_SYNC)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_SYNC;
        } else if (code.startsWith(COMMAND_APPLICATION_VERSION_SET_COMPATIBILITY_VERSION)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_VERSION_SET_COMPATIBILITY;
        } else if (code.startsWith(COMMAND_APPLICATION_VERSION_SYNC)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_VERSION_SYNC;
        } else if (code.startsWith(COMMAND_APPLICATION_VERSION_PATCH_SYNC)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_VERSION_PATCH_SYNC;
        } else if (code.startsWith(COMMAND_APPLICATION_STATUS_SYNC_FROM_APPLICATION)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_APPLICATION_STATUS_SYNC;
        } else if (code.startsWith(COMMAND_APPLICATION_STATUS_SYNC_FROM_DATABASE)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUS_SYNC;
        } else if (code.startsWith(COMMAND_APPLICATION_PLUGGABLE_DATABASE_ALL_SYNC)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_PLUGGABLE_DATABASE_ALL_SYNC;
        } else if (code.startsWith(COMMAND_APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUSES_ALL_SYNC)) {
            command = OracleCustomScriptMenuCommand.APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUSES_ALL_SYNC;
        } else if (code.startsWith(COMMAND_PLUGGABLE_DATABASE_OPEN_READ_WRITE)) {
            command = OracleCustomScriptMenuCommand.DATABASE_OPEN_READ_WRITE;
        } else if (code.startsWith("db-browser.tree.rename")) {
            command = OracleCustomScriptMenuCommand.RENAME;
        } else if (code.startsWith("db-browser.tree.drop")) {
            command = OracleCustomScriptMenuCommand.DROP;
        } else if (code.startsWith(COMMAND_ENABLE_CONSTRAINT)) {
            command = OracleCustomScriptMenuCommand.ENABLE_CONSTRAINT;
        } else if (code.startsWith(COMMAND_DISABLE_CONSTRAINT)) {
            command = OracleCustomScriptMenuCommand.DISABLE_CONSTRAINT;
        } else {
            return Optional.empty();
        }
        return Optional.of(command);
    }
}
