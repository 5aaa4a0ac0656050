package com.quabevel.pro.lsp.core.textservice.completions;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;

import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextEdit;

/**
 * ConstructorProperties names the constructor parameters for bean-aware deserializers. Equality
 * covers both fields.
 */
@EqualsAndHashCode
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties(value = {"editRange", "clearRanges"})))
public class CompletionItemRanges {

  /**
   * Range used to insert text to provide completions. The range will be replaced by completion text.
   */
  public final Range editRange;

  /**
   * Text edits that clear other fragments of the text besides the edit range.
   */
  public final List<TextEdit> clearRanges;

  @Override
  public String toString() {
    final String clearRangesFmt;
    // A null or empty clearRanges is left out, giving "editRange:<range>". Otherwise ",
    // clearRanges:" follows with the edits joined by commas.
    if (clearRanges == null || clearRanges.isEmpty()) {
      clearRangesFmt = "";
    } else {
      clearRangesFmt = ", clearRanges:" + clearRanges.stream()
                                                     .map(TextEdit::toString)
                                                     .collect(Collectors.joining(","));
    }

    return String.format("editRange:%s%s", editRange, clearRangesFmt);
  }
}
