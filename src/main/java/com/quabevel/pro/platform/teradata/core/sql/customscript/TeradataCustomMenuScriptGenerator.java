/*
 * Turns a tree menu action code and the selected object paths into ready Teradata SQL scripts. The
 * code is mapped to DROP or RENAME. Each command checks every path against its allowed categories
 * and returns empty for the whole batch if any fails; otherwise it returns one script per path, in
 * input order. DROP chooses between index-object, foreign-key, referenced-by and generic
 * constraint or index SQL, using the path's extra object to pick by-name or by-signature forms.
 * Every script carries an override naming the database it should run in, since table names in the
 * SQL are unqualified.
 */
package com.quabevel.pro.platform.teradata.core.sql.customscript;

import com.quabevel.pro.platform.api.dbtree.action.GeneratedSqlScript;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.action.ScriptWithOverrides;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInfo;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataNamelessForeignKeyExtraObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Generator for custom SQL on Teradata via tree menu items.
 */
public final class TeradataCustomMenuScriptGenerator {
    private TeradataCustomMenuScriptGenerator() {
    }

    /**
     * Empty when the code is not a known command or when the command rejects the selection.
     */
    public static Optional<List<GeneratedSqlScript>> generateCustomScripts(String code, List<DbObjectFqn> fqns) {
        return TeradataMenuScriptCommandFactory.getCommand(code)
            .flatMap(command -> switch (command) {
                case DROP -> generateDrop(fqns);
                case RENAME -> generateRename(fqns);
            });
    }

    private static Optional<List<GeneratedSqlScript>> generateDrop(List<DbObjectFqn> fqns) {
        // All-or-nothing: with three selected paths and one unsupported category, the result is
        // empty rather than a two-script list.
        if (!fqns.stream().allMatch(TeradataCustomMenuScriptGenerator::isDroppableHere)) {
            return Optional.empty();
        }

        return Optional.of(fqns.stream()
            .map(TeradataCustomMenuScriptGenerator::dropScript)
            .toList());
    }

    private static boolean isDroppableHere(DbObjectFqn fqn) {
        var category = fqn.getCategoryOrThrow();
        return category.is(
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.UNIQUE_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY,
            EntityCategory.CHECK_CONSTRAINTS,
            EntityCategory.INDEXES)
            || category.is(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES);
    }

    /**
     * Tests run in this order and the first match wins; anything else allowed by isDroppableHere,
     * such as primary, unique or check constraints and indexes, falls to constraintOrIndexDropSql.
     */
    private static GeneratedSqlScript dropScript(DbObjectFqn fqn) {
        var category = fqn.getCategoryOrThrow();
        if (category.is(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES)) {
            return dropIndexObjectScript(fqn);
        }
        if (category.is(EntityCategory.FOREIGN_KEYS)) {
            return script(foreignKeyDropSql(fqn), databaseOverride(fqn));
        }
        if (category.is(EntityCategory.REFERENCED_BY)) {
            return referencedByDropScript(fqn);
        }
        return script(constraintOrIndexDropSql(fqn), databaseOverride(fqn));
    }

    private static GeneratedSqlScript dropIndexObjectScript(DbObjectFqn fqn) {
        // A present extra object is taken as the index object's own path, otherwise the path
        // itself is used; its category then picks join versus hash.
        var indexFqn = resolveIndexObjectFqn(fqn);
        var name = name(indexFqn);
        var sql = indexFqn.getCategoryOrThrow().is(TeradataEntityCategories.TERADATA_JOIN_INDEX_CATEGORIES)
            ? TeradataMenuSqlGenerator.dropJoinIndex(name)
            : TeradataMenuSqlGenerator.dropHashIndex(name);
        return script(sql, databaseOverride(indexFqn));
    }

    private static String foreignKeyDropSql(DbObjectFqn fqn) {
        var extraObject = fqn.getExtraObjectOrThrow();
        // A nameless foreign key is dropped by its signature: local columns, the referenced table
        // path and the referenced columns.
        if (extraObject instanceof TeradataNamelessForeignKeyExtraObject nameless) {
            return TeradataMenuSqlGenerator.dropForeignKeyBySignature(
                parentTable(fqn),
                columns(nameless.getLocalColumns()),
                referencedTablePath(fqn, nameless.getOtherTableFqn()),
                columns(nameless.getOtherColumns()));
        }
        return TeradataMenuSqlGenerator.dropConstraint(parentTable(fqn), name(fqn));
    }

