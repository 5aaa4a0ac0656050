/*
 * Turns database objects, column names and aliases into LSP completion items, and supplies token
 * tests that find the SQL clause around the cursor. The keyword finders walk backward from a token
 * through a fresh stateful predicate that hides whatever sits inside parentheses, so keywords of a
 * nested subquery are not matched. dbObjectsToCompletionItems orders objects by name and builds
 * one item each, with kind, insert text, optional replace ranges, detail, sort text and markdown
 * documentation, then re-sorts the items by sort text. Within the sort text built here, a
 * two-digit kind rank from KIND_SORT comes first, so columns come before tables, aliases,
 * functions, procedures, schemas and databases.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import static com.quabevel.pro.lsp.core.textservice.completions.CompletionsUtil.getSortTextWithCategory;
import static com.quabevel.pro.lsp.core.textservice.completions.dbobjects.InsertTextOptions.DEFAULT_INSERT_TEXT_OPTIONS;
import static com.quabevel.pro.lsp.core.textservice.completions.dbobjects.InsertTextOptions.INCLUDE_PARENT;
import static com.quabevel.pro.lsp.core.textservice.completions.dbobjects.InsertTextOptions.PARENTHESIS_FOR_ROUTINES;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.textservice.completions.CompletionCategory;
import com.quabevel.pro.lsp.core.textservice.completions.CompletionItemRanges;
import com.quabevel.pro.lsp.core.textservice.completions.CompletionsUtil;
import com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils;
import com.quabevel.pro.platform.commonapi.extendableenum.BaseExtendableEnum;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.MarkupContent;

public final class DbObjectsUtil {
  private static final String STORED_PROCEDURE_CALL_KEYWORD = "CALL";
  private static final String TABLE_FUNCTION_CALL_KEYWORD = "TABLE";
  private static final EntityByNameComparator<DbObject> ENTITY_BY_NAME_COMPARATOR =
      new EntityByNameComparator<>();

  /**
   * Holds the same six categories as TABLE_LIKE_CATEGORY_IDS, but as an ordered list of enum
   * values rather than a set of ids.
   */
  public static final List<EntityCategory> TABLE_CATEGORIES =
      List.of(
          EntityCategory.TABLES,
          EntityCategory.EXTERNAL_TABLES,
          EntityCategory.SYSTEM_TABLES,
          EntityCategory.VIEWS,
          EntityCategory.MATERIALIZED_VIEWS,
          EntityCategory.SYSTEM_VIEWS);
  /**
   * Table categories come first, then schemas and databases; the list is built once when the class
   * loads.
   */
  public static final List<EntityCategory> DEFAULT_CATEGORIES =
      Stream.concat(
              TABLE_CATEGORIES.stream(), List.of(EntityCategory.SCHEMAS, EntityCategory.DATABASES)
                  .stream())
          .collect(Collectors.toList());
  public static final List<EntityCategory> ROUTINE_CATEGORIES =
      List.of(
          EntityCategory.STORED_PROCEDURES,
          EntityCategory.SCALAR_FUNCTIONS,
          EntityCategory.AGGREGATE_FUNCTIONS,
          EntityCategory.TABLE_FUNCTIONS);

  public static final Set<String> TABLE_LIKE_CATEGORY_IDS =
      Set.of(
          EntityCategory.TABLES.getId(),
          EntityCategory.EXTERNAL_TABLES.getId(),
          EntityCategory.SYSTEM_TABLES.getId(),
          EntityCategory.VIEWS.getId(),
          EntityCategory.MATERIALIZED_VIEWS.getId(),
          EntityCategory.SYSTEM_VIEWS.getId());
  public static final Set<String> FUNCTION_CATEGORY_IDS =
      Set.of(
          EntityCategory.SCALAR_FUNCTIONS.getId(),
          EntityCategory.AGGREGATE_FUNCTIONS.getId(),
          EntityCategory.TABLE_FUNCTIONS.getId());
  public static final Set<String> COLUMN_LIKE_CATEGORY_IDS =
      Set.of(
          EntityCategory.TABLE_COLUMNS.getId(), EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS.getId());

  /**
   * Derived from ROUTINE_CATEGORIES, so unlike FUNCTION_CATEGORY_IDS it also holds stored
   * procedures; getInsertTextForDbObject uses it to decide where "()" is appended.
   */
  private static final Set<String> ROUTINE_CATEGORY_IDS =
      ROUTINE_CATEGORIES.stream().map(BaseExtendableEnum::getId).collect(Collectors.toSet());

  /**
   * Only items with these kinds may get the parent name prefixed to their insert text;
   * getDbObjectKind gives them to table-like objects, functions and stored procedures.
   */
  private static final Set<CompletionItemKind> INSERT_PARENT_KINDS =
      EnumSet.of(CompletionItemKind.Struct, CompletionItemKind.Function, CompletionItemKind.Method);

  /**
   * Ranks are two digits wide, so comparing sort texts as strings orders kinds by rank; a kind
   * missing here falls back to the Property rank "07", which places it last.
   */
  private static final Map<CompletionItemKind, String> KIND_SORT =
      Map.of(
          CompletionItemKind.Field, "00",
          CompletionItemKind.Struct, "01",
          CompletionItemKind.Reference, "02",
          CompletionItemKind.Function, "03",
          CompletionItemKind.Method, "04",
          CompletionItemKind.Class, "05",
          CompletionItemKind.Folder, "06",
          CompletionItemKind.Property, "07");

  private DbObjectsUtil() {}

  public static boolean isFrom(Token t) {
    return "FROM".equalsIgnoreCase(t.text());
  }

  public static boolean isDelete(Token t) {
    return "DELETE".equalsIgnoreCase(t.text());
  }

  public static boolean isWhere(Token t) {
    return "WHERE".equalsIgnoreCase(t.text());
  }

  public static boolean isInsert(Token t) {
    return "INSERT".equalsIgnoreCase(t.text());
  }

  public static boolean isInto(Token t) {
    return "INTO".equalsIgnoreCase(t.text());
  }

  public static boolean isUpdate(Token t) {
    return "UPDATE".equalsIgnoreCase(t.text());
  }

  public static boolean isSet(Token t) {
    return "SET".equalsIgnoreCase(t.text());
  }

  public static boolean isSelect(Token t) {
    return "SELECT".equalsIgnoreCase(t.text());
  }

  /**
   * Accepts CALL whether the tokenizer marked it as a keyword or left it unknown; other token
   * types, such as identifiers, are rejected.
   */
  public static boolean isStoredProcedureCall(Token t) {
    return (t.type() == TokenType.UNKNOWN || t.type() == TokenType.KEYWORD)
        && STORED_PROCEDURE_CALL_KEYWORD.equalsIgnoreCase(t.text());
  }

  /**
   * True for the opening parenthesis itself, or for a token whose previous solid token is that
   * parenthesis, when the nearest preceding keyword is TABLE, as in "TABLE(|".
   */
  public static boolean isTableFunctionCall(Token t) {
    return (t.type() == TokenType.LEFT_PARENTHESIS
            || t.prevSolidToken().filter(prev -> prev.type() == TokenType.LEFT_PARENTHESIS).isPresent())
        && t.prevKeyword()
            .filter(kw -> TABLE_FUNCTION_CALL_KEYWORD.equalsIgnoreCase(kw.text()))
            .isPresent();
  }

  public static Optional<Token> findDelete(Token token) {
    return findStartKeyword(token, DbObjectsUtil::isDelete);
  }

  public static Optional<Token> findInsert(Token token) {
    return findStartKeyword(token, DbObjectsUtil::isInsert);
  }

  public static Optional<Token> findUpdate(Token token) {
    return findStartKeyword(token, DbObjectsUtil::isUpdate);
  }

  public static Optional<Token> findSelect(Token token) {
    return findStartKeyword(token, DbObjectsUtil::isSelect);
  }

  public static Optional<Token> findWhere(Token token) {
    return findStartKeyword(token, DbObjectsUtil::isWhere);
  }

  /**
   * Checks only the given token and scans nothing; the result is empty unless that token is a dot.
   */
  public static Optional<Token> findDot(Token token) {
    return Optional.of(token).filter(t -> TokenType.DOT == t.type());
  }

  /**
   * Returns the nearest preceding token that matches the predicate at the start token's own
   * parenthesis depth. Example: from the end of "SELECT a FROM (SELECT b FROM t) x WHERE",
   * findSelect skips the inner SELECT, because the closing parenthesis raises the depth until the
   * opening one lowers it, and returns the first SELECT. The skipper comes first in and(), so it
   * sees every token and keeps its count even where the keyword predicate fails.
   */
  public static Optional<Token> findStartKeyword(Token token, Predicate<Token> predicate) {
    return token
        .beforeStream()
        .filter(backwardParenthesisSkipper().and(predicate))
        .findFirst();
  }

  /**
   * Each call creates a new predicate with its own depth counter, so an instance must not be
   * shared between streams or reused after one walk. It expects tokens nearest first, so a right
   * parenthesis opens a nested group.
   */
  public static Predicate<Token> backwardParenthesisSkipper() {
    return parenthesisSkipperPredicate(TokenType.RIGHT_PARENTHESIS, TokenType.LEFT_PARENTHESIS);
  }

  /**
   * A token of type start raises the depth, and a token of type end lowers it once a start has
   * been seen; both are themselves rejected, and any other token passes only at depth zero.
   */
  private static Predicate<Token> parenthesisSkipperPredicate(TokenType start, TokenType end) {
    return new Predicate<>() {
      private boolean inParenthesis;
      private int counter;

      @Override
      public boolean test(Token t) {
        if (t.type() == start) {
          inParenthesis = true;
          counter++;
          return false;
        } else if (inParenthesis && t.type() == end) {
          counter--;
          return false;
        } else {
          return counter == 0;
        }
      }
    };
  }

  /**
   * Creates a fresh stateful predicate for a forward walk that keeps the outermost parentheses but
   * drops everything between them. Example: over "f ( a ( b ) ) c" it passes f, the first "(", the
   * last ")" and c.
   */
  public static Predicate<Token> forwardParenthesisContentSkipper() {
    return parenthesisContentSkipperPredicate(
        TokenType.LEFT_PARENTHESIS, TokenType.RIGHT_PARENTHESIS);
  }

  /**
   * Works like forwardParenthesisContentSkipper, but on braces.
   */
  public static Predicate<Token> forwardBracesContentSkipper() {
    return parenthesisContentSkipperPredicate(TokenType.LEFT_BRACE, TokenType.RIGHT_BRACE);
  }

  private static Predicate<Token> parenthesisContentSkipperPredicate(TokenType start, TokenType end) {
    return new Predicate<>() {
      private boolean inParenthesis;
      private int counter;

      @Override
      public boolean test(Token t) {
        if (t.type() == start) {
          inParenthesis = true;
          counter++;
          // Only the opening token that enters depth one passes; deeper openings belong to the
          // content.
          return counter == 1;
        } else if (inParenthesis && t.type() == end) {
          counter--;
          // The closing token passes only when it brings the depth back to zero, pairing it with
          // the opening that passed.
          return counter == 0;
        } else {
          return counter == 0;
        }
      }
    };
  }

  /**
   * Returns the token itself when it is a left parenthesis, else the nearest left parenthesis
   * before it, ignoring nesting and any closing parentheses in between; the result is empty when
   * none exists.
   */
  public static Optional<Token> findLeftParenthesis(Token token) {
    if (token.type() == TokenType.LEFT_PARENTHESIS) {
      return Optional.of(token);
    } else {
      return token.beforeStream()
          .dropWhile(t -> t.type() != TokenType.LEFT_PARENTHESIS)
          .findFirst();
    }
  }

  /**
   * Alias items get the Reference rank "02", which places them after columns and table-like
   * objects.
   */
  public static CompletionItem aliasToCompletion(String text) {
    CompletionItem ci = new CompletionItem(text);
    ci.setKind(CompletionItemKind.Reference);
    setSortTextWithKindAndLabel(ci);
    ci.setDetail("column alias");

    return ci;
  }

  /**
   * Plain column names get the Field rank "00", so they sort ahead of every other kind produced
   * here.
   */
  public static CompletionItem columnToCompletionItem(String columnName) {
    CompletionItem ci = new CompletionItem(columnName);
    ci.setKind(CompletionItemKind.Field);
    setSortTextWithKindAndLabel(ci);
    return ci;
  }

  public static Stream<CompletionItem> dbObjectsToCompletionItems(Stream<DbObject> objectStream) {
    return dbObjectsToCompletionItems(objectStream, DEFAULT_INSERT_TEXT_OPTIONS, null);
  }

  /**
   * insertTextOptions decides both the parent prefix and the "()" for routines; a null
   * replaceRanges leaves the items without text edit ranges.
   */
  public static Stream<CompletionItem> dbObjectsToCompletionItems(
      Stream<DbObject> objectStream,
      Set<InsertTextOptions> insertTextOptions,
      CompletionItemRanges replaceRanges) {
    // Name order fixes each object's index, and that index becomes its sort key when the object
    // has no position.
    List<DbObject> dbObjects = objectStream.sorted(ENTITY_BY_NAME_COMPARATOR).toList();

    // An empty input yields an empty stream, and no index format is computed.
    if (dbObjects.isEmpty()) return Stream.empty();

    // Pads each index to the width of the largest index, so text order matches numeric order. With
    // 150 objects the largest index is 149, which has three digits, so the format is "%03d" and
    // index 7 becomes "007".
    String sortIndexFormat = getSortIndexFormat(dbObjects.size());

    // Each item's supplier formats its own index lazily, and it is used only for objects without a
    // position; the final sort follows the sort text built in getSortText.
    return IntStream.range(0, dbObjects.size())
        .mapToObj(
            i ->
                dbObjectToCompletionItem(
                    dbObjects.get(i),
                    () -> sortIndexFormat.formatted(i),
                    insertTextOptions,
                    replaceRanges))
        .sorted(Comparator.comparing(CompletionItem::getSortText));
  }

  private static CompletionItem dbObjectToCompletionItem(
      DbObject dbObject,
      Supplier<String> nonPositionedItemSortTextSupplier,
      Set<InsertTextOptions> insertTextOptions,
      CompletionItemRanges replaceRanges) {
    CompletionItem ci = new CompletionItem();
    ci.setData(Map.of("type", CompletionsUtil.ObjectType.DB.name()));
    ci.setLabel(dbObject.getUiName());
    ci.setKind(getDbObjectKind(dbObject));

    // The kind must be set first, because the insert text depends on it when deciding whether to
    // prefix the parent name.
    String newText = getInsertTextForDbObject(dbObject, insertTextOptions, ci.getKind());
    ci.setInsertText(newText);

    // Ranges are applied only when given; the default overload passes null.
    if (replaceRanges != null) {
      LspPathUtils.applyTextEditRanges(ci, replaceRanges);
    }

    // The parent FQN is shown as detail and is also part of the sort text, so objects group by
    // parent.
    ci.setDetail(dbObject.getParentFqn());
    ci.setSortText(getSortText(dbObject, nonPositionedItemSortTextSupplier, ci.getKind()));
    // A dot commits the item, so typing "." after a suggested schema or table accepts it and lets
    // the path continue.
    ci.setCommitCharacters(List.of(String.valueOf('.')));
    // Documentation is attached only when the object type is a known category id.
    DocumentationBuilder.createDocumentation(dbObject)
        .ifPresent(doc -> ci.setDocumentation(new MarkupContent("markdown", doc)));
    return ci;
  }

  /**
   * The width is the digit count of the largest index, which is count minus one; a single object
   * gives "%01d".
   */
  private static String getSortIndexFormat(int count) {
    int sortDigits = String.valueOf(count - 1).length();

    return "%0" + sortDigits + "d";
  }

  /**
   * Produces "<kind rank> <parent FQN> <position or index>" before category wrapping. For example,
   * a table with parent FQN db.sales at position 3 gives "01 db.sales 0003"; objects without a
   * position use the name-order index from the supplier instead.
   */
  private static String getSortText(
      DbObject dbObject,
      Supplier<String> nonPositionedItemSortTextSupplier,
      CompletionItemKind kind) {
    String kindSort = KIND_SORT.getOrDefault(kind, KIND_SORT.get(CompletionItemKind.Property));
    String sortText =
        String.format(
            "%s %s %s",
            kindSort,
            dbObject.getParentFqn(),
            dbObject.getPosition() != null
                ? "%04d".formatted(dbObject.getPosition())
                : nonPositionedItemSortTextSupplier.get());

    return getSortTextWithCategory(CompletionCategory.DB_OBJECT, sortText);
  }

  /**
   * Starts from the bare name, prefixes the parent when allowed, then appends "()" for routines;
   * both steps can apply, giving for example "sales.get_total()".
   */
  private static String getInsertTextForDbObject(
      DbObject dbObject, Set<InsertTextOptions> options, CompletionItemKind kind) {
    String type = dbObject.getObjectType();
    String result = dbObject.getName();

    // The parent is prefixed only when the option is on, the kind is table-like, function or
    // procedure, and isParentNameRequired holds.
    if (options.contains(INCLUDE_PARENT)
        && INSERT_PARENT_KINDS.contains(kind)
        && isParentNameRequired(dbObject)) {
      result = dbObject.getParentName() + "." + result;
    }

    // This test checks the object type rather than the kind, so stored procedures and all function
    // categories get "()".
    if (options.contains(PARENTHESIS_FOR_ROUTINES) && ROUTINE_CATEGORY_IDS.contains(type)) {
      result += "()";
    }

    return result;
  }

  /**
   * Maps the object type id to an item kind: databases become Folder, schemas Class, tables and
   * views Struct, columns Field, functions Function, stored procedures Method, and anything else
   * Property.
   */
  private static CompletionItemKind getDbObjectKind(DbObject dbObject) {

    if (EntityCategory.DATABASES.getId().equals(dbObject.getObjectType()))
      return CompletionItemKind.Folder;
    if (EntityCategory.SCHEMAS.getId().equals(dbObject.getObjectType()))
      return CompletionItemKind.Class;
    if (TABLE_LIKE_CATEGORY_IDS.contains(dbObject.getObjectType()))
      return CompletionItemKind.Struct;
    if (COLUMN_LIKE_CATEGORY_IDS.contains(dbObject.getObjectType())) return CompletionItemKind.Field;
    if (FUNCTION_CATEGORY_IDS.contains(dbObject.getObjectType()))
      return CompletionItemKind.Function;
    if (EntityCategory.STORED_PROCEDURES.getId().equals(dbObject.getObjectType()))
      return CompletionItemKind.Method;

    return CompletionItemKind.Property;
  }

  /**
   * Builds sort text for items that have no DbObject: the kind rank, then the label, for example
   * "00 price" for a column.
   */
  private static void setSortTextWithKindAndLabel(CompletionItem item) {
    String kindSort = KIND_SORT.getOrDefault(item.getKind(), KIND_SORT.get(CompletionItemKind.Property));
    String sortText = String.format("%s %s", kindSort, item.getLabel());
    item.setSortText(getSortTextWithCategory(CompletionCategory.DB_OBJECT, sortText));
  }

  /**
   * True when the parent name is non-blank and differs, ignoring case, from the parent FQN. For
   * example, parent name "sales" with FQN "db.sales" needs the prefix, while a parent whose FQN
   * equals its name does not.
   */
  private static boolean isParentNameRequired(DbObject dbObject) {
    return !CommonStringUtils.isBlank(dbObject.getParentName())
        && !dbObject.getParentName().equalsIgnoreCase(dbObject.getParentFqn());
  }

}
