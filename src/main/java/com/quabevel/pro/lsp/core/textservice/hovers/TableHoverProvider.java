/*
 * Builds hovers for SQL documents in two stages. If the document's SQL processor has a completion
 * prompter, it computes the hover text from the source, the cursor offset, the entity id, a
 * database object provider and the user's ontology index, and that text is used as is. If there is
 * no prompter, or it returns null, the lexer token at the cursor is resolved to a table reference.
 * The reference's column providers list database objects, which are grouped by parent into
 * Markdown tables. No objects means no hover.
 */
package com.quabevel.pro.lsp.core.textservice.hovers;

import com.quabevel.amp.platformplugin.parsing.TsCompletePrompter;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.completions.OntoCslAnalyzer;
import com.quabevel.pro.lsp.core.textservice.completions.TableReferenceResolver;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectFilterFactory;
import com.quabevel.pro.lsp.core.utils.DbProviderUtils;
import com.quabevel.pro.lsp.core.utils.MarkupContentUtils;
import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.cynerix.treesitter.lab.ontology.OntoCslIndex;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.steppschuh.markdowngenerator.table.Table;
import net.steppschuh.markdowngenerator.text.code.CodeBlock;
import net.steppschuh.markdowngenerator.text.emphasis.BoldText;

import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.MarkupKind;
import org.eclipse.lsp4j.Position;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableHoverProvider implements HoverProvider {

  private static final Logger log = LoggerFactory.getLogger(TableHoverProvider.class);

  /**
   * Language tag for the code block that holds each table title.
   */
  private static final String LANGUAGE_NONE = "none";

  private final SqlToolsProvider sqlToolsProvider;
  private final DbObjectsService dbObjectsService;
  private final DbObjectFilterFactory dbObjectsFilterFactory;
  private final TableReferenceResolver referenceResolver;
  private final PlatformRegistry platformRegistry;
  private final OntoCslAnalyzer ontoCslAnalyzer;

  @Inject
  public TableHoverProvider(final SqlToolsProvider sqlToolsProvider,
                            final DbObjectsService dbObjectsService,
                            final DbObjectFilterFactory dbObjectsFilterFactory,
                            final TableReferenceResolver referenceResolver,
                            final PlatformRegistry platformRegistry,
                            OntoCslAnalyzer ontoCslAnalyzer) {
    this.sqlToolsProvider = sqlToolsProvider;
    this.dbObjectsService = dbObjectsService;
    this.dbObjectsFilterFactory = dbObjectsFilterFactory;
    this.referenceResolver = referenceResolver;
    this.platformRegistry = platformRegistry;
    this.ontoCslAnalyzer = ontoCslAnalyzer;
  }

  @Override
  public Optional<Hover> provideHover(final Document document, final Position position) {
    Optional<TsCompletePrompter> prompter = sqlToolsProvider.getSqlProcessor(document).getCompletePrompter();
    if (prompter.isPresent()) {
      int cursorPosition = TextUtils.getOffset(document.getContent(), position);
      String src = document.getContent().toString();

      // Fetched per user id and passed to the prompter together with the source.
      OntoCslIndex index = this.ontoCslAnalyzer.getIndex(document.getUserId());

      String result = prompter.get().getHover(DocumentService.extractEntityIdFromUri(document.getUri()), src, cursorPosition, DbProviderUtils.getDbObjectProvider(document, dbObjectsFilterFactory, dbObjectsService), index);
      // A null result falls through to the lexer-based path below instead of ending with no hover.
      if (result != null) {
        return Optional.of(toLspHover(result));
      }
    }

    // Fallback chain: the token at the cursor offset, then its table reference, then a filter
    // builder for the document, then the objects from each column provider merged into one stream.
    // An empty Optional at any link means no hover.
    var lexer = sqlToolsProvider.createLexer(document);
    return lexer.atOffset(TextUtils.getOffset(document.getContent(), position))
        .flatMap(tk -> referenceResolver.resolveTableReference(tk, document))
        .flatMap(tr -> dbObjectsFilterFactory.filterBuilder(document)
            .flatMap(filterBuilder -> tr.getColumnProviders()
                .map(cps -> cps.stream()
                    .flatMap(cp -> cp.provideColumnObjects(platformRegistry, document, dbObjectsService, filterBuilder)))))
        .flatMap(stream -> {
          final List<DbObject> dbObjects = stream.toList();
          // An empty list yields no hover rather than an empty table.
          if (dbObjects.isEmpty()) {
            return Optional.empty();
          } else {
            // Objects are grouped by parent FQN, with one Markdown section per parent. Sections
            // are ordered case-insensitively with case as the tie-breaker, so parents 'b' and 'A'
            // come out as 'A', then 'b'.
            final List<String> tables =
                dbObjects.stream().collect(Collectors.groupingBy(DbObject::getParentFqn)).entrySet().stream()
                    .sorted((p1, p2) -> CommonStringUtils.compareCaseInsensitiveThenSensitive(p1.getKey(), p2.getKey()))
                    .map(p -> {
                      final String title = p.getKey();
                      // The blank first row fills the Markdown table header, so every object lands
                      // in the body.
                      Table.Builder table = new Table.Builder().addRow("", "");
                      // Rows follow the left object's position when it has one; otherwise they are
                      // ordered by unquoted name, compared the same way as the section titles.
                      p.getValue().stream().sorted((a, b) -> a.getPosition() != null ?
                              a.getPosition().compareTo(b.getPosition()) :
                              CommonStringUtils.compareCaseInsensitiveThenSensitive(a.getUnquotedName(), b.getUnquotedName()))
                          .forEach(dbObject -> table.addRow(new BoldText(MarkupContentUtils.escapeMarkdownSpecialCharacters(dbObject.getName())),
                                                            MarkupContentUtils.escapeMarkdownSpecialCharacters(dbObject.getExtraText())));
                      // Each section is the title in a code block, a line break, then the table.
                      return String.format("%s%n", new CodeBlock(title, LANGUAGE_NONE)) + table.build();
                    }).collect(Collectors.toList());
            final MarkupContent markupContent =
                    new MarkupContent(MarkupKind.MARKDOWN,
                            String.join(String.format("%n%n%s%n", new CodeBlock("")), tables));

            return Optional.of(new Hover(markupContent));
          }
        });
  }

  @Override
  public Integer getPriority() {
    // Priority 2 places this after the catalog provider.
    return HoverConstants.TABLE_HOVER_PRIORITY;
  }

  private static Hover toLspHover(String input) {
    return new Hover(new MarkupContent(MarkupKind.MARKDOWN, input));
  }

}
