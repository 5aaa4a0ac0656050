/*
 * Turns a menu command code plus a list of selected tree objects into SQL scripts for Oracle
 * application containers and for schema objects. generateCustomScripts resolves the code to an
 * OracleCustomScriptMenuCommand and routes it to one private generator per command group. Each
 * generator walks the FQN list in order and wraps every statement in a GeneratedSqlScript whose
 * overrides map names the database, and for schema objects the schema, that the script runs in.
 * Application statements come from string templates held here, while rename, drop and constraint
 * statements are appended to a StringBuilder by OracleMenuSqlGenerator. Only renames may merge
 * several objects into one script, one per schema.
 */
package com.quabevel.pro.platform.oracle.core.sql.customscript;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.action.GeneratedSqlScript;
import com.quabevel.pro.platform.api.infrastructure.reader.Messages;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.action.ScriptWithOverrides;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.OracleMenuSqlGenerator;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * Keeps no state between calls besides the final constructor argument; all templates are static
 * constants.
 */
public class OracleCustomMenuScriptGenerator {

    /**
     * $AppName and $AppVersion stay in the text as literal tokens that nothing in this class
     * fills, so these two templates have no %s slot and take no application name from the FQN.
     */
    private static final String QUERY_BEGIN_INSTALL_APPLICATION
            = "ALTER PLUGGABLE DATABASE APPLICATION $AppName BEGIN INSTALL '$AppVersion';";
    private static final String QUERY_END_INSTALL_APPLICATION
            = "ALTER PLUGGABLE DATABASE APPLICATION $AppName END INSTALL;";

    /* Applications */
    private static final String QUERY_APPLICATION_BEGIN_PATCH
            = "ALTER PLUGGABLE DATABASE APPLICATION %s BEGIN PATCH $PatchNumber;";

    /**
     * Patch templates mix two kinds of slot: %s is filled with the application name by
     * String.formatted, while $PatchNumber stays in the text unchanged.
     */
    private static final String QUERY_APPLICATION_END_PATCH = "ALTER PLUGGABLE DATABASE APPLICATION %s END PATCH $PatchNumber;";

    private static final String QUERY_APPLICATION_BEGIN_UPGRADE
            = "ALTER PLUGGABLE DATABASE APPLICATION %s BEGIN UPGRADE TO '$AppVersion';";

    private static final String QUERY_APPLICATION_END_UPGRADE
            = "ALTER PLUGGABLE DATABASE APPLICATION %s END UPGRADE TO '$AppVersion';";

    /**
     * Slots are positional: first the application name, then the version name, in the order
     * generateSetCompatibility passes them.
     */
    private static final String QUERY_SET_COMPATIBILITY 
            = "ALTER PLUGGABLE DATABASE APPLICATION %s SET COMPATIBILITY VERSION '%s';";

    private static final String QUERY_APPLICATION_SYNC
            = "ALTER PLUGGABLE DATABASE APPLICATION %s SYNC;";

    private static final String QUERY_APPLICATION_SYNC_TO_VERSION
            = "ALTER PLUGGABLE DATABASE APPLICATION %s SYNC TO '%s';";

    private static final String QUERY_APPLICATION_SYNC_TO_PATCH
            = "ALTER PLUGGABLE DATABASE APPLICATION %s SYNC TO PATCH %s;";

    /* Database */

    private static final String QUERY_OPEN_READ_WRITE = "ALTER PLUGGABLE DATABASE %s OPEN READ WRITE;";

    /**
     * Names no application or database, so the same text serves every selected object and only the
     * overrides decide where it runs.
     */
    private static final String QUERY_APPLICATION_ALL_SYNC 
            = "ALTER PLUGGABLE DATABASE APPLICATION ALL SYNC;";

    private final UnaryOperator<String> escapeValue;

    @ConstructorProperties("escapeValue")
    public OracleCustomMenuScriptGenerator(final UnaryOperator<String> escapeValue) {
        this.escapeValue = escapeValue;
    }

