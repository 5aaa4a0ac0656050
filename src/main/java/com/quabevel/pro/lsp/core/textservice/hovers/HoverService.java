/*
 * Answers hover requests by document kind. Linter TOML files get help text from the rule schema,
 * SMDL files get no hover, and all other documents go to the injected providers in priority order,
 * taking the first hover any of them returns.
 */
package com.quabevel.pro.lsp.core.textservice.hovers;

import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTree;
import com.quabevel.pro.lsp.core.textservice.smdl.SmdlDocumentUtils;
import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslUtils;
import com.cynerix.treesitter.lab.linter.TsLinterConfigUtils;
import com.cynerix.treesitter.toml.TsTomlHover;
import com.cynerix.treesitter.toml.TsTomlParser;

import jakarta.inject.Inject;

import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import net.steppschuh.markdowngenerator.text.code.CodeBlock;

import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.MarkupKind;
import org.eclipse.lsp4j.Position;

public class HoverService {

  private final Set<HoverProvider> hoverProviders;

  @Inject
  public HoverService(final Set<HoverProvider> hoverProviders) {
    // Sorting uses compareTo, so providers with equal priority count as duplicates and only one is
    // kept; each provider needs its own priority.
    this.hoverProviders = new TreeSet<>(hoverProviders);
  }

  public Optional<Hover> hover(final Document document, final Position position) {
    if (LinterConfigTree.isLinterToml(document.getAssetName())) {
      // The LSP line and character position becomes a character offset, which is used to find the
      // TOML syntax node under the cursor.
      int cursorPosition = TextUtils.getOffset(document.getContent(), position);
      String src = document.getContent().toString();

      CslNode cslRoot = TsTomlParser.parseToml(src);
      CslNode cursorNode = AcslUtils.findNodeAt(cslRoot, cursorPosition);

      String result = TsTomlHover.getHover(src, cursorNode, TsLinterConfigUtils.RULES_SCHEMA, TsLinterConfigUtils.LINTER_HOVER_TEXTS);
      if (result != null) {
        return Optional.of(new Hover(new MarkupContent(MarkupKind.MARKDOWN, String.join(String.format("%n%n%s%n", new CodeBlock("")), result))));
      }
      return Optional.empty();
    }

    // SMDL documents bypass every provider.
    if (SmdlDocumentUtils.isSmdl(document.getAssetName())) {
      return Optional.empty();
    }

    // Providers are asked in set order, and the search stops at the first non-empty result.
    return hoverProviders.stream()
        .flatMap(hoverProvider -> hoverProvider.provideHover(document, position).stream())
        .findFirst();
  }
}
