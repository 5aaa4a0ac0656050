package com.quabevel.pro.lsp.core.textservice;

import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.format.CslPrinter;
import com.cynerix.treesitter.lab.linter.TsLinterConfigUtils;
import com.cynerix.treesitter.toml.TsTomlParser;
import com.cynerix.treesitter.toml.TsTomlParsingError;
import com.cynerix.treesitter.toml.TsTomlTranslatorCstToModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.lsp4j.Diagnostic;

/**
 * Validate toml files using Tree-sitter-toml parser
 */
public final class TsTomlValidator {

  private TsTomlValidator() {
  }

  /**
   * For a given toml document try to build model and extract messages when Linter rules/configuration parser
   * fails.
   *
   * @param src text document source
   * @return toml document parsing errors
   */
  public static List<Diagnostic> validate(String src) {
    // Parse to a syntax tree, then translate it against the linter rules schema. Translation adds
    // problems to the errors list, and the built model is not kept.
    CslNode cslRoot = TsTomlParser.parseToml(src);
    List<TsTomlParsingError> errors = new ArrayList<>();
    TsTomlTranslatorCstToModel.translateDocument(src, errors, cslRoot, TsLinterConfigUtils.RULES_SCHEMA);
    List<Diagnostic> result = CslPrinter.al(new Diagnostic[0]);
    for (TsTomlParsingError error : errors) {
      // No severity is set, so the client applies its default severity.
      result.add(new Diagnostic(TextUtils.toLspRange(error.getRange()), error.getDescription()));
    }
    return result;
  }
}