    /**
     * Generate custom scripts depending on command.
     * 
     * @param commandCode A command code, one of
     * {@link OracleCustomScriptMenuCommand#values()}
     * @param fqns Fully Qualified Name of the objects on which {@code commandCode}
     * should be applied
     * @return Generated scripts with overrides, if the command code is recognized
     */
    public Optional<List<GeneratedSqlScript>> generateCustomScripts(
            final String commandCode,
            final List<DbObjectFqn> fqns
    ) {
        // An unrecognised code leaves the Optional empty and no generator runs; a recognised one
        // yields a list, empty when fqns is empty. The switch expression has no default, so a new
        // enum constant does not compile until it gets a case here.
        return OracleCustomScriptMenuCommandFactory.getOracleCustomScriptMenuCommand(commandCode)
                .map(command -> switch (command) {
            case APPLICATION_ROOT_BEGIN_INSTALL_APPLICATION,
            APPLICATION_ROOT_END_INSTALL_APPLICATION ->
                generateInstallApplication(command, fqns);
            case APPLICATION_BEGIN_PATCH, APPLICATION_END_PATCH ->
                generatePatch(command, fqns);
            case APPLICATION_BEGIN_UPGRADE, APPLICATION_END_UPGRADE ->
                generateUpgrade(command, fqns);
            case APPLICATION_SYNC ->
                generateApplicationSyncFromApplication(fqns);
            case APPLICATION_VERSION_SET_COMPATIBILITY ->
                generateSetCompatibility(fqns);
            case APPLICATION_VERSION_SYNC ->
                generateApplicationSyncToVersion(fqns);
            case APPLICATION_VERSION_PATCH_SYNC ->
                generateApplicationSyncToPatch(fqns);
            // These two cases give the selected object and its parent opposite roles; see each
            // generator for which side is the application and which the target database.
            case APPLICATION_APPLICATION_STATUS_SYNC ->
                generateApplicationSyncFromInDatabaseStatusInApplication(fqns);
            case APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUS_SYNC ->
                generateApplicationSyncFromApplicationStatusInDatabase(fqns);
            case APPLICATION_PLUGGABLE_DATABASE_ALL_SYNC,
            APPLICATION_PLUGGABLE_DATABASE_APPLICATION_STATUSES_ALL_SYNC ->
                generateApplicationAllSync(fqns);
            case DATABASE_OPEN_READ_WRITE ->
                generateOpenReadWrite(fqns);
            case RENAME ->
                generateRename(fqns);
            case DROP ->
                generateDrop(fqns);
            case ENABLE_CONSTRAINT, DISABLE_CONSTRAINT ->
                generateEnableConstraints(command, fqns);
        });
    }

