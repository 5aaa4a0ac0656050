/*
 * Turns a user command string and a set of database tree nodes into SQL scripts, grouped for
 * output. The constructor fills a command-to-handler map once, and each handler wraps a view-node
 * generator call with a fixed SqlKind and an executable flag. A request first goes to the
 * platform's own custom generator when the platform instance provides one, and uses the map
 * otherwise. The resulting scripts are then either merged into one bundle or, for new-tab
 * commands, split into one bundle per distinct overrides map.
 */
package com.quabevel.pro.dbbrowser.core.service.action.gen;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.pro.platform.api.dbtree.action.GeneratedSqlScript;
import com.quabevel.pro.platform.api.dbtree.menu.ViewNodeScriptGenerator;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.sql.CustomSqlScriptGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.util.SqlGeneratorCommandUtil;
import com.quabevel.pro.platform.core.dbtree.action.ScriptWithOverrides;

import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.quabevel.pro.dbbrowser.core.service.action.gen.SqlGenerationCommand.*;

/**
 * Generates SQL scripts using commands.
 */
public class SqlScriptGeneratorNew {
    /**
     * Keyed by the command string of each SqlGenerationCommand. It is filled only by the
     * constructor, and a second registration under the same string would replace the first.
     */
    private final Map<String, CommandDescriptor> commands = new HashMap<>();

    @Inject
    public SqlScriptGeneratorNew(ViewNodeScriptGenerator viewNodeScriptGenerator) {
        // Each DDL/DML kind is registered under its clipboard, current-tab and new-tab commands.
        // Scripts from these registrations never come out executable.
        putNonExecutableGenerator(viewNodeScriptGenerator::generateSelectScript, SqlKind.SELECT,
                SELECT_TO_CLIPBOARD, SELECT_TO_CURRENT_TAB, SELECT_TO_NEW_TAB);
        putNonExecutableGenerator(viewNodeScriptGenerator::generateInsertScript, SqlKind.INSERT,
                INSERT_TO_CLIPBOARD, INSERT_TO_CURRENT_TAB, INSERT_TO_NEW_TAB);
        putNonExecutableGenerator(viewNodeScriptGenerator::generateUpdateScript, SqlKind.UPDATE,
                UPDATE_TO_CLIPBOARD, UPDATE_TO_CURRENT_TAB, UPDATE_TO_NEW_TAB);
        putNonExecutableGenerator(viewNodeScriptGenerator::generateDeleteScript, SqlKind.DELETE,
                DELETE_TO_CLIPBOARD, DELETE_TO_CURRENT_TAB, DELETE_TO_NEW_TAB);
        putNonExecutableGenerator(viewNodeScriptGenerator::generateCreateScript, SqlKind.CREATE,
                GENERATE_DDL_TO_CLIPBOARD, GENERATE_DDL_TO_CURRENT_TAB, GENERATE_DDL_TO_NEW_TAB);
        putNonExecutableGenerator(viewNodeScriptGenerator::generateRenameScript, SqlKind.RENAME,
                RENAME_TO_CLIPBOARD, RENAME_TO_CURRENT_TAB, RENAME_TO_NEW_TAB);
        putNonExecutableGenerator(viewNodeScriptGenerator::generateDropScript, SqlKind.DROP,
                DROP_TO_CLIPBOARD, DROP_TO_CURRENT_TAB, DROP_TO_NEW_TAB);

        // These commands are marked executable, but each produced script is still executable only
        // if the generator itself flagged it so. The select script generator is reused for
        // OPEN_IN_TAB with a different SqlKind.
        putExecutableGenerator(viewNodeScriptGenerator::generateSelectNRows, SqlKind.SELECT_TO_EXECUTE,
                SELECT_TOP_100_TO_NEW_TAB);
        putExecutableGenerator(viewNodeScriptGenerator::generateSelectDistinctNRows, SqlKind.SELECT_TO_EXECUTE,
                SELECT_DISTINCT_TOP_100_TO_NEW_TAB);
        putExecutableGenerator(viewNodeScriptGenerator::generateSelectDuplicatedNRows, SqlKind.SELECT_TO_EXECUTE,
                SELECT_DUPLICATES_TO_NEW_TAB);
        putExecutableGenerator(viewNodeScriptGenerator::generateSelectScript, SqlKind.OPEN_IN_TAB,
                OPEN_IN_TAB);
    }

    /**
     * Generates SQL scripts for selected nodes based on user command. The command could result in a single script
     * or multiple scripts based on custom generator's result and command.
     * @param command user command
     * @param nodeIds nodes to generate scripts for
     * @param platformInstance platform instance
     * @return the list of the generated scripts
     */

