/*
 * Contract for context-driven completion sources; DbObjectCompletions treats an empty Optional the
 * same as an empty stream.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.textservice.completions.SqlCompletionContext;

import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

public interface DbCompletionsProvider {

    Optional<Stream<CompletionItem>> completions(SqlCompletionContext context);

}
