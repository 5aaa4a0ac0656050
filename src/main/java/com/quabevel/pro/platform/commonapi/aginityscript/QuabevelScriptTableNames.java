/*
 * Computes the four table names a script operation works with: the target, a staging table, a
 * backup and a new-and-updated table, each with the SQL path used to reference it. Both factories
 * take the user-input quoter and the resolved parent names from the service and pass the names to
 * build, which attaches the paths. With temporary tables, the staging and new-and-updated names
 * start from the platform's temporary table name and get an unprefixed path. The target and backup
 * are always placed under the schema-like prefix. The unique variant differs only in sending each
 * derived name through a generator with a length limit.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
@SuppressWarnings({"squid:S1192", "squid:S00100"}) // Sonar issue: duplicated literals, method naming
public class QuabevelScriptTableNames {

    // When true, the stage and newAndUpdated tables are temporary tables and their paths carry no
    // prefix.
    private final boolean useTemporaryTables;

    private final QuabevelScriptTableName target;
    private final QuabevelScriptTableName stage;
    private final QuabevelScriptTableName backup;
    private final QuabevelScriptTableName newAndUpdated;

    @SuppressWarnings("squid:S00107")
    public static <E extends Exception> QuabevelScriptTableNames constructTableNames(
            String name,
            Map<EntityCategory, DbObjectName> parentNames,
            EntityCreator.EntityCreatorService<E> service,
            EntityCategory schemaLikeCategory,
            boolean useTemporaryTables) throws E {

        // Names are treated as user input, so this quoter decides whether an incoming name is
        // already quoted.
        SqlQuoter userInputSqlQuoter = service.getSqlQuoterContainer().getUserInputSqlQuoter();

        // The suffixes here carry their own underscore, unlike the bare suffixes passed to the
        // unique generator below.
        return build(useTemporaryTables,
                DbObjectNameUtil.fromUserInput(name, userInputSqlQuoter),
                useTemporaryTables
                        ? DbObjectNameUtil.fromUserInputAndSuffix(service.getTempTableName(name).getUnquotedName(),
                                "_tmp", userInputSqlQuoter)
                        : DbObjectNameUtil.fromUserInputAndSuffix(name, "_tmp", userInputSqlQuoter),
                DbObjectNameUtil.fromUserInputAndSuffix(name, "_backup", userInputSqlQuoter),
                useTemporaryTables
                        ? DbObjectNameUtil.fromUserInputAndSuffix(service.getTempTableName(name).getUnquotedName(),
                                "_nau", userInputSqlQuoter)
                        : DbObjectNameUtil.fromUserInputAndSuffix(name, "_nau", userInputSqlQuoter),
                schemaLikeCategory,
                service.getNamesByCategory(parentNames));
    }

    // The target name is taken as given; only the stage, backup and newAndUpdated names get the
    // generator's unique tail and are checked against maxTableLength.
    @SuppressWarnings("squid:S00107")
    public static <E extends Exception> QuabevelScriptTableNames constructUniqueTableNames(
            String name,
            int maxTableLength,
            UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator,
            Map<EntityCategory, DbObjectName> parentNames,
            EntityCreator.EntityCreatorService<E> service,
            EntityCategory schemaLikeCategory,
            boolean useTemporaryTables) throws E {

        SqlQuoter userInputSqlQuoter = service.getSqlQuoterContainer().getUserInputSqlQuoter();

        // With the timestamp generator and name orders, the stage becomes orders_tmp followed by
        // an underscore and 17 digits, cut down to maxTableLength; backup and nau follow the same
        // pattern.
        return build(useTemporaryTables,
                DbObjectNameUtil.fromUserInput(name, userInputSqlQuoter),
                useTemporaryTables
                        ? uniqueDbObjectNameGenerator.toUniqueEntityName(
                                service.getTempTableName(name).getUnquotedName(), "tmp", maxTableLength, userInputSqlQuoter)
                        : uniqueDbObjectNameGenerator.toUniqueEntityName(
                                name, "tmp", maxTableLength, userInputSqlQuoter),
                uniqueDbObjectNameGenerator.toUniqueEntityName(
                        name, "backup", maxTableLength, userInputSqlQuoter),
                useTemporaryTables
                        ? uniqueDbObjectNameGenerator.toUniqueEntityName(
                                service.getTempTableName(name).getUnquotedName(), "nau", maxTableLength, userInputSqlQuoter)
                        : uniqueDbObjectNameGenerator.toUniqueEntityName(
                                name, "nau", maxTableLength, userInputSqlQuoter),
                schemaLikeCategory,
                service.getNamesByCategory(parentNames));
    }

    // Looks up the prefix under the given category; a missing entry gives an empty prefix instead
    // of failing.
    public static SqlPathSource toSqlPathSource(
            DbObjectName name, Map<EntityCategory, DbObjectName> parentNames, EntityCategory prefixCategory) {
        DbObjectName schema = parentNames.get(prefixCategory);
        String prefix = schema != null ? schema.getName() : "";
        return SqlPathSource.create(prefix, name.getName());
    }

    // Path with an empty prefix, used for temporary tables.
    public static SqlPathSource toSqlPathSource(DbObjectName name) {
        return SqlPathSource.create("", name.getName());
    }

    // namesByCategory is the map resolved by the service, not the caller's raw parentNames.
    private static QuabevelScriptTableNames build(
            boolean useTemporaryTables,
            DbObjectName targetName,
            DbObjectName stageName,
            DbObjectName backupName,
            DbObjectName newAndUpdateName,
            EntityCategory schemaLikeCategory,
            Map<EntityCategory, DbObjectName> namesByCategory) {

        // Target and backup always get the schema-like prefix; stage and newAndUpdated get it only
        // when temporary tables are not used.
        return QuabevelScriptTableNames.builder()
                .useTemporaryTables(useTemporaryTables)
                .target(new QuabevelScriptTableName(
                        targetName,
                        toSqlPathSource(targetName, namesByCategory, schemaLikeCategory)))
                .stage(new QuabevelScriptTableName(
                        stageName,
                        useTemporaryTables
                                ? toSqlPathSource(stageName)
                                : toSqlPathSource(stageName, namesByCategory, schemaLikeCategory)))
                .backup(new QuabevelScriptTableName(
                        backupName,
                        toSqlPathSource(backupName, namesByCategory, schemaLikeCategory)))
                .newAndUpdated(new QuabevelScriptTableName(
                        newAndUpdateName,
                        useTemporaryTables
                                ? toSqlPathSource(newAndUpdateName)
                                : toSqlPathSource(newAndUpdateName, namesByCategory, schemaLikeCategory)))
                .build();
    }
}