    private static GeneratedSqlScript referencedByDropScript(DbObjectFqn fqn) {
        var extraObject = fqn.getExtraObjectOrThrow();
        // Seen from the referenced table, the roles swap: the child table is the ALTER target and
        // its columns are the other columns, while this table's local columns are the referenced
        // ones. The override uses the child's database because the child is altered.
        if (extraObject instanceof TeradataNamelessForeignKeyExtraObject nameless) {
            var childTableFqn = nameless.getOtherTableFqn();
            var sql = TeradataMenuSqlGenerator.dropForeignKeyBySignature(
                name(childTableFqn),
                columns(nameless.getOtherColumns()),
                referencedTablePath(childTableFqn, fqn.getParentFqnOrThrow()),
                columns(nameless.getLocalColumns()));
            return script(sql, databaseOverride(childTableFqn));
        }

        // For a named constraint the extra object is the child table's path; any other type fails
        // this cast.
        var childTableFqn = (DbObjectFqn) extraObject;
        var sql = TeradataMenuSqlGenerator.dropConstraint(name(childTableFqn), name(fqn));
        return script(sql, databaseOverride(childTableFqn));
    }

    private static String constraintOrIndexDropSql(DbObjectFqn fqn) {
        // A present column list means drop by signature, e.g. columns a, b on table t give DROP
        // INDEX (a, b) ON t; an absent one means drop by name.
        var columnList = fqn.<String>getExtraObject();
        if (columnList.isEmpty()) {
            return fqn.getCategoryOrThrow().is(EntityCategory.INDEXES)
                ? TeradataMenuSqlGenerator.dropIndexByName(parentTable(fqn), name(fqn))
                : TeradataMenuSqlGenerator.dropConstraint(parentTable(fqn), name(fqn));
        }

        return TeradataMenuSqlGenerator.dropIndexBySignature(parentTable(fqn), columnList.get());
    }

    private static Optional<List<GeneratedSqlScript>> generateRename(List<DbObjectFqn> fqns) {
        if (!fqns.stream().allMatch(TeradataCustomMenuScriptGenerator::isPrimaryIndexHere)) {
            return Optional.empty();
        }

        return Optional.of(fqns.stream()
            .map(TeradataCustomMenuScriptGenerator::renameScript)
            .toList());
    }

    private static boolean isPrimaryIndexHere(DbObjectFqn fqn) {
        // The extra object is required because renameScript passes it as the new primary index
        // spec.
        return fqn.getCategoryOrThrow().is(EntityCategory.INDEXES) && fqn.getExtraObject().isPresent();
    }

    private static GeneratedSqlScript renameScript(DbObjectFqn fqn) {
        return script(
            TeradataMenuSqlGenerator.modifyPrimaryIndex(parentTable(fqn), fqn.getExtraObjectOrThrow()),
            databaseOverride(fqn));
    }

    /**
     * Qualifies the referenced table only across databases: a child in db1 referencing db1.t gives
     * t, while referencing db2.t gives db2.t.
     */
    private static String referencedTablePath(DbObjectFqn childFqn, DbObjectFqn referencedTableFqn) {
        var childDatabase = childFqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES);
        var referencedDatabase = referencedTableFqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES);
        var referencedTable = referencedTableFqn.getObjectNameOrThrow();

        return childDatabase.equals(referencedDatabase)
            ? referencedTable.getName()
            : "%s.%s".formatted(referencedDatabase.getName(), referencedTable.getName());
    }

    /**
     * Joins names with comma and space, so [a, b] gives a, b and an empty list gives an empty
     * string.
     */
    private static String columns(List<DbObjectName> columns) {
        return columns.stream()
            .map(DbObjectName::getName)
            .collect(Collectors.joining(", "));
    }

    private static String parentTable(DbObjectFqn fqn) {
        return fqn.getParentObjectNameOrThrow().getName();
    }

    private static String name(DbObjectFqn fqn) {
        return fqn.getObjectNameOrThrow().getName();
    }

    private static DbObjectFqn resolveIndexObjectFqn(DbObjectFqn fqn) {
        return fqn.<DbObjectFqn>getExtraObject().orElse(fqn);
    }

    private static GeneratedSqlScript script(String sql, Map<String, Object> overrides) {
        return new GeneratedSqlScript(new ScriptWithOverrides(sql, overrides), false);
    }

    /**
     * Keyed by the root category's override name, holding the database name taken from the path.
     */
    private static Map<String, Object> databaseOverride(DbObjectFqn fqn) {
        var overrides = new HashMap<String, Object>();
        var database = fqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES);
        overrides.put(TeradataPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), database.getName());
        return overrides;
    }
}