    private List<GeneratedSqlScript> generateInstallApplication(
            final OracleCustomScriptMenuCommand command, 
            final List<DbObjectFqn> fqns
    ) {
        // Each FQN needs an application root ancestor, whose name becomes the database override;
        // any command other than BEGIN_INSTALL gets the END template.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATION_ROOTS),
                        command == OracleCustomScriptMenuCommand.APPLICATION_ROOT_BEGIN_INSTALL_APPLICATION
                                ? QUERY_BEGIN_INSTALL_APPLICATION 
                                : QUERY_END_INSTALL_APPLICATION
                )).toList();
    }

    private List<GeneratedSqlScript> generatePatch(
            final OracleCustomScriptMenuCommand command, 
            final List<DbObjectFqn> fqns
    ) {
        // Example: BEGIN_PATCH on an FQN with application root R and application A yields "ALTER
        // PLUGGABLE DATABASE APPLICATION A BEGIN PATCH $PatchNumber;" run against R, where A is
        // how that DbObjectName prints through %s.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATION_ROOTS),
                        (command == OracleCustomScriptMenuCommand.APPLICATION_BEGIN_PATCH
                                ? QUERY_APPLICATION_BEGIN_PATCH
                                : QUERY_APPLICATION_END_PATCH)
                                .formatted(fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATIONS))
                )).toList();
    }

    private List<GeneratedSqlScript> generateUpgrade(
            final OracleCustomScriptMenuCommand command, 
            final List<DbObjectFqn> fqns
    ) {
        // Same shape as generatePatch; the upgrade target stays the literal $AppVersion token
        // inside quotes.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATION_ROOTS),
                        (command == OracleCustomScriptMenuCommand.APPLICATION_BEGIN_UPGRADE
                                ? QUERY_APPLICATION_BEGIN_UPGRADE
                                : QUERY_APPLICATION_END_UPGRADE)
                                .formatted(fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATIONS))
                )).toList();
    }

    private List<GeneratedSqlScript> generateSetCompatibility(
            final List<DbObjectFqn> fqns
    ) {
        // Needs application root, application and version ancestors in the FQN; the version name
        // fills the quoted COMPATIBILITY VERSION slot.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATION_ROOTS),
                        QUERY_SET_COMPATIBILITY.formatted(
                                fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATIONS), 
                                fqn.getObjectNameOrThrow(OracleEntityCategories.VERSIONS)
                        ))
        ).toList();
    }

    private List<GeneratedSqlScript> generateApplicationSyncToVersion(
            final List<DbObjectFqn> fqns
    ) {
        // Here the selected object is the version itself: its parent's name fills the application
        // slot and its own name the quoted version, while the database override still comes from
        // the application-root category.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATION_ROOTS),
                        QUERY_APPLICATION_SYNC_TO_VERSION.formatted(
                                fqn.getParentObjectNameOrThrow(),
                                fqn.getObjectNameOrThrow()
                        ))
        ).toList();
    }

    private List<GeneratedSqlScript> generateApplicationSyncToPatch(
            final List<DbObjectFqn> fqns
    ) {
        // Same layout as the version sync, but the object's own name becomes the unquoted PATCH
        // value.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(OracleEntityCategories.APPLICATION_ROOTS),
                        QUERY_APPLICATION_SYNC_TO_PATCH.formatted(
                                fqn.getParentObjectNameOrThrow(),
                                fqn.getObjectNameOrThrow()
                        ))
        ).toList();
    }

    private List<GeneratedSqlScript> generateApplicationSyncFromApplication(
            final List<DbObjectFqn> fqns
    ) {
        // The selected object is the application and its parent is the database the SYNC runs in,
        // so the override is the parent's name rather than an application-root lookup.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getParentObjectNameOrThrow(),
                        QUERY_APPLICATION_SYNC.formatted(
                                fqn.getObjectNameOrThrow()) // APPLICATION
                )).toList();
    }

    private List<GeneratedSqlScript> generateApplicationSyncFromInDatabaseStatusInApplication(
            final List<DbObjectFqn> fqns
    ) {
        // Roles are swapped: the selected object names the database to run in and its parent
        // supplies the application to sync.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(),
                        QUERY_APPLICATION_SYNC.formatted(
                                fqn.getParentObjectNameOrThrow()) // APPLICATION
                )).toList();
    }

    private List<GeneratedSqlScript> generateApplicationSyncFromApplicationStatusInDatabase(
            final List<DbObjectFqn> fqns
    ) {
        // Same mapping as generateApplicationSyncFromApplication: the parent is the target
        // database and the object is the application.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getParentObjectNameOrThrow(),
                        QUERY_APPLICATION_SYNC.formatted(
                                fqn.getObjectNameOrThrow()) // APPLICATION
                )).toList();
    }

    private List<GeneratedSqlScript> generateApplicationAllSync(
            final List<DbObjectFqn> fqns
    ) {
        // Each selected object's own name becomes the database override; with several selections
        // the same ALL SYNC text is emitted once per object.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(),
                        QUERY_APPLICATION_ALL_SYNC
                )).toList();
    }

    private List<GeneratedSqlScript> generateOpenReadWrite(
            final List<DbObjectFqn> fqns
    ) {
        // The database name is read twice, once for the override and once for the statement, so
        // both name the same pluggable database.
        return fqns.stream().map(fqn -> 
                getDbScript(
                        fqn.getObjectNameOrThrow(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES),
                        QUERY_OPEN_READ_WRITE.formatted(
                                fqn.getObjectNameOrThrow(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES))
                )).toList();
    }

    /**
     * @see #isUseSchemaRequiredForRenaming(List) 
     * @see #getFqnWithOwner(DbObjectFqn) 
     */
    private List<GeneratedSqlScript> generateRename(final List<DbObjectFqn> fqns) {
        // If even one object needs the current schema set, every object is grouped by its
        // database-and-schema overrides, and LinkedHashMap keeps groups in first-seen order.
        // Example: view V and table T in S1 plus table U in S2 give two scripts, one for S1
        // holding both renames and one for S2.
        if (isUseSchemaRequiredForRenaming(fqns)) {
            // Generate new script item for each schema individually
            return fqns.stream()
                    .collect(Collectors.groupingBy(OracleCustomMenuScriptGenerator::getSchemaOverrides,
                            LinkedHashMap::new, Collectors.toList()))
                    .entrySet().stream()
                    .map(entry -> getScript(entry.getKey(), getSchemaRenamesWithUseSchema(entry.getValue())))
                    .toList();
        }

        // One builder serves all objects; clearing it at the start of each element keeps one
        // object's statement out of the next script.
        final StringBuilder sb = new StringBuilder();
        
        // Generate new script item for each included object individually
        return fqns
                .stream()
                .map(fqn -> {
                    sb.setLength(0);
                    generateRename(fqn, sb);                                    
                    return getScript(getSchemaOverrides(fqn), sb.toString());
                }).toList();
    }

    private List<GeneratedSqlScript> generateDrop(final List<DbObjectFqn> fqns) {
        final StringBuilder sb = new StringBuilder();
        
        return fqns
                .stream()
                .map(fqn -> {
                    sb.setLength(0);
                    generateDrop(fqn, sb);
                    // Each object gets its own script with its own database and schema overrides,
                    // in input order.
                    return getScript(getSchemaOverrides(fqn), sb.toString());
                }).toList();
    }
    
    private List<GeneratedSqlScript> generateEnableConstraints(
            final OracleCustomScriptMenuCommand command, 
            final List<DbObjectFqn> fqns
    ) {
        // Same reuse as in the other per-object generators: emptied before each object, its text
        // copied out by toString.
        final StringBuilder sb = new StringBuilder();
        
        return fqns
                .stream()
                .map(fqn -> {
                    sb.setLength(0);
                    generateEnableConstraints(command, fqn, sb);
                    return getScript(getSchemaOverrides(fqn), sb.toString());
                }).toList();
    }

    private String getSchemaRenamesWithUseSchema(final List<DbObjectFqn> fqns) {
        final StringBuilder sb = new StringBuilder();
        
        // The schema comes from the first member of the group, which groupingBy never leaves
        // empty; all members share that schema override, resolved through the owner for
        // REFERENCED_BY entries.
        sb.append("ALTER SESSION SET CURRENT_SCHEMA = %s".formatted(
                getFqnWithOwner(fqns.get(0)).getNameOrThrow(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)))
                .append(';');
        
        for (DbObjectFqn fqn : fqns) {
            // A blank line separates each rename from the statement before it.
            sb.append("\n\n");
            generateRename(fqn, sb);
        }
        
        return sb.toString();
    }

    private static void generateRename(final DbObjectFqn fqn, final StringBuilder sb) {
        // Checks run in order and the first matching category wins; anything not a table,
        // constraint, column or index falls through to a rename given only the object name, with
        // no schema prefix.
        if (fqn.isObject(EntityCategory.ALL_TABLE_CATEGORIES)) {
            OracleMenuSqlGenerator.generateTableRename(fqn, sb);
        } else if (fqn.isObject(EntityCategory.CONSTRAINT_CATEGORIES)) {
            OracleMenuSqlGenerator.generateConstraintRename(fqn, sb);
        } else if (fqn.isObject(EntityCategory.TABLE_COLUMNS)) {
            OracleMenuSqlGenerator.generateColumnRename(fqn, sb);
        } else if (fqn.isObject(EntityCategory.INDEXES)) {
            OracleMenuSqlGenerator.generateIndexRename(fqn, sb);
        } else {
            OracleMenuSqlGenerator.generateRenameWithoutSchemaPrefix(fqn.getObjectNameOrThrow(), sb);
        }
    }

    private static boolean isUseSchemaRequiredForRenaming(final List<DbObjectFqn> fqns) {
        // Renaming these categories requires the current schema to be set first
        return fqns.stream().anyMatch(fqn -> fqn.isObject(
                EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS, EntityCategory.SEQUENCES,
                EntityCategory.SYNONYMS, EntityCategory.LIBRARIES));
    }

    private static void generateDrop(final DbObjectFqn fqn, final StringBuilder sb) {
        // Same first-match order as generateRename; the fallback turns the category into an SQL
        // object keyword, and an exception from categoryToEntityType escapes the stream, so the
        // whole list fails rather than skipping that object.
        if (fqn.isObject(EntityCategory.CONSTRAINT_CATEGORIES)) {
            OracleMenuSqlGenerator.generateConstraintDrop(fqn, sb);
        } else if (fqn.isObject(EntityCategory.TABLE_COLUMNS)) {
            OracleMenuSqlGenerator.generateColumnDrop(fqn, sb);
        } else if (fqn.isObject(EntityCategory.INDEXES)) {
            OracleMenuSqlGenerator.generateIndexDrop(fqn, sb);
        } else {
            OracleMenuSqlGenerator.generateObjectInSchemaDrop(fqn, categoryToEntityType(fqn.getCategoryOrThrow()), sb);
        }
    }

    private static void generateEnableConstraints(
            final OracleCustomScriptMenuCommand command,
            final DbObjectFqn fqn, 
            final StringBuilder sb
    ) {
        // Any command other than ENABLE_CONSTRAINT produces the disable statement;
        // generateCustomScripts reaches this only with ENABLE_CONSTRAINT or DISABLE_CONSTRAINT.
        if (command == OracleCustomScriptMenuCommand.ENABLE_CONSTRAINT) {
            OracleMenuSqlGenerator.generateEnableConstraint(fqn, sb);
        } else {
            // command == DISABLE_CONSTRAINT
            OracleMenuSqlGenerator.generateOracleDisableConstraint(fqn, sb);
        }
    }

    private static GeneratedSqlScript getDbScript(final DbObjectName dbName, final String script) {
        return new GeneratedSqlScript(new ScriptWithOverrides(script, getDbOverrides(dbName)), false);
    }

    private static GeneratedSqlScript getScript(final Map<String, Object> overrides, final String script) {
        return new GeneratedSqlScript(new ScriptWithOverrides(script, overrides), false);
    }

    private static Map<String, Object> getDbOverrides(final DbObjectName dbName) {
        final HashMap<String, Object> result = new HashMap<String, Object>();

        // Database-level scripts name only the database; the next-to-root override gets an empty
        // string instead of a schema name.
        result.put(
                OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                dbName.getName());
        result.put(
                OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                "");

        return result;
    }

    private static Map<String, Object> getSchemaOverrides(final DbObjectFqn fqn) {
        final HashMap<String, Object> result = new HashMap<String, Object>();

        // The database name is read with an OrThrow lookup, while the schema is optional and
        // becomes a null value when the owner has no non-public schema ancestor. These maps are
        // also grouping keys in generateRename, so two objects share a group when both entries are
        // equal.
        result.put(
                OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                fqn.getObjectNameOrThrow(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES).getName());
        result.put(
                OraclePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                getFqnWithOwner(fqn).getObjectName(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)
                        .map(DbObjectName::getName)
                        .orElse(null));

        return result;
    }

    /**
     * For a {@code REFERENCED_BY} FQN returns the owner object's FQN,
     * otherwise returns {@code fqn} itself.
     * 
     * @param fqn FQN of a database object
     * @return Owner object FQN or the input FQN
     */
    public static DbObjectFqn getFqnWithOwner(final DbObjectFqn fqn) {
        // Every schema lookup in this class goes through here, so a REFERENCED_BY entry lands in
        // its owner's schema; the extra object is cast and must be a DbObjectFqn.
        return fqn.isObject(EntityCategory.REFERENCED_BY) ? (DbObjectFqn) fqn.getExtraObjectOrThrow() : fqn;
    }

    /**
     * @param category Category to convert to TYPE
     * @return TYPE for a given {@code category}
     */
    private static String categoryToEntityType(final EntityCategory category) {
        // The first group a category belongs to decides the keyword, and INDEXES alone is matched
        // by identity rather than group membership. Example: a category in VIEW_CATEGORIES returns
        // "VIEW", which generateObjectInSchemaDrop receives as the object type.
        if (category.is(EntityCategory.ALL_TABLE_CATEGORIES)) {
            return "TABLE";
        } else if (category.is(EntityCategory.VIEW_CATEGORIES)) {
            return "VIEW";
        } else if (category.is(EntityCategory.MATERIALIZED_VIEW_CATEGORIES)) {
            return "MATERIALIZED VIEW";
        } else if (category.is(EntityCategory.OPERATOR_CATEGORIES)) {
            return "OPERATOR";
        } else if (category.is(EntityCategory.STORED_PROCEDURE_CATEGORIES)) {
            return "PROCEDURE";
        } else if (category.is(EntityCategory.FUNCTION_CATEGORIES)) {
            return "FUNCTION";
        } else if (category.is(OracleEntityCategories.PACKAGE_CATEGORIES)) {
            return "PACKAGE";
        } else if (category.is(EntityCategory.DATA_TYPE_CATEGORIES)) {
            return "TYPE";
        } else if (category.is(EntityCategory.LIBRARY_CATEGORIES)) {
            return "LIBRARY";
        } else if (category.is(EntityCategory.SEQUENCE_CATEGORIES)) {
            return "SEQUENCE";
        } else if (category.is(OracleEntityCategories.ALL_ORACLE_SYNONYM_CATEGORIES)) {
            return "SYNONYM";
        } else if (category.is(OracleEntityCategories.ALL_DATABASE_LINK_CATEGORIES)) {
            return "DATABASE LINK";
        } else if (category == EntityCategory.INDEXES) {
            return "INDEX";
        }
        // Reached for any category outside every listed group.
        throw new QuabevelRuntimeException(Messages.getCategoryNotSupportedOnGeneratingDdlMessage(category));
    }
}
