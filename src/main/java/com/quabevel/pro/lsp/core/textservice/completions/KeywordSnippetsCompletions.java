/*
 * Supplies a fixed catalogue of snippet completion items for SQL statements and for the #+
 * directive blocks: src, publication, if, for, import, macro, const and test. Each item is built
 * once by its own static factory, and all are collected into an immutable list when the class
 * loads; snippetsCompletions streams that same list on every request. newSnippet marks every item
 * as LSP snippet text, so the client expands ${n} tab stops, ${n:default} placeholders and
 * ${n|a,b|} choices. The five SQL statement items also attach the CompletionsUtil.TRIGGER_SUGGEST
 * command, which the client runs after inserting the item.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.lsp4j.Command;
import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.InsertTextFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeywordSnippetsCompletions {

  private static final Logger log = LoggerFactory.getLogger(KeywordSnippetsCompletions.class);

  /**
   * List.of makes the list unmodifiable and fixes the order in which the items are offered; the
   * factories run only once, at class initialisation.
   */
  private static final List<CompletionItem> SNIPPETS =
      List.of(
          selall(),
          selwh(),
          upd(),
          ins(),
          del(),
          codeBlock(),
          sqlBlock(),
          publ(),
          csv(),
          parquet(),
          ifCond(),
          ifElseCond(),
          forLoop(),
          forIndexedLoop(),
          forKeyValueLoop(),
          imp(),
          impAlias(),
          macro(),
          constBlock(),
          testBlock());

  /**
   * Returns a stream over the same CompletionItem instances on every call, so a caller that
   * changes an item changes it for all later requests.
   */
  Stream<CompletionItem> snippetsCompletions() {
    return SNIPPETS.stream();
  }

  private static CompletionItem selall() {
    // Unlike the #+ block snippets further down, the SQL statement snippets carry the suggest
    // trigger command, which the client runs after the text is inserted.
    var ci = newSnippet(CompletionsUtil.TRIGGER_SUGGEST);
    ci.setLabel("selall");
    ci.setDetail("select all rows from a table");
    ci.setInsertText("SELECT\n  *\nFROM\n  ${0};");
    return ci;
  }

  private static CompletionItem selwh() {
    var ci = newSnippet(CompletionsUtil.TRIGGER_SUGGEST);
    ci.setLabel("selwh");
    ci.setDetail("select all rows from a table with condition");
    // Both ${2:alias} occurrences are the same tab stop, so the client mirrors the alias typed
    // after AS into the WHERE qualifier; ${0} marks where the cursor ends up last.
    ci.setInsertText("SELECT\n  *\nFROM\n  ${1} AS ${2:alias}\nWHERE\n  ${2:alias}.${0};");
    return ci;
  }

  private static CompletionItem upd() {
    var ci = newSnippet(CompletionsUtil.TRIGGER_SUGGEST);
    ci.setLabel("upd");
    ci.setDetail("update values in a table with condition");
    ci.setInsertText("UPDATE\n  ${1}\nSET\n  ${2} = ${3:value}\nWHERE\n  ${0};");
    return ci;
  }

  private static CompletionItem ins() {
    var ci = newSnippet(CompletionsUtil.TRIGGER_SUGGEST);
    ci.setLabel("ins");
    ci.setDetail("insert rows into a table");
    ci.setInsertText("INSERT INTO\n  ${1} (${2})\nVALUES\n  (${0});");
    return ci;
  }

  private static CompletionItem del() {
    var ci = newSnippet(CompletionsUtil.TRIGGER_SUGGEST);
    ci.setLabel("del");
    ci.setDetail("delete rows from a table");
    ci.setInsertText("DELETE FROM\n  ${1}\nWHERE\n  ${0};");
    return ci;
  }

  private static CompletionItem codeBlock() {
    var ci = newSnippet();
    ci.setLabel("src");
    ci.setDetail("code block");
    ci.setInsertText("#+src ${1}\n#+begin\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem sqlBlock() {
    var ci = newSnippet();
    ci.setLabel("sql");
    ci.setDetail("sql code block");
    ci.setInsertText("#+src sql\n#+begin\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem publ() {
    var ci = newSnippet();
    ci.setLabel("publ");
    ci.setDetail("sql publication code block");
    // ${2} appears both in the block name and in :name, so the name is typed once and fills both
    // places; ${1|...|} offers the publication type as a choice list.
    ci.setInsertText(
        "#+src sql ${2}()\n"
            + "#+meta {\n"
            + "  :publication {\n"
            + "    :type \"${1|table,view,csv,parquet|}\",\n"
            + "    :name \"${2}\"\n"
            + "  }\n"
            + "}\n"
            + "#+begin\n"
            + "  ${0}\n"
            + "#+end");
    return ci;
  }

  private static CompletionItem csv() {
    var ci = newSnippet();
    ci.setLabel("csv-publ");
    ci.setDetail("sql publication code block to csv");
    // Compression is offered as a choice tab stop. The Java escapes in :quote_char insert a
    // backslash-escaped double quote inside quotes, and the other options are fixed defaults for
    // the user to edit afterwards.
    ci.setInsertText(
        "#+src sql ${1}()\n"
            + "#+meta {\n"
            + "  :publication {\n"
            + "    :type \"csv\",\n"
            + "    :path \"${2}\",\n"
            + "    :options {\n"
            + "      :overwrite true,\n"
            + "      :compression \"${3|NONE,ZIP,GZIP|}\",\n"
            + "      :header false,\n"
            + "      :encoding \"UTF-8\",\n"
            + "      :delimiter \",\",\n"
            + "      :quote_char \"\\\"\",\n"
            + "      :null_value \"NULL\"\n"
            + "    }\n"
            + "  }\n"
            + "}\n"
            + "#+begin\n"
            + "  ${0}\n"
            + "#+end");
    return ci;
  }

  private static CompletionItem parquet() {
    var ci = newSnippet();
    ci.setLabel("parquet-publ");
    ci.setDetail("sql publication code block to parquet");
    // Same layout as the csv item, but with Parquet compression choices and no text-format
    // options.
    ci.setInsertText(
        "#+src sql ${1}()\n"
            + "#+meta {\n"
            + "  :publication {\n"
            + "    :type \"parquet\",\n"
            + "    :path \"${2}\",\n"
            + "    :options {\n"
            + "      :overwrite true,\n"
            + "      :compression \"${3|NONE,GZIP,SNAPPY|}\"\n"
            + "    }\n"
            + "  }\n"
            + "}\n"
            + "#+begin\n"
            + "  ${0}\n"
            + "#+end");
    return ci;
  }

  private static CompletionItem ifCond() {
    var ci = newSnippet();
    ci.setLabel("if");
    ci.setDetail("if condition");
    ci.setInsertText("#+if ${1} then\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem ifElseCond() {
    var ci = newSnippet();
    ci.setLabel("if-else");
    ci.setDetail("if else condition");
    ci.setInsertText("#+if ${1} then\n  ${2}\n#+else\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem forLoop() {
    var ci = newSnippet();
    ci.setLabel("for");
    ci.setDetail("for loop over list");
    // ${1:list} preselects the word list so that typing replaces it; the loop variable v is fixed
    // text.
    ci.setInsertText("#+for v : ${1:list} do\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem forIndexedLoop() {
    var ci = newSnippet();
    ci.setLabel("fori");
    ci.setDetail("for indexed loop over list");
    ci.setInsertText("#+for i, v : ${1:list} do\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem forKeyValueLoop() {
    var ci = newSnippet();
    ci.setLabel("formap");
    ci.setDetail("for loop over map");
    ci.setInsertText("#+for k, v : ${1:map} do\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem imp() {
    var ci = newSnippet();
    ci.setLabel("imp");
    ci.setDetail("import package");
    // ${0} places the cursor inside the quotes; the trailing newline ends the directive line.
    ci.setInsertText("#+import \"${0}\"\n");
    return ci;
  }

  private static CompletionItem impAlias() {
    var ci = newSnippet();
    ci.setLabel("imp-alias");
    ci.setDetail("import package with alias");
    ci.setInsertText("#+import \"${1}\" as ${0}\n");
    return ci;
  }

  private static CompletionItem macro() {
    var ci = newSnippet();
    ci.setLabel("macro");
    ci.setDetail("macro");
    ci.setInsertText("#+macro ${1}\n#+begin\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem constBlock() {
    var ci = newSnippet();
    ci.setLabel("const");
    ci.setDetail("constants declaration");
    ci.setInsertText("#+const\n  ${0}\n#+end");
    return ci;
  }

  private static CompletionItem testBlock() {
    var ci = newSnippet();
    ci.setLabel("test");
    ci.setDetail("test declaration");
    // ${1/(.*)/${1:/capitalize}/} is a transformed tab stop: the text the user types is rewritten
    // with its first letter upper-cased, so typing orders gives Orders().
    ci.setInsertText("#+test sql ${1/(.*)/${1:/capitalize}/}()\n#+begin\n  ${0}\n#+end");
    return ci;
  }

  /**
   * Takes commands as varargs so that callers may pass none. If several are passed, each
   * setCommand call overwrites the previous one, and the last command wins.
   */
  private static CompletionItem newSnippet(final Command... commands) {
    var ci = new CompletionItem();
    // Without the Snippet format the client would insert the ${n} markers literally instead of
    // expanding them as tab stops.
    ci.setInsertTextFormat(InsertTextFormat.Snippet);
    Arrays.stream(commands).forEach(ci::setCommand);
    return ci;
  }
}
