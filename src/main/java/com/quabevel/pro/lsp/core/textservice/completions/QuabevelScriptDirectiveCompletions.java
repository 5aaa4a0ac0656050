/*
 * Builds completion items for script directives written as "#+name", taken from a fixed list of
 * nine names. getDirectivesTriggered answers the "+" trigger: only if the character at the
 * previous position is "#" does it offer items that insert the bare name. getDirectivesAtPos
 * replaces a directive range found at the cursor with the full "#+name" text. Both build their
 * items through baseDirectiveCI.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import static com.quabevel.pro.lsp.core.textservice.ProTextDocumentService.QUABEVEL_SCRIPT_DIRECTIVE_START_CHARACTER;
import static com.quabevel.pro.lsp.core.textservice.ProTextDocumentService.QUABEVEL_SCRIPT_DIRECTIVE_TRIGGER_CHARACTER;

import com.quabevel.pro.lsp.core.documentservice.QuabevelScriptDirectiveAtPos;
import com.quabevel.pro.lsp.core.utils.TextUtils;

import java.util.List;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuabevelScriptDirectiveCompletions {
  private static final Logger log = LoggerFactory.getLogger(QuabevelScriptDirectiveCompletions.class);

  private static final List<String> directives = List.of("src", "begin", "end", "meta", "import", "if", "for", "macro",
      "const");

  private static CompletionItem baseDirectiveCI(String value) {
    final CompletionItem ci = new CompletionItem();
    // The label shows the full form, for example "#+src", while the insert text is just "src".
    ci.setLabel(QUABEVEL_SCRIPT_DIRECTIVE_START_CHARACTER + QUABEVEL_SCRIPT_DIRECTIVE_TRIGGER_CHARACTER + value);
    ci.setInsertText(value);
    ci.setKind(CompletionItemKind.Event);
    return ci;
  }

  List<CompletionItem> getDirectivesAtPos(QuabevelScriptDirectiveAtPos pos) {
    return directives.stream().map(directive -> {
      final CompletionItem ci = baseDirectiveCI(directive);
      // A textEdit takes precedence over insertText, so here the whole range from pos is replaced,
      // for example "#+be" becomes "#+begin".
      ci.setTextEdit(Either.forLeft(new TextEdit(TextUtils.toRange(pos),
          QUABEVEL_SCRIPT_DIRECTIVE_START_CHARACTER + QUABEVEL_SCRIPT_DIRECTIVE_TRIGGER_CHARACTER + directive)));
      return ci;
    }).toList();
  }

  List<CompletionItem> getDirectivesTriggered(SqlCompletionContext context) {
    final Position prevPos = CompletionsUtil.getPrevPosition(context.completion.getPosition());
    // Any character other than "#" at the previous position means the "+" was not a directive
    // trigger, so no items are returned.
    if (QUABEVEL_SCRIPT_DIRECTIVE_START_CHARACTER.equalsIgnoreCase(context.document.getCharAt(prevPos))) {
      return directives.stream().map(QuabevelScriptDirectiveCompletions::baseDirectiveCI).toList();
    }
    return List.of();
  }
}
