/*
 * Declares two string preferences that hold linter configuration TOML, both in group 'Linter'
 * under prefix 'linter-config'. One is system-scoped, with a built-in default and a required-value
 * validator. The other is user-scoped, with no default and no validators. The same schema
 * instances are contributed to the preference service and returned by the getters that
 * LinterConfigPreference reads through.
 */
package com.quabevel.pro.lsp.core.textservice.linter;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchema;
import com.quabevel.pro.preference.core.service.value.validation.RequiredValueValidator;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class LinterConfigPreferenceContribution implements PreferenceContribution {

  private static final String GROUP = "Linter";
  private static final String PREFIX = "linter-config";

  /**
   * Must stay declared before the user schema. Field initializers run in textual order and the
   * user schema is built from this one, so if the two were swapped it would receive null.
   */
  private final BasePreferenceSchema<String> linterConfigSystemPreference = createLinterConfigSystemPreference();
  private final BasePreferenceSchema<String> linterConfigUserPreference = createLinterConfigUserPreference(linterConfigSystemPreference);

  private static BasePreferenceSchema<String> createLinterConfigSystemPreference() {
    // The default TOML enables the SQL aliasing, structure and ambiguity rules and the CSL
    // missing-import check. It sets type.explicit_as for aliases and 'earlier' as the preferred
    // first join table. The schema has SYSTEM scope, covers every Product value, and has
    // RequiredValueValidator as its only validator.
    return new StringPreferenceSchema(PREFIX, "linter-config-system", 0, "Enable Global Linter Configuration",
        GROUP, null, """
        [linter.sql.aliasing]
        type.explicit_as = true
        type.enabled = true
        prevent_self_alias.enabled = true
        prevent_duplicates.enabled = true
        prevent_unused.enabled = true
        require_alias_for_expression.enabled = true
        
        [linter.sql.structure]
        order_select_targets_by_complexity.enabled = true
        distinct_no_parens.enabled = true
        join_table_order.enabled = true
        join_table_order.preferred_first_table = 'earlier'
        cte_use_instead_of_subquery.enabled = true
        cte_prevent_unused.enabled = true
        join_no_using.enabled = true
        
        [linter.sql.ambiguous]
        avoid_select_star_in_final_projection.enabled = true
        column_references.enabled = true
        avoid_distinct_with_group_by.enabled = true
        use_fully_qualified_inner_join.enabled = true
        use_fully_qualified_outer_join.enabled = true
        avoid_implicit_cross_join.enabled = true
        consistent_order_by_direction.enabled = true
        set_expression_match_columns_count.enabled = true
        use_fully_qualified_union.enabled = true
        
        [linter.csl.imports]
        missing_import.enabled = true
        """, EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
        "Linter configuration to be used as a global default", null, PreferenceScope.SYSTEM, null, EnumSet.allOf(Product.class),
        List.of(RequiredValueValidator.VALIDATOR));
  }

  private static BasePreferenceSchema<String> createLinterConfigUserPreference(BasePreferenceSchema<String> systemPreference) {
    // Takes the system schema as the argument after its USER scope, has a null default and no
    // validators. Its description limits it to tabs and catalog assets that have no linter.toml of
    // their own.
    return new StringPreferenceSchema(PREFIX, "linter-config-user", 0, "Global Linter Configuration",
        GROUP, null, null, EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
        "Linter configuration to be applied to the scratch editor tab, file tabs and catalog assets without corresponding linter.toml config", null,
        PreferenceScope.USER, systemPreference, EnumSet.allOf(Product.class), List.of());
  }

  @Override
  public Collection<BasePreferenceSchema> contribute() {
    return List.of(linterConfigSystemPreference, linterConfigUserPreference);
  }

  public BasePreferenceSchema<String> getLinterConfigSystemPreference() {
    return linterConfigSystemPreference;
  }

  public BasePreferenceSchema<String> getLinterConfigUserPreference() {
    return linterConfigUserPreference;
  }

}
