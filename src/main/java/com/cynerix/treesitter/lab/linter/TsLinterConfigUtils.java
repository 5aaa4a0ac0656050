/*
 * Builds the fixed catalogue of linter rules once, at class load, and derives three things from
 * it: a default linter, a completion schema tree for the TOML config, and a table of hover texts
 * keyed by dotted config path. At run time, override parses a TOML config string and layers its
 * [linter.sql.*] and [linter.csl.*] tables onto a parent linter, returning a new linter. Rule
 * options are matched to rule fields by reflection: the schema lists each rule's boolean and enum
 * fields, and setField writes config values into those same fields. allDeclaredFields and its
 * cache serve both the schema build and setField.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.toml.TomlMap;
import com.cynerix.treesitter.toml.TsTomlParser;
import com.cynerix.treesitter.toml.TsTomlParsingError;
import com.cynerix.treesitter.toml.TsTomlTranslatorCstToModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class TsLinterConfigUtils {
  /**
   * Linter of type DEFAULT holding a single rule, the CSL missing-import rule with enabled set to
   * true; other rules join a linter only when a config names them and findOrCreate appends them.
   */
  public static final TsLinter DEFAULT_LINTER;

  /**
   * Completion schema tree, raw-typed: one key "linter" whose TomlSchemaMap holds the "sql" and
   * "csl" namespaces, then group maps, then rule maps, whose leaves are TomlSchemaElement entries
   * for each boolean or enum field of the rule.
   */
  public static final Map RULES_SCHEMA = new LinkedHashMap();

  /**
   * Hover texts keyed by dotted path without brackets, e.g. "linter.sql.aliasing.type" or
   * "linter.sql.aliasing.type.enabled.true"; filled only by readTexts at the end of the static
   * block.
   */
  public static final Map<String, LinterHoverText> LINTER_HOVER_TEXTS = new LinkedHashMap<>();
  /**
   * Template rule per "group.name" key, each carrying that key as its rule name; findOrCreate and
   * createDefaultEnabledRule work on the result of toBuilder().build() on these templates.
   */
  private static final Map<String, TsLinterRule> ALL_RULES;
  
  // CSL import-integrity rules. They live under the `[linter.csl.*]` namespace rather than
  // `[linter.sql.*]`.
  private static final String CSL_MISSING_IMPORT_RULE = "imports.missing_import";

  /**
   * Keys decide the namespace: a rule key in this set is read only from [linter.csl.*] and placed
   * in the csl schema, every other key only from [linter.sql.*].
   */
  private static final Set<String> CSL_RULES = Set.of(CSL_MISSING_IMPORT_RULE);

  // Kept out of `[linter.csl]` completion.
  private static final Set<String> HIDDEN_FROM_COMPLETION = Set.of(CSL_MISSING_IMPORT_RULE);

  /**
   * Per-class list of fields from the class and all its superclasses, already made accessible;
   * keyed by the class passed to allDeclaredFields, not by the class that declares a field.
   */
  private static final Map<Class, List<Field>> FIELDS_CACHE = new HashMap<>();

  static {
    // Keys take the form group.name. Values are either a rule Class, instantiated by convertRule
    // through its no-arg constructor, or a ready rule instance that convertRule uses as is.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("syntax.error", TsLinterRule_SyntaxError.class);
    map.put("aliasing.type", TsLinterRule_AliasingType.class);
    map.put("aliasing.require_alias_for_expression", TsLinterRule_AliasingRequireAliasForExpression.class);

    // One key can stand for several checks: both unique-alias rules run under the single
    // aliasing.prevent_duplicates key, and the schema lists the fields of TsLinterRule_Composite
    // itself, since getClass() of this value is the composite.
    TsLinterRule_Composite preventDuplicates = new TsLinterRule_Composite(
        new TsLinterRule_AliasingUniqueColumn(),
        new TsLinterRule_AliasingUniqueTable()
    );
    map.put("aliasing.prevent_duplicates", preventDuplicates);

    map.put("aliasing.prevent_self_alias", TsLinterRule_AliasingPreventSelfAlias.class);
    map.put("aliasing.prevent_unused", TsLinterRule_AliasingPreventUnused.class);

    map.put("structure.cte_use_instead_of_subquery", TsLinterRule_StructureCteUseInsteadOfSubquery.class);
    map.put("structure.join_no_using", TsLinterRule_StructureJoinNoUsing.class);
    map.put("structure.cte_prevent_unused", TsLinterRule_StructureUnusedCtePreventUnused.class);

    map.put("structure.order_select_targets_by_complexity", TsLinterRule_StructureOrderSelectTargetsByComplexity.class);

    map.put("structure.join_table_order", TsLinterRule_StructureJoinTableOrder.class);
    map.put("structure.distinct_no_parens", TsLinterRule_StructureDistinctNoParens.class);
    map.put("structure.broken_rule", TsLinterRule_StructureBrokenRule.class);

    map.put("ambiguous.avoid_distinct_with_group_by", TsLinterRule_AmbiguousAvoidDistinctWithGroupBy.class);
    map.put("ambiguous.use_fully_qualified_union", TsLinterRule_AmbiguousUseFullyQualifiedUnion.class);
    map.put("ambiguous.consistent_order_by_direction", TsLinterRule_AmbiguousConsistentOrderByDirection.class);
    map.put("ambiguous.avoid_select_star_in_final_projection", TsLinterRule_AmbiguousAvoidSelectStarInFinalProjection.class);

    map.put("ambiguous.use_fully_qualified_inner_join", new TsLinterRule_AmbiguousUseFullyQualifiedInnerJoin());
    map.put("ambiguous.use_fully_qualified_outer_join", new TsLinterRule_AmbiguousUseFullyQualifiedOuterJoin());
    map.put("ambiguous.column_references", TsLinterRule_AmbiguousColumnReferences.class);
    map.put("ambiguous.set_expression_match_columns_count", TsLinterRule_AmbiguousSetExpressionMatchColumnsCount.class);

    map.put("ambiguous.avoid_implicit_cross_join", TsLinterRule_AmbiguousAvoidImplicitCrossJoin.class);

    // CSL --------------------------------------------
    map.put(CSL_MISSING_IMPORT_RULE, TsLinterRule_CslMissingImport.class);

    // Each entry goes through convertRule, so a rule class whose no-arg constructor cannot be
    // invoked fails the whole class initialization. The collected map makes no promise to keep the
    // insertion order above, so the schema loop below may visit rules in any order.
    ALL_RULES = map.entrySet().stream()
        .collect(Collectors.toMap(Map.Entry::getKey, TsLinterConfigUtils::convertRule));

    // Must come after ALL_RULES is assigned, since createDefaultEnabledRule reads it.
    DEFAULT_LINTER = new TsLinter(
        TsLinter.TsLinterType.DEFAULT,
        List.of(
            // Only the CSL import guard is on by default.
            createDefaultEnabledRule(CSL_MISSING_IMPORT_RULE)
        )
    );

    // populate RULES_SCHEMA for autocomplete
    TomlSchemaMap linter = new TomlSchemaMap<>(null, "linter");
    RULES_SCHEMA.put("linter", linter);

    TomlSchemaMap sql = new TomlSchemaMap<>(linter, "sql");
    linter.put("sql", sql);
    // The csl namespace is hidden when every CSL rule is in HIDDEN_FROM_COMPLETION; with the sets
    // as shown, both hold only the missing-import rule, so containsAll is true.
    TomlSchemaMap csl = new TomlSchemaMap<>(linter, "csl", HIDDEN_FROM_COMPLETION.containsAll(CSL_RULES));
    linter.put("csl", csl);
    for (Map.Entry<String, TsLinterRule> c : ALL_RULES.entrySet()) {
      String key = c.getKey();
      // For "aliasing.type", ruleClass is "aliasing" and ruleName is "type"; these become the
      // group and rule levels of the schema tree.
      String[] parts = key.split("\\.");
      String ruleClass = parts[0];
      String ruleName = parts[1];
      // broken_rule is left out of the schema
      if ("broken_rule".equals(ruleName)) continue;

      // CSL rules live under [linter.csl.*], everything else under [linter.sql.*].
      TomlSchemaMap namespace = CSL_RULES.contains(key) ? csl : sql;
      // Applied to both the group map and the rule map created for this key.
      boolean hidden = HIDDEN_FROM_COMPLETION.contains(key);

      // computeIfAbsent creates the group map only for the first rule of that group, so the
      // group's hidden flag comes from that first rule; later rules of the group reuse the map
      // unchanged.
      TomlSchemaMap mapRuleClass = (TomlSchemaMap) namespace.computeIfAbsent(ruleClass, (k) -> new TomlSchemaMap<>(namespace, (String) k, hidden));
      TomlSchemaMap mapRuleName = (TomlSchemaMap) mapRuleClass.computeIfAbsent(ruleName, (k) -> new TomlSchemaMap<>(mapRuleClass, (String) k, hidden));

      // severity and ruleName are not offered as completion options.
      Set<String> fieldsToSkip = Set.of("severity", "ruleName");
      // Walks the fields of the rule's class and its superclasses, static fields included; fields
      // of any type other than boolean or an enum get no schema entry.
      for (Field f : allDeclaredFields(c.getValue().getClass())) {
        if (fieldsToSkip.contains(f.getName())) continue;
        Class<?> fType = f.getType();
        // Only primitive boolean matches here; a field of type Boolean gets no entry.
        if (fType == boolean.class) {
          TomlSchemaElement e = new TomlSchemaElement(
              mapRuleName,
              TomlSchemaElement.Type.BOOLEAN,
              List.of("true", "false"),
              f.getName()
          );
          mapRuleName.put(
              f.getName(),
              e
          );
        } else if (fType.isEnum()) {
          // Completion values are the constants' name() strings, the same strings setField later
          // passes to Enum.valueOf.
          List<String> v = Arrays.stream(fType.getEnumConstants())
              .map(o -> ((Enum)o).name())
              .collect(Collectors.toList());
          TomlSchemaElement e = new TomlSchemaElement(mapRuleName, TomlSchemaElement.Type.STRING_ENUM, v, f.getName());
          mapRuleName.put(f.getName(), e);
        }
      }
    }

    // read hover descriptions
    CslNode cslRoot = TsTomlParser.parseToml(
        """


            [linter._docs]
            name = 'Main linter namespace.'

            [linter.sql._docs]
            name = 'Sql linting namespace.'


            [linter.sql.aliasing._docs]
            name = 'Aliasing group namespace.'
            description = 'Given rules checks various cases regarding the way aliases for SQL identifiers should be specified.'

            [linter.sql.structure._docs]
            name = 'Structure group namespace.'
            description = 'Given rules checks various cases regarding the way SQL queries should be structured.'

            [linter.sql.ambiguous._docs]
            name = 'Ambiguous group namespace.'



            # aliasing namespace

            [linter.sql.aliasing.type]
            _docs.name = 'Checks the style of the aliases used for the SQL identifiers.'
            _docs.description = 'Aliasing of SQL identifiers to follow preference (requiring an explicit AS is the default).'
            _docs.code-action = true

            [linter.sql.aliasing.type.explicit_as]
            _docs.description = 'Specified whether `AS` keyword should be used when defining SQL alias. Default value is true.'
            true._docs.description = '`AS` should be used.'
            false._docs.description = '`AS` should not be used.'

            [linter.sql.aliasing.prevent_self_alias]
            _docs.name = 'Identifier aliases should not alias to itself, i.e. self-alias.'
            _docs.description = 'Assigning an alias to SQL identifier with the same name as identifier is a redundant in SQL and doesn’t affect its functionality.'
            _docs.code-action = true

            [linter.sql.aliasing.prevent_duplicates]
            _docs.name = 'Aliases should be unique within each clause.'
            _docs.description = 'Reusing SQL alias in the same context (column, table, subquery, etc) is very likely a coding error.'

            [linter.sql.aliasing.prevent_unused]
            _docs.name = 'SQL identifiers should not be aliased if that alias is not used.'
            _docs.code-action = true

            [linter.sql.aliasing.require_alias_for_expression]
            _docs.name = 'Column expressions should be aliased.'
            _docs.description = 'When enabled this rule forces to specify alias for column expressions.'




            # structure namespace

            [linter.sql.structure.order_select_targets_by_complexity]
            _docs.name = 'Select wildcards first, followed by simple columns, and place calculations and aggregates last.'
            _docs.code-action = true

            [linter.sql.structure.distinct_no_parens]
            _docs.name = 'Prevent using DISTINCT with parentheses.'
            _docs.code-action = true

            [linter.sql.structure.join_table_order]
            _docs.name = 'Joins should list the table referenced earlier/later first.'
            _docs.code-action = true

            [linter.sql.structure.join_table_order.preferred_first_table]
            _docs.description = 'Specifies the order preferred.'
            earlier._docs.description = 'Joins should list the table referenced earlier first.'
            later._docs.description = 'Joins should list the table referenced later first.'

            [linter.sql.structure.cte_use_instead_of_subquery]
            _docs.name = 'Join/From clauses should not contain subqueries. Use CTEs instead.'
            _docs.code-action = true

            [linter.sql.structure.cte_prevent_unused]
            _docs.name = 'Prevent unused CTE (common-table expressions).'
            _docs.description = 'Defining an unused CTE does no harm, but it adds unnecessary code that could be removed.'
            _docs.code-action = true

            [linter.sql.structure.join_no_using]
            _docs.name = 'Prevent USING keyword in the join clauses.'
            _docs.code-action = true



            # ambiguous namespace

            [linter.sql.ambiguous.avoid_distinct_with_group_by]
            _docs.name = 'DISTINCT clause is not needed when GROUP BY is used.'
            _docs.description = 'When using GROUP BY a DISTINCT clause should not be necessary as every non-distinct SELECT clause must be included in the GROUP BY clause.'

            [linter.sql.ambiguous.avoid_select_star_in_final_projection]
            _docs.name = 'Using SELECT * could produce an unknown number of result columns.'
            _docs.description = 'Querying all columns using * produces a query result where the number or ordering of columns changes if the upstream table’s schema changes. This should generally be avoided because it can cause slow performance, cause important schema changes to go undetected, or break production code.'

            [linter.sql.ambiguous.column_references]
            _docs.name = 'Reference all GROUP BY/ORDER BY columns either by name or by position.'

            #[linter.sql.ambiguous.column_references.style]
            #_docs.description = 'Specified a style of the enforced order.'
            #consistent._docs.description = 'Order should be consistent (either column names, or indices).'
            #implicit._docs.description = 'Order should be by indices.'
            #explicit._docs.description = 'Order should be by column names.'

            [linter.sql.ambiguous.use_fully_qualified_inner_join]
            _docs.name = 'INNER JOIN clause should use fully qualified name.'
            _docs.description = 'Enforce fully qualified INNER JOIN clause.'
            _docs.code-action = true

            [linter.sql.ambiguous.use_fully_qualified_outer_join]
            _docs.name = 'OUTER JOIN clause should use fully qualified name.'
            _docs.description = 'Enforce fully qualified [LEFT/RIGHT/FULL] OUTER JOIN.'
            _docs.code-action = true

            [linter.sql.ambiguous.avoid_implicit_cross_join]
            _docs.name = 'Prevent usage of implicit CROSS JOIN.'
            _docs.description = 'Identifies cases when cross join is implicitly specified where it could have a high risk of a mistaken cross join.'
            _docs.code-action = true

            [linter.sql.ambiguous.consistent_order_by_direction]
            _docs.name = 'If any columns in the ORDER BY clause specify ASC or DESC, they should all do so.'
            _docs.code-action = true

            [linter.sql.ambiguous.set_expression_match_columns_count]
            _docs.name = 'When writing set expressions, all queries must return the same number of columns.'

            [linter.sql.ambiguous.use_fully_qualified_union]
            _docs.name = 'Forces to use UNION ALL / UNION DISTINCT fully qualified names instead of simple UNION clause.'
            _docs.code-action = true


            # csl namespace

            [linter.csl._docs]
            name = 'CynerixScript linting namespace.'

            [linter.csl.imports._docs]
            name = 'Imports group namespace.'
            description = 'Given rules check CynerixScript package references against the import statements of the file.'

            [linter.csl.imports.missing_import]
            _docs.name = 'Qualified block reference requires an import statement.'
            _docs.description = 'Reports a `package.Block()` reference when `package` matches no import alias of the file.'


            """
    );

    // The hover texts come from a TOML document: it is parsed into a CST, then translated into
    // nested maps, where each _docs table carries name, description and code-action.
    List<TsTomlParsingError> errors = new ArrayList<>();
    
    // This literal repeats the text parsed into cslRoot; translateDocument reads the text together
    // with that CST, so the two literals are edited together.
    TomlMap table = TsTomlTranslatorCstToModel.translateDocument(
        """


            [linter._docs]
            name = 'Main linter namespace.'

            [linter.sql._docs]
            name = 'Sql linting namespace.'


            [linter.sql.aliasing._docs]
            name = 'Aliasing group namespace.'
            description = 'Given rules checks various cases regarding the way aliases for SQL identifiers should be specified.'

            [linter.sql.structure._docs]
            name = 'Structure group namespace.'
            description = 'Given rules checks various cases regarding the way SQL queries should be structured.'

            [linter.sql.ambiguous._docs]
            name = 'Ambiguous group namespace.'



            # aliasing namespace

            [linter.sql.aliasing.type]
            _docs.name = 'Checks the style of the aliases used for the SQL identifiers.'
            _docs.description = 'Aliasing of SQL identifiers to follow preference (requiring an explicit AS is the default).'
            _docs.code-action = true

            [linter.sql.aliasing.type.explicit_as]
            _docs.description = 'Specified whether `AS` keyword should be used when defining SQL alias. Default value is true.'
            true._docs.description = '`AS` should be used.'
            false._docs.description = '`AS` should not be used.'

            [linter.sql.aliasing.prevent_self_alias]
            _docs.name = 'Identifier aliases should not alias to itself, i.e. self-alias.'
            _docs.description = 'Assigning an alias to SQL identifier with the same name as identifier is a redundant in SQL and doesn’t affect its functionality.'
            _docs.code-action = true

            [linter.sql.aliasing.prevent_duplicates]
            _docs.name = 'Aliases should be unique within each clause.'
            _docs.description = 'Reusing SQL alias in the same context (column, table, subquery, etc) is very likely a coding error.'

            [linter.sql.aliasing.prevent_unused]
            _docs.name = 'SQL identifiers should not be aliased if that alias is not used.'
            _docs.code-action = true

            [linter.sql.aliasing.require_alias_for_expression]
            _docs.name = 'Column expressions should be aliased.'
            _docs.description = 'When enabled this rule forces to specify alias for column expressions.'




            # structure namespace

            [linter.sql.structure.order_select_targets_by_complexity]
            _docs.name = 'Select wildcards first, followed by simple columns, and place calculations and aggregates last.'
            _docs.code-action = true

            [linter.sql.structure.distinct_no_parens]
            _docs.name = 'Prevent using DISTINCT with parentheses.'
            _docs.code-action = true

            [linter.sql.structure.join_table_order]
            _docs.name = 'Joins should list the table referenced earlier/later first.'
            _docs.code-action = true

            [linter.sql.structure.join_table_order.preferred_first_table]
            _docs.description = 'Specifies the order preferred.'
            earlier._docs.description = 'Joins should list the table referenced earlier first.'
            later._docs.description = 'Joins should list the table referenced later first.'

            [linter.sql.structure.cte_use_instead_of_subquery]
            _docs.name = 'Join/From clauses should not contain subqueries. Use CTEs instead.'
            _docs.code-action = true

            [linter.sql.structure.cte_prevent_unused]
            _docs.name = 'Prevent unused CTE (common-table expressions).'
            _docs.description = 'Defining an unused CTE does no harm, but it adds unnecessary code that could be removed.'
            _docs.code-action = true

            [linter.sql.structure.join_no_using]
            _docs.name = 'Prevent USING keyword in the join clauses.'
            _docs.code-action = true



            # ambiguous namespace

            [linter.sql.ambiguous.avoid_distinct_with_group_by]
            _docs.name = 'DISTINCT clause is not needed when GROUP BY is used.'
            _docs.description = 'When using GROUP BY a DISTINCT clause should not be necessary as every non-distinct SELECT clause must be included in the GROUP BY clause.'

            [linter.sql.ambiguous.avoid_select_star_in_final_projection]
            _docs.name = 'Using SELECT * could produce an unknown number of result columns.'
            _docs.description = 'Querying all columns using * produces a query result where the number or ordering of columns changes if the upstream table’s schema changes. This should generally be avoided because it can cause slow performance, cause important schema changes to go undetected, or break production code.'

            [linter.sql.ambiguous.column_references]
            _docs.name = 'Reference all GROUP BY/ORDER BY columns either by name or by position.'

            #[linter.sql.ambiguous.column_references.style]
            #_docs.description = 'Specified a style of the enforced order.'
            #consistent._docs.description = 'Order should be consistent (either column names, or indices).'
            #implicit._docs.description = 'Order should be by indices.'
            #explicit._docs.description = 'Order should be by column names.'

            [linter.sql.ambiguous.use_fully_qualified_inner_join]
            _docs.name = 'INNER JOIN clause should use fully qualified name.'
            _docs.description = 'Enforce fully qualified INNER JOIN clause.'
            _docs.code-action = true

            [linter.sql.ambiguous.use_fully_qualified_outer_join]
            _docs.name = 'OUTER JOIN clause should use fully qualified name.'
            _docs.description = 'Enforce fully qualified [LEFT/RIGHT/FULL] OUTER JOIN.'
            _docs.code-action = true

            [linter.sql.ambiguous.avoid_implicit_cross_join]
            _docs.name = 'Prevent usage of implicit CROSS JOIN.'
            _docs.description = 'Identifies cases when cross join is implicitly specified where it could have a high risk of a mistaken cross join.'
            _docs.code-action = true

            [linter.sql.ambiguous.consistent_order_by_direction]
            _docs.name = 'If any columns in the ORDER BY clause specify ASC or DESC, they should all do so.'
            _docs.code-action = true

            [linter.sql.ambiguous.set_expression_match_columns_count]
            _docs.name = 'When writing set expressions, all queries must return the same number of columns.'

            [linter.sql.ambiguous.use_fully_qualified_union]
            _docs.name = 'Forces to use UNION ALL / UNION DISTINCT fully qualified names instead of simple UNION clause.'
            _docs.code-action = true


            # csl namespace

            [linter.csl._docs]
            name = 'CynerixScript linting namespace.'

            [linter.csl.imports._docs]
            name = 'Imports group namespace.'
            description = 'Given rules check CynerixScript package references against the import statements of the file.'

            [linter.csl.imports.missing_import]
            _docs.name = 'Qualified block reference requires an import statement.'
            _docs.description = 'Reports a `package.Block()` reference when `package` matches no import alias of the file.'


            """,
        errors,
        cslRoot,
        null
    );

    // An error in the built-in text throws here, which fails class initialization, so every later
    // use of this class fails as well.
    if (!errors.isEmpty()) {
      throw new RuntimeException("Texts config should not contain errors");
    }
    
    // Must run after translation succeeds; this call is the only place LINTER_HOVER_TEXTS is
    // filled.
    readTexts(LINTER_HOVER_TEXTS, table);
  }

  private TsLinterConfigUtils() {
  }

  /**
   * Entry point of the recursion: each top-level value must be a table, and its key becomes the
   * first prefix, here "linter".
   */
  private static void readTexts(Map<String, LinterHoverText> result, Map<String, Object> tomlTable) {
    for (Map.Entry<String, Object> c : tomlTable.entrySet()) {
      readTexts(result, c.getKey(), (Map)c.getValue());
    }
  }

  /**
   * Walks the tables depth-first, building dotted paths. A _docs table stores one hover text at
   * the current prefix and is not descended into. Any other key recurses with prefix.key, and once
   * the prefix contains "linter.sql." or "linter.csl." three enabled texts are also stored for
   * prefix.key.
   */
  private static void readTexts(Map<String, LinterHoverText> result, String prefix, Map<String, Object> tomlTable) {
    for (Map.Entry<String, Object> c : tomlTable.entrySet()) {
      String key = c.getKey();
      // Every value outside _docs must itself be a table; a plain value there fails this cast with
      // ClassCastException.
      Map<String, Object> subTable = (Map)c.getValue();
      if ("_docs".equals(key)) {
        // A missing name or description gives null; code-action counts only when it is the Boolean
        // true.
        result.put(
            prefix,
            new LinterHoverText((String)subTable.get("name"), (String)subTable.get("description"), Boolean.TRUE.equals(subTable.get("code-action")))
        );
      } else {
        // Traced: at prefix "linter.sql" with key "aliasing" nothing is added, since the prefix
        // lacks the trailing dot; at prefix "linter.sql.aliasing" with key "type",
        // "linter.sql.aliasing.type.enabled" and its .true and .false entries are added. Option
        // levels match too, so "linter.sql.aliasing.type.explicit_as.enabled" is added as well,
        // and likewise one level deeper for the "true" and "false" keys.
        if (prefix.contains("linter.sql.") || prefix.contains("linter.csl.")) {
          result.put(
              prefix + "." + key + ".enabled",
              new LinterHoverText("Enable/disable the rule.", "Overrides availability of the rule, either disables it, or re-enables.", false)
          );
          result.put(
              prefix + "." + key + ".enabled.true",
              new LinterHoverText("Enable rule.", null, false)
          );
          result.put(
              prefix + "." + key + ".enabled.false",
              new LinterHoverText("Disable rule.", null, false)
          );
        }
        readTexts(result, prefix + "." + key, subTable);
      }
    }
  }

  /**
   * Turns a registry entry into a template: a Class is instantiated through its declared no-arg
   * constructor, and any other value is cast to TsLinterRule. Either way the key becomes the rule
   * name that findOrCreate later matches on. Reflection failures are rethrown unchecked.
   */
  private static TsLinterRule convertRule(Map.Entry<String, Object> c) {
    try {
      TsLinterRule result = c.getValue() instanceof Class 
          ? (TsLinterRule)((Class)c.getValue()).getDeclaredConstructor().newInstance()
          : (TsLinterRule)c.getValue();
      result.setRuleName(c.getKey());
      return result;
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Precondition: ruleName is a key of ALL_RULES, otherwise get returns null and the call throws
   * NullPointerException. setEnabled is called on the object returned by build(), not directly on
   * the template reference.
   */
  private static TsLinterRule createDefaultEnabledRule(String ruleName) {
    TsLinterRule rule = ALL_RULES.get(ruleName).toBuilder().build();
    rule.setEnabled(true);
    return rule;
  }

  /**
   * Treats the content as a REGULAR linter config.
   */
  public static TsLinter override(TsLinter parentLinter, String configContent) {
    return override(parentLinter, configContent, TsLinter.TsLinterType.REGULAR);
  }

  /**
   * Returns parentLinter itself when src is null, when the TOML has any parse or translation
   * error, when there is no linter table, or when that table has neither sql nor csl; otherwise
   * returns a new linter of linterType. One error anywhere in the text discards the whole config,
   * not just the faulty table. Exceptions from setField, such as an unknown enum name, are not
   * caught and reach the caller.
   */
  public static TsLinter override(TsLinter parentLinter, String src, TsLinter.TsLinterType linterType) {
    if (src == null) return parentLinter;
    
    CslNode cslRoot = TsTomlParser.parseToml(src);
    List<TsTomlParsingError> errors = new ArrayList<>();
    Map wholeConfig = TsTomlTranslatorCstToModel.translateDocument(src, errors, cslRoot, null);
    if (!errors.isEmpty()) return parentLinter;
    
    Map<String, Object> linterRules = (Map)wholeConfig.get("linter");
    if (linterRules == null) return parentLinter;
    
    Map<String, Object> sql = (Map)linterRules.get("sql");
    Map<String, Object> csl = (Map)linterRules.get("csl");
    if (sql == null && csl == null) return parentLinter;

    TsLinter result = parentLinter;
    // sql is applied first and csl second, and the csl pass starts from the sql result, so rules
    // added or changed by the sql pass carry over. With only one namespace present, a single pass
    // runs.
    if (sql != null) result = override(result, sql, linterType, false);
    if (csl != null) result = override(result, csl, linterType, true);
    return result;
  }

  /**
   * Builds a new linter whose rule list starts from toBuilder().build() of each parent rule;
   * setField writes only to members of this list. Rules named in the config are found or appended,
   * then their option tables are written field by field. Rules the config never names keep the
   * parent's settings, and keys unknown to ALL_RULES are ignored.
   */
  private static TsLinter override(
      TsLinter parent, Map<String, Object> rules, TsLinter.TsLinterType linterType, boolean cslNamespace
  ) {
    List<TsLinterRule> rulesCopy = parent.getLinterRules().stream().map(r -> r.toBuilder().build()).collect(Collectors.toList());
    // rules maps group names to tables of rule names: [linter.sql.aliasing.type] arrives as
    // aliasing → type → {explicit_as = ...}. Each group value must be a table, or the cast below
    // throws ClassCastException.
    for (Map.Entry entry : rules.entrySet()) {
      String prefixName = (String)entry.getKey();
      Map<String, Object> nameProperties = (Map<String, Object>)entry.getValue();
      for (Map.Entry<String, Object> propertiesByRule : nameProperties.entrySet()) {
        String ruleKey = prefixName + "." + propertiesByRule.getKey();
        // A rule only lives in one namespace: [linter.sql.*] XOR [linter.csl.*].
        if (CSL_RULES.contains(ruleKey) != cslNamespace) continue;
        TsLinterRule rule = findOrCreate(rulesCopy, ruleKey);
        if (rule != null) {
          // A rule key given a plain value instead of a table, such as aliasing.type = true, has
          // already been added by findOrCreate but sets no field.
          if (propertiesByRule.getValue() instanceof Map) {
            for (Map.Entry propertyEntry : ((Map<String, Object>)propertiesByRule.getValue()).entrySet()) {
              setField(rule, (String)propertyEntry.getKey(), propertyEntry.getValue());
            }
          }
        }

      }
    }
    return new TsLinter(linterType, rulesCopy);
  }

  /**
   * Looks for the rule in rulesCopy by comparing against the template's rule name, which
   * convertRule set to the same key. Returns the existing element when present, so repeated tables
   * for one rule write to one object; otherwise appends a rule built from the template and returns
   * it. Returns null for keys not in ALL_RULES.
   */
  private static TsLinterRule findOrCreate(List<TsLinterRule> rulesCopy, String ruleName) {
    TsLinterRule ruleTemplate = ALL_RULES.get(ruleName);
    if (ruleTemplate == null) {
      return null;
    }
    Optional<TsLinterRule> ruleOption =  rulesCopy.stream().filter(r -> ruleTemplate.getRuleName().equals(r.getRuleName())).findFirst();
    if (ruleOption.isPresent()) return ruleOption.get();
    TsLinterRule example = ALL_RULES.get(ruleName);
    if (example == null) return null;

    TsLinterRule rule = example.toBuilder().build();
    rulesCopy.add(rule);
    return rule;
  }

  /**
   * Sets a rule option by field name, searching the class first and then its superclasses, so a
   * subclass field wins over a superclass field of the same name. An unknown field name is ignored
   * silently. Enum fields take a String matched exactly, case included, against constant names by
   * Enum.valueOf, which throws IllegalArgumentException for any other name.
   */
  public static void setField(TsLinterRule rule, String fieldName, Object value) {
    try {
      Optional<Field> foundField = allDeclaredFields(rule.getClass()).stream().filter(f -> f.getName().equals(fieldName)).findFirst();
      if (foundField.isEmpty()) return;

      Class pType = foundField.get().getType();
      if (pType.isEnum()) {
        // A non-String value for an enum field fails this cast with ClassCastException.
        value = Enum.valueOf(pType, (String)value);
      }

      // Other fields get the TOML value as is: a Boolean is unboxed into a primitive boolean
      // field, while a value of the wrong type, e.g. a string for a boolean, makes Field.set throw
      // IllegalArgumentException.
      foundField.get().set(rule, value);
    } catch (IllegalAccessException e) {
      throw new IllegalArgumentException("Failed to set field " + fieldName + " on rule " + rule.getClass(), e);
    }
  }

  /**
   * Returns the cached list itself, shared by every caller for that class. The list holds the
   * declared fields of c first, then those of each superclass up to Object, each made accessible
   * when first collected.
   */
  private static List<Field> allDeclaredFields(Class c) {
    if (FIELDS_CACHE.containsKey(c)) return FIELDS_CACHE.get(c);

    Class cacheKey = c;
    List<Field> result = new ArrayList<>();
    while (c != null) {
      for (Field f : c.getDeclaredFields()) {
        f.setAccessible(true);
        result.add(f);
      }
      c = c.getSuperclass();
    }
    // Cached under the original class, since c has been walked up to null by this point.
    FIELDS_CACHE.put(cacheKey, result);
    return result;
  }
}
