/*
 * Resolves go-to-definition for a cursor position. The document's SQL processor computes a target
 * code position from the full text, the cursor offset and the user's semantic index. The result
 * becomes an LSP Location, using the open document's text when the target is in the same catalog
 * entity and otherwise text from CatalogService, so that line and column are computed against the
 * right content.
 */
package com.quabevel.pro.lsp.core.textservice.definitions;

import com.quabevel.pro.common.utils.StringPositionsUtils;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.OntoCslAnalyzer;
import com.quabevel.pro.lsp.core.utils.TextUtils;

import jakarta.inject.Inject;

import java.util.Optional;

import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;

import static com.quabevel.pro.lsp.core.documentservice.DocumentService.extractEntityIdFromUri;

public class DefinitionService {

  private final CatalogService catalogService;
  private final SqlToolsProvider sqlToolsProvider;
  private final OntoCslAnalyzer ontoCslAnalyzer;

  @Inject
  public DefinitionService(
          CatalogService catalogService,
          SqlToolsProvider sqlToolsProvider,
          OntoCslAnalyzer ontoCslAnalyzer) {
    this.catalogService = catalogService;
    this.sqlToolsProvider = sqlToolsProvider;
    this.ontoCslAnalyzer = ontoCslAnalyzer;
  }

  public Optional<Location> getDefinition(Document document, Position position) {
    var definitionService = sqlToolsProvider.getSqlProcessor(document).getDefinitionService();

    // Processors without a definition service yield no location.
    if (definitionService == null) {
      return Optional.empty();
    }

    var thisCatalogId = extractEntityIdFromUri(document.getUri());
    var src = document.getContent().toString();
    // The LSP line and character are turned into a flat offset, which is the form the definition
    // service takes.
    var cursorPosition = TextUtils.getOffset(document.getContent(), position);
    var semIndex = ontoCslAnalyzer.getIndex(document.getUserId());
    var codePosition = definitionService.getDefinition(thisCatalogId, document.getAssetName(),
            src, cursorPosition, semIndex);

    if (codePosition == null) {
      return Optional.empty();
    }

    var content = codePosition.fileId.equals(thisCatalogId)
            ? src
            : catalogService.getAssetContent(codePosition.fileId);

    Position pos;

    // A missing target text or an offset of zero or less falls back to the file start; otherwise
    // the pair from getLineAndColumn gives the line and then the character.
    if (content != null && codePosition.cursorPosition > 0) {
      var lineAndColumn = StringPositionsUtils.getLineAndColumn(content, codePosition.cursorPosition);

      pos = new Position(lineAndColumn[0], lineAndColumn[1]);
    } else {
      pos = new Position(0, 0);
    }

    var targetUri = codePosition.fileId.equals(thisCatalogId)
            ? document.getUri()
            : "catalog://" + codePosition.fileId;
    return Optional.of(new Location(
            targetUri,
            new Range(pos, pos)
    ));
  }

}
