/*
 * Extracts the main readable content from a parsed HTML page. It cleans the markup, walks the body
 * to drop hidden, boilerplate and byline elements, scores paragraph-like elements and their
 * ancestors, and rebuilds the body from the best-scoring subtree and its qualifying siblings.
 * Callers build an instance over a jsoup Document, directly or through fromHtml, call parse, and
 * then read the result through getContent, getArticleContent, getTitle or isMeaningfulContent.
 * parse rewrites the body in place, so the accessors only reflect extracted content after it has
 * run. When the extracted text is too short, extraction retries on the cached body markup with one
 * flag cleared per retry, and finally falls back to the longest attempt. Scores are read and
 * written through ReadabilityScore calls on each element and are shared by the scoring, selection
 * and sibling steps.
 */
package com.quabevel.core.assistantai.core.model.readability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Readability {

  private static final Logger log = LoggerFactory.getLogger(Readability.class);

  /**
   * Default size of the candidate leaderboard kept by selectTopCandidates.
   */
  private static final int DEFAULT_N_TOP_CANDIDATES = 5;

  /**
   * Default minimum length of the extracted inner text; a shorter result triggers a retry with
   * relaxed flags.
   */
  private static final int DEFAULT_CHAR_THRESHOLD = 500;

  /**
   * Elements with less inner text than this are not scored, and cleanConditionally uses the same
   * cutoff for its medium link-density rule.
   */
  private static final int MIN_ELEMENT_TEXT_LENGTH = 25;

  /**
   * Used by shouldAppendParagraphWithBonus. A sibling paragraph needs more than 80 characters with
   * link density under 0.25. When the content bonus is positive, more than 40 characters with
   * density under 0.4 can also pass.
   */
  private static final int MIN_PARAGRAPH_LENGTH = 80;
  private static final int MIN_PARAGRAPH_LENGTH_WITH_BONUS = 40;

  /**
   * Byline candidates must have between 1 and 99 characters of inner text.
   */
  private static final int MAX_BYLINE_LENGTH = 100;

  /**
   * 0.25 also gates div unwrapping in processDivElement, and 0.5 and 0.2 drive cleanConditionally.
   * ZERO_LINK_DENSITY doubles as a plain 0.0 for the initial element score and for the
   * content-bonus comparison.
   */
  private static final double MAX_LINK_DENSITY_FOR_PARAGRAPHS = 0.25;
  private static final double MAX_LINK_DENSITY_WITH_BONUS = 0.4;
  private static final double HIGH_LINK_DENSITY_THRESHOLD = 0.5;
  private static final double MEDIUM_LINK_DENSITY_THRESHOLD = 0.2;
  private static final double ZERO_LINK_DENSITY = 0.0;

  /**
   * An h1 or h2 whose similarity to the title exceeds this fraction (see textSimilarity) is
   * dropped as a duplicate title, at most once per walk.
   */
  private static final double MIN_TITLE_SIMILARITY_THRESHOLD = 0.75;

  /**
   * Scores propagate to at most five ancestors below body, while the default hasAncestorTag search
   * checks three parents.
   */
  private static final int MAX_ANCESTOR_DEPTH = 5;
  private static final int DEFAULT_MAX_ANCESTOR_TAG_SEARCH_DEPTH = 3;

  /**
   * Row and cell thresholds for the size heuristic at the end of isDataTable.
   */
  private static final int MIN_DATA_TABLE_ROWS = 3;
  private static final int MIN_DATA_TABLE_CELLS = 6;
  private static final int MIN_LARGE_DATA_TABLE_ROWS = 10;
  private static final int MIN_LARGE_DATA_TABLE_COLS = 4;

  private static final String ROLE_ATTRIBUTE = "role";
  private static final String DATATABLE_ATTRIBUTE = "datatable";
  private static final String SUMMARY_ATTRIBUTE = "summary";
  private static final String ALT_ATTRIBUTE = "alt";
  private static final String SRC_ATTRIBUTE = "src";
  private static final String DATA_SRC_ATTRIBUTE = "data-src";
  private static final String STYLE_ATTRIBUTE = "style";
  private static final String CLASS_ATTRIBUTE = "class";
  private static final String ID_ATTRIBUTE = "id";

  private static final String PRESENTATION_ROLE_VALUE = "presentation";
  private static final String DATATABLE_DISABLED_VALUE = "0";

  private static final String DIV_TAG = "div";
  private static final String P_TAG = "p";
  private static final String H1_TAG = "h1";
  private static final String H2_TAG = "h2";
  private static final String TABLE_TAG = "table";
  private static final String A_TAG = "a";

  private static final String SPAN_TAG = "span";

  private static final String IMG_SELECTOR = "img";
  private static final String A_SELECTOR = "a";
  private static final String H1_SELECTOR = "h1";
  private static final String TABLE_SELECTOR = "table";
  private static final String TR_SELECTOR = "tr";
  private static final String CELL_SELECTOR = "td, th";
  private static final String CAPTION_SELECTOR = "caption";
  private static final String BR_SELECTOR = "br";
  private static final String FIGURE_SELECTOR = "figure";

  private static final String DISPLAY_NONE = "display:none";
  private static final String VISIBILITY_HIDDEN = "visibility:hidden";
  private static final String NONE_VALUE = "none";
  private static final String HIDDEN_VALUE = "hidden";

  /**
   * Matched with find() against the class-and-id string, so substrings count: a class of
   * 'subheader' hits 'header'.
   */
  private static final Pattern UNLIKELY_CANDIDATES = Pattern.compile(
      "ads|-ad-|ai2html|banner|breadcrumbs|combx|comment|community|cover-wrap|disqus|extra|footer|gdpr|header|legends|menu|related|remark|replies|rss|shoutbox|sidebar|skyscraper|social|sponsor|supplemental|ad-break|agegate|pagination|pager|popup|yom-remote",
      Pattern.CASE_INSENSITIVE);
  /**
   * Alternatives scoring at least 75% of the top are counted, and three are needed to prefer a
   * shared ancestor. Parents must score at least a third of the top score to be climbed. The
   * paragraph bonus path halves the sibling threshold.
   */
  private static final double ALTERNATIVE_CANDIDATE_SCORE_RATIO = 0.75;
  private static final int MINIMUM_TOP_CANDIDATES_FOR_ANALYSIS = 3;
  private static final double PARENT_SCORE_THRESHOLD_DIVISOR = 3.0;
  private static final int SINGLE_CHILD_COUNT = 1;
  private static final double CONTENT_BONUS_THRESHOLD_REDUCTION = 0.5;

  /**
   * Rescues an element already matched by UNLIKELY_CANDIDATES. For example, class
   * 'sidebar-content' matches 'sidebar' but also 'content', so it is kept.
   */
  private static final Pattern OK_MAYBE_CANDIDATE = Pattern.compile(
      "and|article|body|column|content|main|mathjax|shadow",
      Pattern.CASE_INSENSITIVE);

  /**
   * Tested with find() on the class-and-id string, alongside the rel and itemprop checks in
   * isValidByline.
   */
  private static final Pattern BYLINE_PATTERN = Pattern.compile(
      "byline|author|dateline|writtenby|p-author",
      Pattern.CASE_INSENSITIVE);

  /**
   * NORMALIZE_WHITESPACE collapses runs of two or more whitespace characters; TOKENIZE splits on
   * runs of non-word characters for title comparison.
   */
  private static final Pattern NORMALIZE_WHITESPACE = Pattern.compile("\\s{2,}");
  private static final Pattern TOKENIZE = Pattern.compile("\\W+");

  /**
   * WHITESPACE must match the whole string, while HAS_CONTENT needs just one non-whitespace
   * character anywhere.
   */
  private static final Pattern WHITESPACE = Pattern.compile("^\\s*$");
  private static final Pattern HAS_CONTENT = Pattern.compile("\\S");

  /**
   * Both patterns are anchored, so text counts as filler only when the whole of it is one of these
   * words, such as 'Advertisement' or 'Loading...'. The word appearing inside longer text does not
   * count.
   */
  private static final Pattern AD_WORDS = Pattern.compile(
      "^(ad(vertising|vertisement)?|pub(licit\u00e9)?|werb(ung)?|\u5e7f\u544a|\u0420\u0435\u043a\u043b\u0430\u043c\u0430|Anuncio)$",
      Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
  private static final Pattern LOADING_WORDS = Pattern.compile(
      "^((loading|\u6b63\u5728\u52a0\u8f7d|\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430|chargement|cargando)(\u2026|\\.\\.\\.)?)$",
      Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

  /**
   * Uppercase tag names. A div holding any of these is not converted to a paragraph, and br
   * grouping stops at them.
   */
  private static final Set<String> DIV_TO_P_ELEMS = Set.of("BLOCKQUOTE", "DL", "DIV", "IMG", "OL", "P", "PRE",
      "TABLE", "UL");
  /**
   * Tags kept as they are when copied into the article; any other candidate or sibling tag is
   * renamed to div.
   */
  private static final Set<String> ALTER_TO_DIV_EXCEPTIONS = Set.of("DIV", "ARTICLE", "SECTION", "P", "OL", "UL");

  /**
   * Inline tags allowed inside a div that is turned into a p; A, DEL and INS are handled
   * separately in isPhrasingContent.
   */
  private static final Set<String> PHRASING_ELEMS = Set.of(
      "ABBR", "AUDIO", "B", "BDO", "BR", "BUTTON", "CITE", "CODE", "DATA", "DATALIST",
      "DFN", "EM", "EMBED", "I", "IMG", "INPUT", "KBD", "LABEL", "MARK", "MATH", "METER",
      "NOSCRIPT", "OBJECT", "OUTPUT", "PROGRESS", "Q", "RUBY", "SAMP", "SCRIPT", "SELECT",
      "SMALL", "SPAN", "STRONG", "SUB", "SUP", "TEXTAREA", "TIME", "VAR", "WBR");

  /**
   * Removed during the walk only while FLAG_STRIP_UNLIKELYS is set, compared case-sensitively with
   * the role attribute.
   */
  private static final Set<String> UNLIKELY_ROLES = Set.of(
      "menu", "menubar", "complementary", "navigation", "alert", "alertdialog", "dialog");

  /**
   * Lowercase names compared with jsoup's tagName. These elements seed scoring, along with divs
   * that are converted or unwrapped into p.
   */
  private static final Set<String> TAGS_TO_SCORE = Set.of("section", "h2", "h3", "h4", "h5", "h6", "p", "td", "pre");

  /**
   * The presence of any of these anywhere under a table marks it as a data table.
   */
  private static final Set<String> DATA_TABLE_DESCENDANTS = Set.of("col", "colgroup", "tfoot", "thead", "th");

  private static final String BODY_TAG = "body";
  private static final String BR_TAG = "br";
  private static final String FONT_TAG = "font";

  private static final String CODE_TAG = "code";

  private static final String DEFAULT_TITLE = "Untitled";

  private static final String HIDDEN_ATTRIBUTE = "hidden";
  private static final String ARIA_HIDDEN_ATTRIBUTE = "aria-hidden";
  private static final String ARIA_MODAL_ATTRIBUTE = "aria-modal";
  private static final String ITEMPROP_ATTRIBUTE = "itemprop";
  private static final String REL_ATTRIBUTE = "rel";
  private static final String AUTHOR_REL_VALUE = "author";
  private static final String DIALOG_ROLE_VALUE = "dialog";
  private static final String TRUE_VALUE = "true";
  private static final String FALLBACK_IMAGE_CLASS = "fallback-image";
  private static final String AUTHOR_ITEMPROP_VALUE = "author";

  /**
   * Snapshot of a too-short extraction, holding a detached clone and its text length, compared by
   * getBestAttempt.
   */
  private record ExtractionAttempt(Element articleContent, int textLength) {
  }

  /**
   * Bit flags cleared one at a time by relaxExtractionRules: 0x7 after construction, 0x6 after the
   * first relaxation.
   */
  private static final int FLAG_STRIP_UNLIKELYS = 0x1;
  private static final int FLAG_WEIGHT_CLASSES = 0x2;
  private static final int FLAG_CLEAN_CONDITIONALLY = 0x4;

  private final Document doc;
  private final ReadabilityOptions options;
  /**
   * Cached lazily by getTitle, so the heading check during the walk compares against the same
   * title each time.
   */
  private String articleTitle;
  private int flags;

  /**
   * nbTopCandidates bounds the leaderboard, and charThreshold is the minimum accepted article
   * length.
   */
  public record ReadabilityOptions(
      int nbTopCandidates,
      int charThreshold) {

    public static ReadabilityOptions defaultOptions() {
      return new ReadabilityOptions(DEFAULT_N_TOP_CANDIDATES, DEFAULT_CHAR_THRESHOLD);
    }

    /**
     * The comparison is strict: with a threshold of 500, a 499-character text is too short and a
     * 500-character one passes.
     */
    public boolean isLessThanThreshold(String text) {
      return text.length() < charThreshold;
    }
  }

  /**
   * Attempts and flags are not reset at the end of parse. A second call therefore starts with the
   * flags the first one cleared and keeps the earlier attempts in the fallback pool.
   */
  private final List<ExtractionAttempt> attempts = new ArrayList<>();

  public Readability(Document document, ReadabilityOptions options) {
    this.doc = document;
    this.options = options;
    this.flags = FLAG_STRIP_UNLIKELYS | FLAG_WEIGHT_CLASSES | FLAG_CLEAN_CONDITIONALLY;
  }

  public Readability(Document document) {
    this(document, ReadabilityOptions.defaultOptions());
  }

  /**
   * Returns true after replacing the body with the extracted content's inner HTML. Any
   * RuntimeException is logged and reported as false, and the body may then be left partly
   * modified by the steps that already ran.
   */
  public boolean parse() {
    try {
      prepareDocument();

      Element articleContent = extractArticleContent();
      if (articleContent == null) {
        doc.body().html("<div></div>");
        return false;
      }

      postProcessContent(articleContent);
      doc.body().html(articleContent.html());
      return true;
    } catch (RuntimeException e) {
      log.warn("Error during readability extraction", e);
      return false;
    }
  }

  /**
   * Parses with jsoup's default settings and uses the default options.
   */
  public static Readability fromHtml(String html) {
    Document doc = Jsoup.parse(html);
    return new Readability(doc);
  }

  public static Readability fromHtml(String html, ReadabilityOptions options) {
    Document doc = Jsoup.parse(html);
    return new Readability(doc, options);
  }

  /**
   * Computed on first use. headerDuplicatesTitle calls this during the walk, so the title is fixed
   * before later steps change the body.
   */
  public String getTitle() {
    if (articleTitle == null) {
      articleTitle = extractTitle();
    }
    return articleTitle != null ? articleTitle : "";
  }

  /**
   * Returns the live body, which holds the article only after parse has run.
   */
  public Element getArticleContent() {
    return doc.body();
  }

  /**
   * Works on the current body, normally after parse. The text must reach both charThreshold and 25
   * characters, contain a non-whitespace character, and not be a lone ad or loading word.
   */
  public boolean isMeaningfulContent() {
    String innerText = getInnerText(doc.body());
    return innerText.length() >= options.charThreshold &&
        innerText.length() >= MIN_ELEMENT_TEXT_LENGTH &&
        hasSignificantContent(innerText) &&
        !isNonsenseContent(innerText);
  }

  public String getContent() {
    return getArticleContent().html();
  }

  /**
   * Runs once before extraction, so the body markup cached by extractArticleContent already lacks
   * scripts, styles and form controls.
   */
  private void prepareDocument() {
    removeElementsByTag("script", "style", "noscript");
    removeElementsByTag("form", "input", "textarea", "select", "button");

    replaceElementTag(FONT_TAG, SPAN_TAG);

    processLazyImages();

    replaceBrSequencesWithParagraphs();
  }

  /**
   * Each pass walks the body in document order, deletes noise, collects elements to score and
   * builds a candidate article. If its text is below charThreshold, the pass is recorded, one flag
   * is cleared and the body is restored from the markup captured before the first pass. With three
   * flags there are at most four passes; after the fourth short result the longest recorded
   * attempt is returned.
   */
  private Element extractArticleContent() {
    // Captured after prepareDocument but before any walk removes nodes, so each retry starts from
    // the same prepared markup.
    String pageCacheHtml = doc.body().html();

    while (true) {
      boolean stripUnlikelyCandidates = isFlagActive(FLAG_STRIP_UNLIKELYS);

      var elementsToScore = new ArrayList<Element>();
      // Only the first heading matching the title is removed in each pass.
      boolean shouldRemoveTitleHeader = true;
      Element walker = doc.body();

      while (walker != null) {
        String matchString = getMatchString(walker);

        // Each check below removes the node and continues from the next node, which is computed
        // before removal because a removed node has no parent or siblings to continue from.
        if (!isProbablyVisible(walker)) {
          walker = removeAndGetNext(walker);
          continue;
        }

        if (isModalDialog(walker)) {
          walker = removeAndGetNext(walker);
          continue;
        }

        // Role-based removal is skipped once FLAG_STRIP_UNLIKELYS is cleared.
        if (stripUnlikelyCandidates && walker.hasAttr(ROLE_ATTRIBUTE)
            && UNLIKELY_ROLES.contains(walker.attr(ROLE_ATTRIBUTE))) {
          walker = removeAndGetNext(walker);
          continue;
        }

        // Short author or byline elements are removed from the content and are not stored.
        if (isValidByline(walker, matchString)) {
          walker = removeAndGetNext(walker);
          continue;
        }

        if (shouldRemoveTitleHeader && headerDuplicatesTitle(walker)) {
          shouldRemoveTitleHeader = false;
          walker = removeAndGetNext(walker);
          continue;
        }

        if (stripUnlikelyCandidates && isUnlikelyCandidate(walker)) {
          walker = removeAndGetNext(walker);
          continue;
        }

        // Drops elements with no visible text and no img, iframe, object or embed, and elements
        // whose whole text is an ad or loading word.
        if (isElementWithoutContent(walker)) {
          walker = removeAndGetNext(walker);
          continue;
        }

        if (TAGS_TO_SCORE.contains(walker.tagName())) {
          elementsToScore.add(walker);
        }

        // processDivElement may rename the div or replace it with its sole p child, and it returns
        // the node where the walk continues.
        if (DIV_TAG.equals(walker.tagName())) {
          walker = processDivElement(walker, elementsToScore);
        } else {
          walker = getNextNode(walker);
        }
      }

      // Scoring happens only after the walk, so all removals are done first; elements detached in
      // the meantime are skipped by scoreElements.
      List<Element> candidates = scoreElements(elementsToScore);
      List<Element> topCandidates = selectTopCandidates(candidates);

      Element articleContent = buildArticleContent(topCandidates);

      String innerText = getInnerText(articleContent);

      // With the default threshold, 620 characters returns at once, while 300 records an attempt
      // and retries.
      if (!options.isLessThanThreshold(innerText)) {
        return articleContent;
      } else {
        // Cloned so the recorded content stays independent of the body that later passes
        // overwrite.
        attempts.add(new ExtractionAttempt(articleContent.clone(), innerText.length()));
        if (!relaxExtractionRules()) {
          // No flag is left to clear, so the longest recorded attempt is returned.
          return getBestAttempt();
        }

        // Retry on the original markup with relaxed rules
        doc.body().html(pageCacheHtml);
      }
    }
  }

  /**
   * For example, class 'post sidebar' with id 'main' gives 'post sidebar main'. Used by the byline
   * and unlikely-candidate pattern tests.
   */
  @Nonnull
  private static String getMatchString(final Element walker) {
    return walker.className() + " " + walker.id();
  }

  /**
   * Each scored element gets an initial score from its own text, then passes it to up to five
   * ancestors below body, giving each ancestor's level index to addPropagatedScore. An ancestor is
   * added to the returned list once for every scored descendant, so the list can repeat elements.
   */
  private static List<Element> scoreElements(List<Element> elementsToScore) {
    var candidates = new ArrayList<Element>();

    for (Element elementToScore : elementsToScore) {
      // Elements removed or replaced during the walk have no parent and are skipped.
      if (elementToScore.parent() == null) {
        continue;
      }

      String innerText = getInnerText(elementToScore);
      if (innerText.length() < MIN_ELEMENT_TEXT_LENGTH) {
        continue;
      }

      List<Element> ancestors = getNodeAncestors(elementToScore, MAX_ANCESTOR_DEPTH);
      // An element whose parent is body has no ancestors to credit, so it contributes nothing.
      if (ancestors.isEmpty()) {
        continue;
      }

      var elementScore = ReadabilityScore.forElement(elementToScore, ZERO_LINK_DENSITY)
          .addContentScore(innerText);

      for (int i = 0; i < ancestors.size(); i++) {
        Element ancestor = ancestors.get(i);
        ReadabilityScore ancestorScore = ReadabilityScore.of(ancestor);
        ancestorScore.addPropagatedScore(elementScore.getScore(), i);
        candidates.add(ancestor);
      }
    }

    return candidates;
  }

  /**
   * Each candidate gets the link-density penalty, then is inserted before the first of the leading
   * nbTopCandidates entries it beats, or appended if there is room; the list is then trimmed to
   * nbTopCandidates. For example, with five slots holding 50, 40, 30, 20 and 10, a 35 goes to
   * index 2 and the 10 is dropped.
   */
  private List<Element> selectTopCandidates(List<Element> candidates) {
    var topCandidates = new ArrayList<Element>();

    for (Element candidate : candidates) {
      ReadabilityScore score = ReadabilityScore.fromElement(candidate);
      score.applyLinkDensityPenalty(getLinkDensity(candidate));

      boolean inserted = false;
      for (int i = 0; i < topCandidates.size() && i < options.nbTopCandidates(); i++) {
        ReadabilityScore competitorScore = ReadabilityScore.fromElement(topCandidates.get(i));
        if (score.isHigherThan(competitorScore)) {
          topCandidates.add(i, candidate);
          inserted = true;
          break;
        }
      }

      if (!inserted && topCandidates.size() < options.nbTopCandidates()) {
        topCandidates.add(candidate);
      }

      if (topCandidates.size() > options.nbTopCandidates()) {
        topCandidates.removeLast();
      }
    }

    return topCandidates;
  }

  /**
   * With no candidates, all body children are moved into a new div. Otherwise the top candidate is
   * refined (shared ancestor, higher-scoring parent, single-child wrapper). Its siblings, itself
   * included, are kept when they are data tables or pass the content-bonus test.
   */
  private Element buildArticleContent(List<Element> topCandidates) {
    if (topCandidates.isEmpty()) {
      Element articleContent = doc.createElement(DIV_TAG);
      // Moving the first child each time drains the body, and the loop ends when the body is
      // empty.
      while (!doc.body().children().isEmpty()) {
        articleContent.appendChild(Objects.requireNonNull(doc.body().children().first()));
      }
      return articleContent;
    }

    Element topCandidate = findBetterCandidateFromAlternatives(topCandidates);

    topCandidate = findBetterParentCandidate(topCandidate);

    topCandidate = optimizeSingleChildHierarchy(topCandidate);

    Element articleContent = doc.createElement(DIV_TAG);
    ReadabilityScore topCandidateScore = ReadabilityScore.fromElement(topCandidate);
    Element parent = topCandidate.parent();

    // A parentless candidate has no siblings, so only its clone is used.
    if (parent == null) {
      if (!ALTER_TO_DIV_EXCEPTIONS.contains(topCandidate.tagName().toUpperCase())) {
        topCandidate.tagName(DIV_TAG);
      }
      articleContent.appendChild(topCandidate.clone());
      return articleContent;
    }

    // Siblings are visited in document order, so the appended clones keep the page order.
    Elements siblings = parent.children();
    for (Element sibling : siblings) {
      boolean append = (sibling == topCandidate) ||
          (TABLE_TAG.equals(sibling.tagName()) && isDataTable(sibling));

      if (!append) {
        append = shouldAppendSiblingWithContentBonus(sibling, topCandidateScore);
      }

      if (append) {
        // The rename changes the element in the document itself; only its clone is placed in the
        // article.
        if (!ALTER_TO_DIV_EXCEPTIONS.contains(sibling.tagName().toUpperCase())) {
          sibling.tagName(DIV_TAG);
        }
        articleContent.appendChild(sibling.clone());
      }
    }

    return articleContent;
  }

  /**
   * Needs at least three top candidates. The top one is replaced by a shared ancestor when at
   * least three of the others score at least 75% of it and have that ancestor within five levels.
   * For example, a top of 40 with alternatives 36, 32, 31 and 10 gives ratios 0.9, 0.8, 0.775 and
   * 0.25, so three lists are collected and a common ancestor is searched.
   */
  private static Element findBetterCandidateFromAlternatives(List<Element> topCandidates) {
    Element topCandidate = topCandidates.getFirst();

    if (topCandidates.size() < MINIMUM_TOP_CANDIDATES_FOR_ANALYSIS) {
      return topCandidate;
    }

    ReadabilityScore topCandidateScore = ReadabilityScore.fromElement(topCandidate);
    var alternativeCandidateAncestors = new ArrayList<List<Element>>();

    for (int i = 1; i < topCandidates.size(); i++) {
      ReadabilityScore candidateScore = ReadabilityScore.fromElement(topCandidates.get(i));
      double scoreRatio = candidateScore.getScore() / topCandidateScore.getScore();

      if (scoreRatio >= ALTERNATIVE_CANDIDATE_SCORE_RATIO) {
        List<Element> ancestors = getNodeAncestors(topCandidates.get(i), MAX_ANCESTOR_DEPTH);
        alternativeCandidateAncestors.add(ancestors);
      }
    }

    if (alternativeCandidateAncestors.size() >= MINIMUM_TOP_CANDIDATES_FOR_ANALYSIS) {
      Element betterCandidate = findCommonAncestorCandidate(topCandidate, alternativeCandidateAncestors);
      if (betterCandidate != null) {
        ReadabilityScore.of(betterCandidate);
        return betterCandidate;
      }
    }

    return topCandidate;
  }

  /**
   * Walks up from the top candidate's parent, stopping below body, and returns the nearest
   * ancestor present in at least three of the lists. The inner break stops counting once three are
   * found, and null means no ancestor qualifies.
   */
  private static Element findCommonAncestorCandidate(Element topCandidate, List<List<Element>> alternativeAncestors) {
    for (Element parentOfTopCandidate = topCandidate.parent(); parentOfTopCandidate != null
        && !BODY_TAG.equals(parentOfTopCandidate.tagName()); parentOfTopCandidate = parentOfTopCandidate.parent()) {
      int listsContainingThisAncestor = 0;
      for (List<Element> ancestorList : alternativeAncestors) {
        if (ancestorList.contains(parentOfTopCandidate)) {
          listsContainingThisAncestor++;
        }
        if (listsContainingThisAncestor >= MINIMUM_TOP_CANDIDATES_FOR_ANALYSIS) {
          break;
        }
      }
      if (listsContainingThisAncestor >= MINIMUM_TOP_CANDIDATES_FOR_ANALYSIS) {
        return parentOfTopCandidate;
      }
    }
    return null;
  }

  /**
   * Climbs toward body and moves to any ancestor whose score exceeds the best seen so far. It
   * stops at the first ancestor scoring below a third of the original score, and passes over
   * ancestors for which fromElementStrict returns null. For example, starting at 30 the threshold
   * is 10: a parent with 25 is passed, a grandparent with 40 is taken, and an ancestor with 8 ends
   * the climb.
   */
  private static Element findBetterParentCandidate(Element topCandidate) {
    Element currentCandidate = topCandidate;
    ReadabilityScore currentScore = ReadabilityScore.fromElement(currentCandidate);
    double lastScore = currentScore.getScore();
    double scoreThreshold = lastScore / PARENT_SCORE_THRESHOLD_DIVISOR;

    Element parentElement = currentCandidate.parent();
    while (parentElement != null && !BODY_TAG.equals(parentElement.tagName())) {
      ReadabilityScore parentScore = ReadabilityScore.fromElementStrict(parentElement);
      if (parentScore == null) {
        parentElement = parentElement.parent();
        continue;
      }

      double parentScoreValue = parentScore.getScore();
      if (parentScoreValue < scoreThreshold) {
        break;
      }

      if (parentScoreValue > lastScore) {
        currentCandidate = parentElement;
        lastScore = parentScoreValue;
      }

      parentElement = parentElement.parent();
    }

    return currentCandidate;
  }

  /**
   * Moves up while the current element is the only element child of its parent, stopping below
   * body. A chain such as div > div > section therefore resolves to the outermost div that still
   * wraps only it.
   */
  private static Element optimizeSingleChildHierarchy(Element topCandidate) {
    Element currentCandidate = topCandidate;
    Element parentOfCandidate = currentCandidate.parent();
    while (parentOfCandidate != null &&
        !BODY_TAG.equals(parentOfCandidate.tagName()) &&
        parentOfCandidate.children().size() == SINGLE_CHILD_COUNT) {
      currentCandidate = parentOfCandidate;
      parentOfCandidate = currentCandidate.parent();
    }

    ReadabilityScore.of(currentCandidate);
    return currentCandidate;
  }

  /**
   * Aside, nav, header and footer siblings and unlikely class or id names are never appended. A
   * sibling for which fromElementStrict returns a score qualifies when that score plus the content
   * bonus reaches the sibling threshold. A p without such a score falls back to the paragraph
   * rules, and anything else is dropped.
   */
  private static boolean shouldAppendSiblingWithContentBonus(Element sibling, ReadabilityScore topCandidateScore) {
    String tagName = sibling.tagName().toLowerCase();
    if (Set.of("aside", "nav", "header", "footer").contains(tagName)) {
      return false;
    }

    if (isUnlikelyCandidate(sibling)) {
      return false;
    }

    double siblingThreshold = topCandidateScore.calculateSiblingThreshold();
    double contentBonus = topCandidateScore.calculateSiblingContentBonus(sibling);

    ReadabilityScore siblingScore = ReadabilityScore.fromElementStrict(sibling);
    if (siblingScore != null) {
      double totalScore = siblingScore.getScore() + contentBonus;
      return totalScore >= siblingThreshold;
    }

    if (P_TAG.equals(sibling.tagName())) {
      return shouldAppendParagraphWithBonus(sibling, contentBonus, siblingThreshold);
    }

    return false;
  }

  /**
   * A 120-character paragraph with density 0.1 passes. A 30-character linkless paragraph passes
   * only if its text contains a period. A 50-character paragraph at density 0.3 passes only when
   * the content bonus is positive and at least half the sibling threshold.
   */
  private static boolean shouldAppendParagraphWithBonus(Element paragraph, double contentBonus,
      double siblingThreshold) {
    double linkDensity = getLinkDensity(paragraph);
    int textLength = getInnerText(paragraph).length();

    boolean meetsStandardCriteria = (textLength > MIN_PARAGRAPH_LENGTH && linkDensity < MAX_LINK_DENSITY_FOR_PARAGRAPHS)
        || (textLength > 0 && Double.compare(linkDensity, ZERO_LINK_DENSITY) == 0
            && paragraph.text().contains(SENTENCE_ENDING_MARKER));

    if (meetsStandardCriteria) {
      return true;
    }

    if (contentBonus > ZERO_LINK_DENSITY) {
      double adjustedThreshold = siblingThreshold * CONTENT_BONUS_THRESHOLD_REDUCTION;
      boolean meetsRelaxedCriteria = textLength > MIN_PARAGRAPH_LENGTH_WITH_BONUS
          && linkDensity < MAX_LINK_DENSITY_WITH_BONUS;
      return meetsRelaxedCriteria && contentBonus >= adjustedThreshold;
    }

    return false;
  }

  /**
   * Images, links and figures are flattened to text before the removal passes. Styling attributes
   * are stripped before simplifyNestedElements, so its class and id test then passes for every
   * single-child div or span without own text. The table, list and div cleaning steps run only
   * while FLAG_CLEAN_CONDITIONALLY is set, which is no longer the case once extraction needed all
   * three relaxations.
   */
  private void postProcessContent(Element articleContent) {
    replaceImagesWithAltText(articleContent);

    replaceLinksWithText(articleContent);

    replaceFigureWithText(articleContent);

    articleContent.select("video,audio,iframe,embed,object,footer,header,nav,aside,iframe,input,textarea,select,button")
        .remove();
    cleanTablesConditionally(articleContent);

    cleanConditionally(articleContent, "ul");
    cleanConditionally(articleContent, "ol");

    cleanConditionally(articleContent, DIV_TAG);

    removeAllStylingAttributes(articleContent);

    simplifyNestedElements(articleContent);

    removeEmptyElements(articleContent);
  }

  /**
   * Checks run in order: a presentation role or datatable='0' rules a table out; a summary, any
   * col, colgroup, tfoot, thead or th, or a caption rules it in; a nested table rules it out;
   * otherwise size decides. For example, 4 rows by 2 cells gives 8 >= 6, a data table, while 3
   * rows by 1 cell is not; with at least 10 rows or more than 4 columns it always is.
   */
  private static boolean isDataTable(Element table) {
    if (PRESENTATION_ROLE_VALUE.equals(table.attr(ROLE_ATTRIBUTE))) {
      return false;
    }

    if (DATATABLE_DISABLED_VALUE.equals(table.attr(DATATABLE_ATTRIBUTE))) {
      return false;
    }

    if (!table.attr(SUMMARY_ATTRIBUTE).isEmpty()) {
      return true;
    }

    if (DATA_TABLE_DESCENDANTS.stream().anyMatch(tag -> !table.select(tag).isEmpty())) {
      return true;
    }

    if (!table.select(CAPTION_SELECTOR).isEmpty()) {
      return true;
    }

    // select includes the table itself, so the table is excluded before checking for nested
    // tables.
    if (table.select(TABLE_SELECTOR).stream().anyMatch(Predicate.not(table::equals))) {
      return false;
    }

    Elements rows = table.select(TR_SELECTOR);
    if (rows.size() < MIN_DATA_TABLE_ROWS) {
      return false;
    }

    Element firstRow = rows.first();
    // The column count comes from the first row's td and th cells only.
    int cols = firstRow != null ? firstRow.select(CELL_SELECTOR).size() : 0;

    if (rows.size() == 1 || cols == 1) {
      return false;
    }

    if (rows.size() < MIN_LARGE_DATA_TABLE_ROWS && cols <= MIN_LARGE_DATA_TABLE_COLS) {
      return rows.size() * cols >= MIN_DATA_TABLE_CELLS;
    }

    return true;
  }

  /**
   * Images with alt text become that text, and the others are removed.
   */
  private static void replaceImagesWithAltText(Element element) {
    Elements images = element.select(IMG_SELECTOR);
    for (Element img : images) {
      String altText = img.attr(ALT_ATTRIBUTE);
      if (!altText.isEmpty()) {
        img.replaceWith(new TextNode(altText));
      } else {
        img.remove();
      }
    }
  }

  /**
   * Links are flattened to their text, and empty links are removed.
   */
  private static void replaceLinksWithText(Element element) {
    Elements links = element.select(A_SELECTOR);
    for (Element link : links) {
      String linkText = link.text();
      if (!linkText.isEmpty()) {
        link.replaceWith(new TextNode(linkText));
      } else {
        link.remove();
      }
    }
  }

  private static void replaceFigureWithText(Element element) {
    element.select(FIGURE_SELECTOR).forEach(figure -> {
      String textContent = figure.text().trim();
      if (!textContent.isEmpty()) {
        figure.replaceWith(new TextNode(textContent));
      } else {
        figure.remove();
      }
    });
  }

  /**
   * Recurses over the whole subtree, removing presentational attributes together with class and
   * id.
   */
  private static void removeAllStylingAttributes(Element element) {
    element.removeAttr(STYLE_ATTRIBUTE);
    element.removeAttr(CLASS_ATTRIBUTE);
    element.removeAttr(ID_ATTRIBUTE);
    element.removeAttr("align");
    element.removeAttr("bgcolor");
    element.removeAttr("border");
    element.removeAttr("cellpadding");
    element.removeAttr("cellspacing");
    element.removeAttr("width");
    element.removeAttr("height");

    element.children().forEach(Readability::removeAllStylingAttributes);
  }

  /**
   * Removes layout tables, but keeps data tables and any table nested at any depth inside a data
   * table.
   */
  private void cleanTablesConditionally(Element element) {
    if (!isFlagActive(FLAG_CLEAN_CONDITIONALLY)) {
      return;
    }

    for (Element node : element.select(TABLE_SELECTOR)) {
      if (isDataTable(node)) {
        continue;
      }

      if (!hasAncestorTag(node, TABLE_SELECTOR, -1, Readability::isDataTable)) {
        node.remove();
      }
    }
  }

  /**
   * Removes nodes of the given tag whose whole text is an ad or loading word. It also removes
   * nodes whose link density exceeds 0.5, or exceeds 0.2 with fewer than 25 characters of text.
   * For example, 18 characters at 0.3 is removed, while 300 characters at 0.3 is kept.
   */
  private void cleanConditionally(Element element, String tag) {
    if (!isFlagActive(FLAG_CLEAN_CONDITIONALLY)) {
      return;
    }

    for (Element node : element.select(tag)) {
      String text = getInnerText(node);
      if (isNonsenseContent(text)) {
        node.remove();
        continue;
      }

      int textLength = text.length();
      double linkDensity = getLinkDensity(node);

      boolean shouldRemove = (textLength < MIN_ELEMENT_TEXT_LENGTH && linkDensity > MEDIUM_LINK_DENSITY_THRESHOLD) ||
          linkDensity > HIGH_LINK_DENSITY_THRESHOLD;

      if (shouldRemove) {
        node.remove();
      }
    }
  }

  /**
   * Children are simplified first, so inner wrappers collapse before their parent is tested. A
   * wrapper div or span is replaced in place by its single child.
   */
  private static void simplifyNestedElements(Element element) {
    Elements children = element.children();
    for (Element child : children) {
      simplifyNestedElements(child);

      if (isUnnecessaryWrapper(child)) {
        Elements childContent = child.children();
        for (Element grandchild : childContent) {
          child.before(grandchild);
        }
        child.remove();
      }
    }
  }

  /**
   * Matches only a div or span with exactly one element child, no non-whitespace own text, and no
   * class or id.
   */
  private static boolean isUnnecessaryWrapper(Element element) {
    if (!DIV_TAG.equals(element.tagName()) && !SPAN_TAG.equals(element.tagName())) {
      return false;
    }

    Elements children = element.children();
    return children.size() == 1 &&
        element.ownText().trim().isEmpty() &&
        !element.hasAttr(CLASS_ATTRIBUTE) &&
        !element.hasAttr(ID_ATTRIBUTE);
  }

  /**
   * Removes bottom-up over a copy of the child list, so removing a child does not disturb the
   * iteration.
   */
  private static void removeEmptyElements(Element element) {
    List<Element> children = new ArrayList<>(element.children());
    for (Element child : children) {
      removeEmptyElements(child);
      if (isEmptyElement(child)) {
        child.remove();
      }
    }
  }

  /**
   * Text with no non-whitespace character makes an element empty, whatever elements it contains.
   */
  private static boolean isEmptyElement(Element element) {
    String textContent = getInnerText(element);

    if (!hasSignificantContent(textContent)) {
      return true;
    }

    Elements children = element.children();
    if (children.isEmpty()) {
      return false;
    }

    boolean hasSignificantChildren = element.children().stream()
        .anyMatch(Predicate.not(Readability::isEmptyElement));

    return !hasSignificantChildren;
  }

  /**
   * Treated as hidden when it has a hidden attribute, a style containing exactly 'display:none' or
   * 'visibility:hidden' with no space after the colon, or aria-hidden='true' without a
   * fallback-image class.
   */
  private static boolean isProbablyVisible(Element node) {
    return !node.hasAttr(HIDDEN_ATTRIBUTE) &&
        !NONE_VALUE.equals(node.attr(STYLE_ATTRIBUTE).contains(DISPLAY_NONE) ? NONE_VALUE : "") &&
        !HIDDEN_VALUE.equals(node.attr(STYLE_ATTRIBUTE).contains(VISIBILITY_HIDDEN) ? HIDDEN_VALUE : "") &&
        (!TRUE_VALUE.equals(node.attr(ARIA_HIDDEN_ATTRIBUTE)) || node.className().contains(FALLBACK_IMAGE_CLASS));
  }

  private static String getInnerText(Element element) {
    // Let Jsoup handle extracting text from all descendant text nodes.
    return NORMALIZE_WHITESPACE.matcher(element.text().trim()).replaceAll(" ");
  }

  /**
   * Ratio of characters inside descendant links to all inner text, and 0 for elements without
   * text. For example, 60 link characters in 200 gives 0.3.
   */
  private static double getLinkDensity(Element element) {
    int textLength = getInnerText(element).length();
    if (textLength == 0) {
      return ZERO_LINK_DENSITY;
    }

    int linkLength = element.select(A_SELECTOR).stream()
        .mapToInt(link -> getInnerText(link).length())
        .sum();

    return (double) linkLength / textLength;
  }

  /**
   * The next node is computed first, because once removed the node has no parent or siblings to
   * continue from.
   */
  private static Element removeAndGetNext(Element node) {
    Element nextNode = getNextNode(node);
    node.remove();
    return nextNode;
  }

  private static boolean isNonsenseContent(String textContent) {
    return AD_WORDS.matcher(textContent).matches() ||
        LOADING_WORDS.matcher(textContent).matches();
  }

  /**
   * Pre-order step over elements only: the first child, else the next sibling, else the next
   * sibling of the nearest ancestor that has one. null ends the walk.
   */
  private static Element getNextNode(Element node) {
    if (!node.children().isEmpty()) {
      return node.children().first();
    }

    Element nextSibling = node.nextElementSibling();
    if (nextSibling != null) {
      return nextSibling;
    }

    Element parent = node.parent();
    while (parent != null && parent.nextElementSibling() == null) {
      parent = parent.parent();
    }

    return parent != null ? parent.nextElementSibling() : null;
  }

  private static boolean isModalDialog(Element element) {
    return TRUE_VALUE.equals(element.attr(ARIA_MODAL_ATTRIBUTE)) && DIALOG_ROLE_VALUE.equals(element.attr(ROLE_ATTRIBUTE));
  }

  /**
   * A byline is an element with rel='author', an itemprop containing 'author', or a class or id
   * matching BYLINE_PATTERN, with 1 to 99 characters of text.
   */
  private static boolean isValidByline(Element node, String matchString) {
    String rel = node.attr(REL_ATTRIBUTE);
    String itemprop = node.attr(ITEMPROP_ATTRIBUTE);
    int textLength = getInnerText(node).length();

    boolean isByLineElement = AUTHOR_REL_VALUE.equals(rel) ||
        itemprop.contains(AUTHOR_ITEMPROP_VALUE) ||
        BYLINE_PATTERN.matcher(matchString).find();

    return isByLineElement && textLength > 0 && textLength < MAX_BYLINE_LENGTH;
  }

  /**
   * Only h1 and h2 are compared with the title.
   */
  private boolean headerDuplicatesTitle(Element node) {
    if (!H1_TAG.equals(node.tagName()) && !H2_TAG.equals(node.tagName())) {
      return false;
    }

    String heading = getInnerText(node);
    return textSimilarity(getTitle(), heading) > MIN_TITLE_SIMILARITY_THRESHOLD;
  }

  /**
   * Returns the share of the heading's token characters that also occur among the title's
   * lowercased tokens. For example, title 'Quick Brown Fox' against heading 'The quick brown fox'
   * has 16 characters, 3 of them in the missing 'the', so 1 - 3/16 = 0.81, above 0.75. Heading
   * 'Quick brown fox jumps' gives 1 - 5/18 = 0.72 and is kept.
   */
  private static double textSimilarity(String textA, String textB) {
    var tokensA = Arrays.stream(TOKENIZE.split(textA.toLowerCase(Locale.ENGLISH)))
        .filter(token -> !token.isEmpty())
        .collect(Collectors.toSet());

    List<String> tokensB = Arrays.stream(TOKENIZE.split(textB.toLowerCase(Locale.ENGLISH)))
        .filter(token -> !token.isEmpty())
        .toList();

    // An empty token list gives 0, so an empty title or heading never matches.
    if (tokensA.isEmpty() || tokensB.isEmpty()) {
      return 0.0;
    }

    List<String> uniqueTokensB = tokensB.stream()
        .filter(token -> !tokensA.contains(token))
        .toList();

    int totalLengthB = tokensB.stream().mapToInt(String::length).sum();
    int uniqueLengthB = uniqueTokensB.stream().mapToInt(String::length).sum();

    return 1.0 - (double) uniqueLengthB / totalLengthB;
  }

  /**
   * Unlikely when the class and id match UNLIKELY_CANDIDATES but not OK_MAYBE_CANDIDATE, the
   * element is neither body nor a link, and no table or code is among its three nearest ancestors.
   */
  private static boolean isUnlikelyCandidate(Element element) {
    String matchString = getMatchString(element);

    return UNLIKELY_CANDIDATES.matcher(matchString).find() &&
        !OK_MAYBE_CANDIDATE.matcher(matchString).find() &&
        !hasAncestorTag(element, TABLE_SELECTOR) &&
        !hasAncestorTag(element, CODE_TAG) &&
        !BODY_TAG.equals(element.tagName()) &&
        !A_TAG.equals(element.tagName());
  }

  private static boolean hasAncestorTag(Element element, String tag) {
    return hasAncestorTag(element, tag, DEFAULT_MAX_ANCESTOR_TAG_SEARCH_DEPTH, e -> true);
  }

  // A non-positive depthLimit searches all ancestors
  private static boolean hasAncestorTag(Element node, String tagName, int depthLimit,
      Function<Element, Boolean> condition) {
    // Depth counts from the direct parent, so with a limit of 3 the parent, grandparent and
    // great-grandparent are checked. The condition runs only on ancestors with the matching tag.
    Element parent = node.parent();
    int depth = 0;

    while (parent != null && (depthLimit <= 0 || depth < depthLimit)) {
      if (tagName.equals(parent.tagName()) && condition.apply(parent)) {
        return true;
      }
      parent = parent.parent();
      depth++;
    }

    return false;
  }

  private static boolean isElementWithoutContent(Element node) {
    String textContent = getInnerText(node);

    if (isNonsenseContent(textContent)) {
      return true;
    }

    boolean hasSignificantContent = hasSignificantContent(textContent);
    boolean hasImages = !node.select(IMG_SELECTOR).isEmpty();
    boolean hasOtherContent = !node.select("iframe, object, embed").isEmpty();

    return !hasSignificantContent && !hasImages && !hasOtherContent;
  }

  /**
   * A div with no block-level child, some visible text and only phrasing or text child nodes is
   * renamed p and queued for scoring. A div whose sole child is a p, with no own text and link
   * density under 0.25, is replaced by that p, and the walk resumes at it. Any other div is left
   * as it is and the walk moves on.
   */
  private static Element processDivElement(Element div, List<Element> elementsToScore) {
    boolean hasBlockChild = div.children().stream()
        .map(Element::tagName)
        .map(String::toUpperCase)
        .anyMatch(DIV_TO_P_ELEMS::contains);

    if (!hasBlockChild && hasSignificantContent(getInnerText(div))) {
      // Any child node that is neither text nor a phrasing element, such as an HTML comment,
      // prevents the conversion.
      boolean allPhrasing = div.childNodes().stream()
          .allMatch(Readability::isPhrasingContent);

      if (allPhrasing) {
        div.tagName(P_TAG);
        elementsToScore.add(div);
      }
    } else if (hasSingleTagInsideElement(div, P_TAG) && getLinkDensity(div) < MAX_LINK_DENSITY_FOR_PARAGRAPHS) {
      Element child = Objects.requireNonNull(div.children().first());
      div.replaceWith(child);
      elementsToScore.add(child);
      return child;
    }

    return getNextNode(div);
  }

  /**
   * A, DEL and INS count only when all their element children are phrasing; text nodes always
   * count.
   */
  private static boolean isPhrasingContent(Node node) {
    return switch (node) {
      case Element elem -> {
        String tag = elem.tagName().toUpperCase();
        if (PHRASING_ELEMS.contains(tag)) {
          yield true;
        }
        if ("A".equals(tag) || "DEL".equals(tag) || "INS".equals(tag)) {
          yield elem.children().stream().allMatch(Readability::isPhrasingContent);
        }
        yield false;
      }
      case TextNode tn -> true;
      default -> false;
    };
  }

  private static boolean isWhitespaceOnly(String text) {
    return WHITESPACE.matcher(text).matches();
  }

  private static boolean hasSignificantContent(String text) {
    return HAS_CONTENT.matcher(text).find();
  }

  /**
   * True for exactly one element child with the given tag and no non-whitespace own text.
   */
  private static boolean hasSingleTagInsideElement(Element element, String tag) {
    Elements children = element.children();
    if (children.size() != SINGLE_CHILD_COUNT || !tag.equals(children.first().tagName())) {
      return false;
    }

    String elementText = element.ownText();
    return !HAS_CONTENT.matcher(elementText).find();
  }

  /**
   * Collects parents nearest first and stops after maxDepth or at body, which is never included.
   */
  private static List<Element> getNodeAncestors(Element node, int maxDepth) {
    var ancestors = new ArrayList<Element>();
    Element parent = node.parent();
    int depth = 0;

    while (parent != null && depth < maxDepth && !BODY_TAG.equals(parent.tagName())) {
      ancestors.add(parent);
      parent = parent.parent();
      depth++;
    }

    return ancestors;
  }

  private static final String SENTENCE_ENDING_MARKER = ".";

  /**
   * When a br is followed directly by more br elements, the extra ones are removed and the first
   * is replaced by a p. Following nodes are moved into that p until a block element or another br.
   * Trailing whitespace-only child elements of the p are then removed, and a single br is left as
   * it is.
   */
  private void replaceBrSequencesWithParagraphs() {
    Elements brElements = doc.select(BR_SELECTOR);

    for (Element br : brElements) {
      Element next = br.nextElementSibling();
      boolean replaced = false;

      while (next != null && BR_TAG.equals(next.tagName())) {
        replaced = true;
        Element brSibling = next.nextElementSibling();
        next.remove();
        next = brSibling;
      }

      if (replaced) {
        Element p = doc.createElement(P_TAG);
        br.replaceWith(p);

        // Each next sibling is read before moving, because appendChild detaches the node from its
        // current position.
        Node sibling = p.nextSibling();
        while (sibling != null && !isBlockElement(sibling)) {
          Node nextSibling = sibling.nextSibling();
          if (sibling instanceof Element e && BR_TAG.equals(e.tagName())) {
            break;
          }
          p.appendChild(sibling);
          sibling = nextSibling;
        }

        while (!p.children().isEmpty()) {
          Element lastChild = p.children().last();
          if (lastChild != null && isWhitespaceOnly(lastChild.text())) {
            lastChild.remove();
          } else {
            break;
          }
        }
      }
    }
  }

  private static boolean isBlockElement(Node node) {
    if (node instanceof Element element) {
      return DIV_TO_P_ELEMS.contains(element.tagName().toUpperCase());
    }
    return false;
  }

  /**
   * Clears one flag per call in a fixed order: strip unlikelys, then weight classes, then clean
   * conditionally. Returns false once all are clear, which ends the retries.
   */
  private boolean relaxExtractionRules() {
    if (isFlagActive(FLAG_STRIP_UNLIKELYS)) {
      removeFlag(FLAG_STRIP_UNLIKELYS);
      return true;
    }

    if (isFlagActive(FLAG_WEIGHT_CLASSES)) {
      removeFlag(FLAG_WEIGHT_CLASSES);
      return true;
    }

    if (isFlagActive(FLAG_CLEAN_CONDITIONALLY)) {
      removeFlag(FLAG_CLEAN_CONDITIONALLY);
      return true;
    }

    return false;
  }

  /**
   * The longest text wins, and Stream.max keeps the earlier attempt on ties.
   */
  private Element getBestAttempt() {
    if (attempts.isEmpty()) {
      return doc.createElement(DIV_TAG);
    }

    return attempts.stream()
        .max(Comparator.comparingInt(attempt -> attempt.textLength))
        .map(attempt -> attempt.articleContent)
        .orElse(doc.createElement(DIV_TAG));
  }

  /**
   * Tests a single bit; for example, flags of 0x6 report FLAG_STRIP_UNLIKELYS (0x1) as inactive.
   */
  private boolean isFlagActive(int flag) {
    return (flags & flag) > 0;
  }

  /**
   * Clears one bit and leaves the others: 0x7 & ~0x1 = 0x6.
   */
  private void removeFlag(int flag) {
    flags = flags & ~flag;
  }

  /**
   * Each tag is used as a jsoup selector over the whole document, not only the body.
   */
  private void removeElementsByTag(String... tags) {
    for (String tag : tags) {
      doc.select(tag).remove();
    }
  }

  private void replaceElementTag(String oldTag, String newTag) {
    Elements elements = doc.select(oldTag);
    for (Element element : elements) {
      element.tagName(newTag);
    }
  }

  /**
   * Copies data-src into src only when src is empty, so an existing src is never overwritten.
   */
  private void processLazyImages() {
    Elements images = doc.select(IMG_SELECTOR);
    for (Element img : images) {
      String dataSrc = img.attr(DATA_SRC_ATTRIBUTE);
      if (!dataSrc.isEmpty() && img.attr(SRC_ATTRIBUTE).isEmpty()) {
        img.attr(SRC_ATTRIBUTE, dataSrc);
      }
    }
  }

  /**
   * Prefers the trimmed title element, then the first h1's text, then 'Untitled'.
   */
  private String extractTitle() {
    String title = doc.title();
    if (!title.trim().isEmpty()) {
      return title.trim();
    }

    Element h1 = doc.select(H1_SELECTOR).first();
    if (h1 != null) {
      return getInnerText(h1);
    }

    return DEFAULT_TITLE;
  }
}
