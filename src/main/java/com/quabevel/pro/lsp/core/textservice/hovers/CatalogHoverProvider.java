/*
 * Shows the SQL of a catalog entity when the cursor is on a catalog reference. The document
 * supplies the qualified name at the position, the catalog service resolves it to a SQL entity,
 * and the entity's content is rendered as a Markdown SQL code block. If any step finds nothing, or
 * the content is blank, there is no hover.
 */
package com.quabevel.pro.lsp.core.textservice.hovers;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.documentservice.Document;

import jakarta.inject.Inject;

import java.util.Optional;

import net.steppschuh.markdowngenerator.text.code.CodeBlock;

import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.MarkupKind;
import org.eclipse.lsp4j.Position;

public class CatalogHoverProvider implements HoverProvider {

  private final CatalogService catalogService;

  @Inject
  public CatalogHoverProvider(final CatalogService catalogService) {
    this.catalogService = catalogService;
  }

  @Override
  public Optional<Hover> provideHover(final Document document, final Position position) {
    return document.getCatalogFqnAt(position).flatMap(
        fqnAtPos -> catalogService.getSqlEntityByFqn(fqnAtPos.getFqn()).filter(
            sql -> !CommonStringUtils.isBlank(sql.getContent())).map(
            sql -> new Hover(new MarkupContent(MarkupKind.MARKDOWN, new CodeBlock(sql.getContent(), "sql").toString()))));
  }

  @Override
  public Integer getPriority() {
    return HoverConstants.CATALOG_HOVER_PRIORITY;
  }

}
