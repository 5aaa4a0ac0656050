/*
 * Holds the single shared SMDL linter: a default-type TsLinter built from a fixed list of thirteen
 * rule instances.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.lab.linter.TsLinter;
import com.cynerix.treesitter.lab.linter.TsLinterRule;

import java.util.List;

/**
 * SMDL linter rule definitions.
 */
public final class TsSmdlLinterRules {
  /**
   * Each rule is created once with its no-argument constructor and shared by every use of LINTER.
   * A new rule takes effect only when it is added to this list.
   */
  public static final TsLinter LINTER = new TsLinter(
      TsLinter.TsLinterType.DEFAULT,
      List.of(new TsLinterRule[]{
          new TsSmdlLinterRule_SyntaxError(),
          new TsSmdlLinterRule_UnknownBlock(),
          new TsSmdlLinterRule_DuplicateField(),
          new TsSmdlLinterRule_UnknownField(),
          new TsSmdlLinterRule_InvalidEnumValue(),
          new TsSmdlLinterRule_UnknownEntity(),
          new TsSmdlLinterRule_DuplicateProjectDeclaration(),
          new TsSmdlLinterRule_DuplicateLabel(),
          new TsSmdlLinterRule_EntitySource(),
          new TsSmdlLinterRule_RequiredField(),
          new TsSmdlLinterRule_DuplicateEntityAttribute(),
          new TsSmdlLinterRule_DuplicateNestedDeclaration(),
          new TsSmdlLinterRule_UnknownEntityAttribute()
      })
  );

  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private TsSmdlLinterRules() {}
}
