/*
 * Turns a tree command string and a map from SqlGenerator entities to their child entities into
 * SQL scripts grouped by overrides. The constructor fills a table from each command string to a
 * statement kind plus a generator function. generateSqlScripts first validates the entities
 * against an injected per-command predicate map. For DDL it hands all entities to the platform
 * instance when that instance can generate grouped DDL; otherwise it groups entries by override
 * key and applies the command's function to each entry. Each group becomes one
 * ScriptsWithOverrides, and any failure is logged with its start time and rethrown.
 */
package com.quabevel.pro.dbbrowser.core.service.action.gen;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DeleteSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.GroupedDdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.OverrideKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectDistinctNRowsSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectDuplicatedNRowsSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectNRowsSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.dbbrowser.core.service.Messages;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.model.ErrorSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.util.SqlGeneratorCommandUtil;
import com.google.common.collect.ImmutableList;

import jakarta.inject.Inject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlScriptGenerator {
    private static final Logger log = LoggerFactory.getLogger(SqlScriptGenerator.class);
    private static final String SCRIPT_GENERATION_OPERATION = "Generating SQL script";
    /**
     * Filled only in the constructor and read afterwards; a later put for the same string would
     * replace an earlier one.
     */
    private final Map<String, GenerateSqlCommandInfo> commandsToGenerators = new HashMap<>();

    /**
     * Injected; a command missing from this map is rejected in verifyEntityList before generation,
     * even if commandsToGenerators knows it.
     */
    private final Map<String, Predicate<SqlGenerator>> commandsToGeneratorPredicates;

    @Inject
    public SqlScriptGenerator(Map<String, Predicate<SqlGenerator>> commandsToGeneratorPredicates) {
        this.commandsToGeneratorPredicates = commandsToGeneratorPredicates;

        // OPEN_IN_TAB shares generateSelect with the other select commands but gets
        // SqlKind.OPEN_IN_TAB, which generateSelect passes on to the entity.
        SqlGenerationCommand.selectCommands()
                .forEach(selectCommand -> commandsToGenerators.put(
                        selectCommand,
                        new GenerateSqlCommandInfo(
                                SqlGenerationCommand.OPEN_IN_TAB.getCommand().equals(selectCommand)
                                        ? SqlKind.OPEN_IN_TAB
                                        : SqlKind.SELECT,
                                SqlScriptGenerator::generateSelect)));
        SqlGenerationCommand.insertCommands()
                .forEach(insertCommand -> commandsToGenerators.put(
                        insertCommand,
                        new GenerateSqlCommandInfo(SqlKind.INSERT, SqlScriptGenerator::generateInsert)));
        SqlGenerationCommand.updateCommands()
                .forEach(updateCommand -> commandsToGenerators.put(
                        updateCommand,
                        new GenerateSqlCommandInfo(SqlKind.UPDATE, SqlScriptGenerator::generateUpdate)));
        SqlGenerationCommand.deleteCommands()
                .forEach(deleteCommand -> commandsToGenerators.put(
                        deleteCommand,
                        new GenerateSqlCommandInfo(SqlKind.DELETE, SqlScriptGenerator::generateDelete)));
        SqlGenerationCommand.ddlCommands()
                .forEach(ddlCommand -> commandsToGenerators.put(
                        ddlCommand,
                        new GenerateSqlCommandInfo(SqlKind.CREATE, SqlScriptGenerator::generateCreate)));
        SqlGenerationCommand.renameCommands()
                .forEach(renameCommand -> commandsToGenerators.put(
                        renameCommand,
                        new GenerateSqlCommandInfo(SqlKind.RENAME, SqlScriptGenerator::generateRename)));
        SqlGenerationCommand.dropCommands()
                .forEach(dropCommand -> commandsToGenerators.put(
                        dropCommand,
                        new GenerateSqlCommandInfo(SqlKind.DROP, SqlScriptGenerator::generateDrop)));
        // The three data review commands are in no group list above, so each is registered here,
        // all with SELECT_TO_EXECUTE and a dedicated generator.
        commandsToGenerators.put(
                SqlGenerationCommand.SELECT_TOP_100_TO_NEW_TAB.getCommand(),
                new GenerateSqlCommandInfo(SqlKind.SELECT_TO_EXECUTE, SqlScriptGenerator::generateDataReviewSelect));
        commandsToGenerators.put(
                SqlGenerationCommand.SELECT_DISTINCT_TOP_100_TO_NEW_TAB.getCommand(),
                new GenerateSqlCommandInfo(
                        SqlKind.SELECT_TO_EXECUTE,
                        SqlScriptGenerator::generateDataReviewDistinctSelect));
        commandsToGenerators.put(
                SqlGenerationCommand.SELECT_DUPLICATES_TO_NEW_TAB.getCommand(),
                new GenerateSqlCommandInfo(
                        SqlKind.SELECT_TO_EXECUTE,
                        SqlScriptGenerator::generateDataReviewFindDuplicates));
    }

    public List<ScriptsWithOverrides> generateSqlScripts(
            String command,
            Map<SqlGenerator, List<ModelEntity>> byParent,
            CommonPlatformInstance platformInstance) {

        // Captured so that logException can report the time spent if generation fails.
        var start = ZonedDateTime.now();
        try {
            // Validation runs first, so an unsupported entity or a DDL entity with errors throws
            // before any script is built.
            verifyEntityList(byParent, command);

            // Only when the utility reports a new-tab command are entries split by their
            // overrides; for every other command all entries fall into the single
            // OverrideKey.EMPTY group.
            boolean groupByOverrides = SqlGeneratorCommandUtil.isNewTabCommand(command);
            // When the platform instance implements GroupedDdlSqlGenerator, it builds all DDL from
            // the generator keys in one call; the child lists in byParent are not passed and the
            // per-entry loop is skipped.
            if (SqlGenerationCommand.ddlCommands().contains(command)
                    && platformInstance instanceof GroupedDdlSqlGenerator groupedDdlGenerator) {
                return groupedDdlGenerator.generateDdl(byParent.keySet(), groupByOverrides);
            }

            List<ScriptsWithOverrides> scriptsWithOverrides = new ArrayList<>();
            // Throws IllegalArgumentException for a command that passed the predicate lookup but
            // has no entry in the table.
            GenerateSqlCommandInfo commandInfo = Optional.ofNullable(commandsToGenerators.get(command))
                    .orElseThrow(commandNotRecognizedException(command));

            // LinkedHashMap keeps groups in the order their first entry appears in byParent.
            // Example: entries A, B and C whose OverrideKeys are o1, o2 and o1 give o1:[A, C] then
            // o2:[B] for a new-tab command, and one group EMPTY:[A, B, C] otherwise.
            var byOverrides = byParent.entrySet().stream().collect(Collectors
                    .groupingBy(pair -> groupByOverrides
                                    ? new OverrideKey(pair.getKey().getOverrides())
                                    : OverrideKey.EMPTY,
                            LinkedHashMap::new,
                            Collectors.toList()));
            byOverrides.forEach((overrides, entityEntries) -> {
                List<ExecutableSqlScript> scripts = new ArrayList<>();
                entityEntries.forEach(entityEntry -> {
                    GenerateSqlRequest generateSqlRequest =
                            new GenerateSqlRequest(
                                    entityEntry.getKey(),
                                    entityEntry.getValue(),
                                    platformInstance,
                                    commandInfo.sqlkind()
                            );

                    // One script per entry, appended in entry order, so scripts line up with the
                    // group's entries.
                    ExecutableSqlScript generatedSql = commandInfo.generator().apply(generateSqlRequest);
                    scripts.add(generatedSql);
                });
                // The entity list and script list are parallel: the i-th generator key produced
                // the i-th script.
                var groupedScriptsWithOverrides = new ScriptsWithOverrides(
                        overrides.getOverrides(),
                        entityEntries.stream().map(Map.Entry::getKey).toList(),
                        scripts.stream().map(ExecutableSqlScript::script).toList());
                // A group is executable only if every script in it is; groups are never empty,
                // since groupingBy creates a group only for an entry.
                groupedScriptsWithOverrides.setExecutable(scripts.stream().allMatch(ExecutableSqlScript::executable));
                scriptsWithOverrides.add(groupedScriptsWithOverrides);
            });
            return scriptsWithOverrides;
        } catch (Exception e) {
            // Logs with the operation name and start time, then rethrows the same exception so
            // callers see the original failure.
            CommonUtils.logException(log, e, SCRIPT_GENERATION_OPERATION, start);
            throw e;
        }
    }

    private void verifyEntityList(
            Map<SqlGenerator, List<ModelEntity>> byParent,
            String command) {

        // An unknown command throws here, before any entity is tested.
        Predicate<SqlGenerator> isApplicableToCommand =
                Optional.ofNullable(commandsToGeneratorPredicates.get(command))
                        .orElseThrow(commandNotRecognizedException(command));

        // Collects the generators the command's predicate rejects; keys come from a map, so toMap
        // cannot meet a duplicate.
        Map<SqlGenerator, List<ModelEntity>> filteredByCommandPredicate = byParent
                .entrySet()
                .stream()
                .filter(entry -> !isApplicableToCommand.test(entry.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        if (!filteredByCommandPredicate.isEmpty()) {
            // Each rejected generator is quoted via toString, so T1 and T2 become "T1" and "T2" in
            // the message listing them.
            List<String> notSupportedEntities =
                    filteredByCommandPredicate
                            .keySet()
                            .stream()
                            .map(e -> String.format("\"%s\"", e.toString()))
                            .collect(Collectors.toList());
            throw new IllegalArgumentException(Messages.commandIsNotSupportedByEntity(command, notSupportedEntities));
        }

        // for ddl commands check there is no errors in entities
        if (SqlGenerationCommand.isDdlCommand(command)) {
            // Checks each generator key and, recursively, its model children, not the child lists
            // held as map values.
            verifyNoErrorsOnGeneratingDdl(byParent.keySet());
        }
    }

    /**
     * Returned as a Supplier so the message is built only when orElseThrow actually throws.
     */
    private static Supplier<IllegalArgumentException> commandNotRecognizedException(String command) {
        return () ->
                new IllegalArgumentException(com.quabevel.pro.platform.commonapi.Messages.getCommandNotRecognizedMessage(command));
    }

    /**
     * The only generator that passes the stored SqlKind to the entity, which is how OPEN_IN_TAB
     * and SELECT produce different scripts; executability comes from the entity's own result.
     */
    private static ExecutableSqlScript generateSelect(
            GenerateSqlRequest generateSqlRequest) {
        return ((SelectSqlGenerator)generateSqlRequest.getModelEntity())
                .generateSelect(generateSqlRequest.getChildren(), generateSqlRequest.sqlKind);
    }

    /**
     * Returns the entity's ExecutableSqlScript unchanged, so the entity decides whether the script
     * is executable.
     */
    private static ExecutableSqlScript generateDataReviewSelect(
            GenerateSqlRequest generateSqlRequest) {
        Object modelEntity = generateSqlRequest.getModelEntity();
        return ((SelectNRowsSqlGenerator) modelEntity).generateSelectNRows(generateSqlRequest.getChildren());
    }

    private static ExecutableSqlScript generateDataReviewDistinctSelect(
            GenerateSqlRequest generateSqlRequest) {
        Object modelEntity = generateSqlRequest.getModelEntity();
        return ((SelectDistinctNRowsSqlGenerator) modelEntity).generateSelectDistinctNRows(generateSqlRequest.getChildren());
    }

    private static ExecutableSqlScript generateDataReviewFindDuplicates(
            GenerateSqlRequest generateSqlRequest) {
        Object modelEntity = generateSqlRequest.getModelEntity();
        return ((SelectDuplicatedNRowsSqlGenerator) modelEntity).generateSelectDuplicatedNRows(generateSqlRequest.getChildren());
    }

    /**
     * Insert, update and delete scripts are wrapped as not executable, so any group holding them
     * is marked not executable.
     */
    private static ExecutableSqlScript generateInsert(
            GenerateSqlRequest generateSqlRequest) {
        Object modelEntity = generateSqlRequest.getModelEntity();
        return new ExecutableSqlScript(((InsertSqlGenerator) modelEntity)
                .generateInsert(generateSqlRequest.getChildren()), false);
    }

    private static ExecutableSqlScript generateUpdate(
            GenerateSqlRequest generateSqlRequest) {
        Object modelEntity = generateSqlRequest.getModelEntity();
        return new ExecutableSqlScript(((UpdateSqlGenerator) modelEntity)
                .generateUpdate(generateSqlRequest.getChildren()), false);
    }

    /**
     * Uses only the entity itself; the children in the request are ignored.
     */
    private static ExecutableSqlScript generateDelete(
            GenerateSqlRequest generateSqlRequest) {
        Object modelEntity = generateSqlRequest.getModelEntity();
        return new ExecutableSqlScript(((DeleteSqlGenerator) modelEntity)
                .generateDelete(), false);
    }

    /**
     * DDL is marked executable; this path is reached only when the platform instance is not a
     * GroupedDdlSqlGenerator.
     */
    private static ExecutableSqlScript generateCreate(
            GenerateSqlRequest generateSqlRequest) {
        Object modelEntity = generateSqlRequest.getModelEntity();
        return new ExecutableSqlScript(((DdlSqlGenerator) modelEntity).generateDdl(), true);
    }

    /**
     * With no children the entity renames itself; otherwise each child is renamed and the entity
     * is not, and the scripts are joined by the platform line separator, e.g. children c1 and c2
     * give "r1" + separator + "r2".
     */
    private static ExecutableSqlScript generateRename(GenerateSqlRequest generateSqlRequest) {
        ImmutableList<ModelEntity> children = generateSqlRequest.getChildren();
        String script = children.isEmpty()
                ? ((RenameSqlGenerator) generateSqlRequest.getModelEntity()).generateRename()
                : children.stream()
                .map(child -> ((RenameSqlGenerator) child).generateRename())
                .collect(Collectors.joining(System.lineSeparator()));
        return new ExecutableSqlScript(script, true);
    }

    /**
     * Same rule as rename: the entity drops itself only when it has no children, otherwise each
     * child's drop is joined by the line separator.
     */
    private static ExecutableSqlScript generateDrop(GenerateSqlRequest generateSqlRequest) {
        ImmutableList<ModelEntity> children = generateSqlRequest.getChildren();
        String script = children.isEmpty()
                ? ((DropSqlGenerator) generateSqlRequest.getModelEntity()).generateDrop()
                : children.stream()
                .map(child -> ((DropSqlGenerator) child).generateDrop())
                .collect(Collectors.joining(System.lineSeparator()));
        return new ExecutableSqlScript(script, true);
    }

    /**
     * Carries one map entry plus the platform instance and kind into a generator function;
     * children are copied into an ImmutableList, which throws NullPointerException on a null
     * child.
     */
    private final static class GenerateSqlRequest {
        private final Object modelEntity;
        private final ImmutableList<ModelEntity> children;
        private final CommonPlatformInstance platformInstance;
        private final SqlKind sqlKind;

        private GenerateSqlRequest(
                Object modelEntity,
                List<ModelEntity> children,
                CommonPlatformInstance platformInstance,
                SqlKind sqlKind) {
            this.modelEntity = modelEntity;
            this.children = ImmutableList.copyOf(children);
            this.platformInstance = platformInstance;
            this.sqlKind = sqlKind;
        }

        public Object getModelEntity() {
            return modelEntity;
        }

        public ImmutableList<ModelEntity> getChildren() {
            return children;
        }

        public CommonPlatformInstance getPlatformInstance() {
            return platformInstance;
        }

        public SqlKind getSqlKind() {
            return sqlKind;
        }
    }

    /**
     * Pairs the kind passed to each request with the function that builds that entry's script.
     */
    private record GenerateSqlCommandInfo(
            SqlKind sqlkind,
            Function<GenerateSqlRequest, ExecutableSqlScript> generator) {
    }

    private static void verifyNoErrorsOnGeneratingDdl(Collection<?> entities) {
        for(Object entity : entities) {
            verifyNoErrorsOnGeneratingDdl(entity);
        }
    }

    /**
     * Depth-first check that throws on the first entity reporting errors, testing a parent before
     * its children; objects that are not ModelEntity are checked only as ErrorSource and not
     * descended into.
     */
    private static void verifyNoErrorsOnGeneratingDdl(Object entity) {
        if((entity instanceof ErrorSource) && ((ErrorSource) entity).hasAnyErrors()) {
            throw new IllegalArgumentException(Messages.ddlCannotBeGeneratedAsEntityHasErrors(entity));
        }
        if(entity instanceof ModelEntity){
            for(ModelEntity child : ((ModelEntity) entity).getChildren().getEntities()) {
                verifyNoErrorsOnGeneratingDdl(child);
            }
        }
    }
}