    public List<ScriptsWithOverrides> generateSqlScripts(
            String command, List<Long> nodeIds, PlatformInstance platformInstance) {
        // A custom generator receives fully qualified names from the browser tree rather than node
        // ids. If it yields no result, the standard map lookup is used instead, so an unknown
        // command throws only on that fallback path.
        var generatedSqlScriptsWithOverrides =
                platformInstance instanceof CustomSqlScriptGenerator customGenerator
                        ? customGenerator.generateCustomScripts(command,
                                nodeIds.stream()
                                        .map(nodeId ->
                                                platformInstance.getNodeFqn(nodeId, DbTreeType.BROWSER))
                                        .toList())
                        .orElseGet(() -> generateStandardScripts(command, nodeIds, platformInstance))
                        : generateStandardScripts(command, nodeIds, platformInstance);

        if (SqlGeneratorCommandUtil.isNewTabCommand(command)) {
            // New-tab commands give one bundle per distinct overrides map, in first-seen order
            // because of the LinkedHashMap. For example, scripts s1, s2 and s3 with overrides A, B
            // and A give two bundles: A holding s1 and s3, and B holding s2. A bundle is
            // executable only when every script in it is.
            return generatedSqlScriptsWithOverrides.stream()
                    .collect(Collectors.groupingBy(
                            s -> s.scriptWithOverrides().overrides(),
                            LinkedHashMap::new,
                            Collectors.toList()))
                    .entrySet()
                    .stream()
                    .map(entry -> new ScriptsWithOverrides(entry.getKey(), List.of(),
                            entry.getValue().stream()
                                    .map(s -> s.scriptWithOverrides().script())
                                    .toList(),
                            entry.getValue().stream().allMatch(GeneratedSqlScript::executable)))
                    .toList();
        } else {
            // Other commands merge every script into a single bundle with empty overrides, so the
            // overrides of individual scripts are dropped. With no scripts at all, allMatch on the
            // empty stream yields true, and the bundle is marked executable with an empty script
            // list.
            return List.of(new ScriptsWithOverrides(Map.of(), List.of(),
                    generatedSqlScriptsWithOverrides.stream()
                            .map(s -> s.scriptWithOverrides().script())
                            .toList(),
                    generatedSqlScriptsWithOverrides.stream()
                            .allMatch(GeneratedSqlScript::executable)));
        }
    }

    private List<GeneratedSqlScript> generateStandardScripts(String command, List<Long> nodeIds, PlatformInstance platformInstance) {
        var commandDescriptor = commands.get(command);
        // Commands not registered in the constructor are rejected with an IllegalArgumentException
        // that carries the platform's not-recognized message.
        if(commandDescriptor == null) {
            throw new IllegalArgumentException(Messages.getCommandNotRecognizedMessage(command));
        }
        return commandDescriptor.handler.execute(platformInstance, nodeIds);
    }

    /**
     * Takes any number of commands so one generator can serve the clipboard, current-tab and
     * new-tab variants.
     */
    private void putNonExecutableGenerator(DbBrowserExecutableScriptGenerator generator, SqlKind sqlKind,
            SqlGenerationCommand... generationCommands) {
        putGenerator(generator, false, sqlKind, generationCommands);
    }

    private void putExecutableGenerator(DbBrowserExecutableScriptGenerator generator, SqlKind sqlKind,
            SqlGenerationCommand generationCommand) {
        putGenerator(generator, true, sqlKind, generationCommand);
    }

    /**
     * Each command gets its own descriptor, but the handler lambda captures the same generator,
     * SqlKind and flag, so all variants of one kind produce identical scripts.
     */
    private void putGenerator(DbBrowserExecutableScriptGenerator generator, boolean executable, SqlKind sqlKind,
            SqlGenerationCommand... generationCommands) {
        for (SqlGenerationCommand generationCommand : generationCommands) {
            // The handler rewraps each generator result, keeping its script and overrides, and
            // ANDs the registration flag with the script's own executable flag, so false at
            // registration always wins.
            commands.put(generationCommand.getCommand(), new CommandDescriptor(
                    generationCommand.getCommand(), (platformInstance, nodeIds) ->
                        generator.generateScript(platformInstance, nodeIds, sqlKind).stream()
                            .map(e -> new GeneratedSqlScript(
                                    new ScriptWithOverrides(e.executableScript().script(), e.overrides()),
                                    executable && e.executableScript().executable()))
                            .toList()));
        }
    }

    @FunctionalInterface
    private interface CommandHandler {
        /**
         * Takes the platform instance and node ids and returns the per-node scripts built by the
         * lambda in putGenerator.
         */
        List<GeneratedSqlScript> execute(PlatformInstance platformInstance, List<Long> nodeIds);
    }

    /**
     * Pairs the command string with its handler, and the string is the same value used as the map
     * key.
     */
    public record CommandDescriptor(
            String command,
            CommandHandler handler
    ){ }
}
