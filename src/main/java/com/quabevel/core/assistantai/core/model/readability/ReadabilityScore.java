package com.quabevel.core.assistantai.core.model.readability;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.jsoup.nodes.Element;

/**
 * Handles readability scoring for HTML elements.
 * The score is mirrored into an attribute of the element.
 */
public final class ReadabilityScore {
    // Constants for scoring
    private static final String READABILITY_SCORE_ATTRIBUTE = "readability-score";
    /**
     * Lists ASCII and full-width comma variants, so text in other scripts also earns the comma
     * bonus.
     */
    private static final Pattern COMMA_PATTERN = Pattern.compile("[,，﹐︐﹑‚⸴⸲，]");
    private static final Pattern POSITIVE_PATTERNS = Pattern.compile("article|body|content|entry|hentry|h-entry|main|page|pagination|post|text|blog|story", Pattern.CASE_INSENSITIVE);
    /**
     * The hid alternatives match "hid" only as a whole space-separated word, so names such as
     * "hidden-x" are caught by "hidden" and not by these.
     */
    private static final Pattern NEGATIVE_PATTERNS = Pattern.compile("-ad-|hidden|^hid$| hid$| hid |^hid |banner|combx|comment|com-|contact|footer|gdpr|masthead|media|meta|outbrain|promo|related|scroll|share|shoutbox|sidebar|skyscraper|sponsor|shopping|tags|widget", Pattern.CASE_INSENSITIVE);

    // Constants for scoring calculations
    private static final double BASE_CONTENT_SCORE = 1.0;
    /**
     * The length bonus is floor(length / 100), capped at this value. For example, 250 chars gives
     * 2 and 450 chars gives 3.
     */
    private static final double MAX_LENGTH_BONUS = 3.0;
    private static final int LENGTH_BONUS_DIVISOR = 100;
    private static final double LINK_DENSITY_PENALTY_FACTOR = 1.0;

    // Element-specific scoring constants
    private static final double DIV_SCORE = 5.0;
    private static final double CONTENT_ELEMENT_SCORE = 3.0;
    private static final double LIST_ELEMENT_PENALTY = -3.0;
    private static final double HEADER_ELEMENT_PENALTY = -5.0;
    private static final double DEFAULT_ELEMENT_SCORE = 0.0;

    // Class weight constants
    private static final int POSITIVE_CLASS_WEIGHT = 25;
    private static final int NEGATIVE_CLASS_WEIGHT = -25;
    private static final double SAME_CLASS_SIBLING_BONUS_FACTOR = 0.2;
    private static final double CLASS_OVERLAP_BONUS_FACTOR = 0.1;
    private static final double SAME_TAG_BONUS_FACTOR = 0.05;

    public static final double SIMILAR_LENGTH_BONUS_FACTOR = 0.03;
    /**
     * The ratio must be strictly greater than 0.7, so lengths 70 and 100 (exactly 0.7) earn no
     * bonus.
     */
    public static final double LENGTH_SIMILARITY_THRESHOLD = 0.7;
    private static final double CLASS_OVERLAP_THRESHOLD = 0.5;

    // Constants for propagation and thresholds
    private static final double PARENT_SCORE_DIVIDER = 1.0;
    /**
     * Propagation dividers by ancestor level: 0 gives 1, 1 gives 2, and level n≥2 gives n*3 (2
     * gives 6, 3 gives 9).
     */
    private static final double GRANDPARENT_SCORE_DIVIDER = 2.0;
    private static final double ANCESTOR_SCORE_MULTIPLIER = 3.0;
    /**
     * The sibling threshold is max(10, score*0.2). A top score of 80 gives 16, and a score of 30
     * gives 10.
     */
    private static final double SIBLING_SCORE_THRESHOLD_FACTOR = 0.2;
    private static final double MIN_SIBLING_SCORE_THRESHOLD = 10.0;

    private final Element element;
    private double contentScore;

    private ReadabilityScore(Element element, double initialScore) {
        this.element = Objects.requireNonNull(element, "Element cannot be null");
        this.contentScore = initialScore;
        // Writes the attribute at creation, so of() on the same element later reads this score
        // back instead of recomputing it.
        sync();
    }

    /**
     * Creates a new ReadabilityScore for an element based on its tag and class name.
     */
    public static ReadabilityScore forElement(Element element) {
        double initialScore = calculateInitialScore(element);
        return new ReadabilityScore(element, initialScore);
    }

    /**
     * Creates a new ReadabilityScore for an element with an initial score.
     */
    public static ReadabilityScore forElement(Element element, double initialScore) {
        return new ReadabilityScore(element, initialScore);
    }

    /**
     * Reuses a score stored on the element by an earlier instance. Only elements without the
     * attribute get a fresh tag/class score.
     */
    public static ReadabilityScore of(Element element) {
        // Check if the element already has a readability score attribute
        var hasReadabilityScore = element.hasAttr(READABILITY_SCORE_ATTRIBUTE);
        if (hasReadabilityScore) {
            return fromElement(element);
        }
        return forElement(element);
    }

    public static ReadabilityScore fromElement(Element element) {
        // Never null here, because the non-strict path falls back to a freshly computed score.
        return Objects.requireNonNull(fromElement(element, false));
    }

    @Nullable
    public static ReadabilityScore fromElementStrict(Element element) {
        // Returns null when the element has no stored score; it does not compute one.
        return fromElement(element, true);
    }

    private static ReadabilityScore fromElement(Element element, boolean strict) {
        // Check if the element already has a readability score attribute
        if (element.hasAttr(READABILITY_SCORE_ATTRIBUTE)) {
            // The attribute text must parse as a double. Any other value throws
            // NumberFormatException.
            double score = Double.parseDouble(element.attr(READABILITY_SCORE_ATTRIBUTE));
            return new ReadabilityScore(element, score);
        }
        if (strict) {
            return null;
        }
        return forElement(element);
    }

    /**
     * Calculates the initial score based only on the element's tag name and class/id weight.
     */
    private static double calculateInitialScore(Element element) {
        // Score based on tag name
        String tagName = element.tagName().toLowerCase(Locale.ENGLISH);
        // Example: a div with class "sidebar" starts at 5 - 25 = -20.
        double baseScore = switch (tagName) {
            case "div" -> DIV_SCORE;
            case "pre", "td", "blockquote" -> CONTENT_ELEMENT_SCORE;
            case "address", "ol", "ul", "dl", "dd", "dt", "li", "form" -> LIST_ELEMENT_PENALTY;
            case "h1", "h2", "h3", "h4", "h5", "h6", "th" -> HEADER_ELEMENT_PENALTY;
            default -> DEFAULT_ELEMENT_SCORE;
        };

        // Add class weight
        baseScore += calculateClassWeight(element);

        return baseScore;
    }

    /**
     * Calculates the class weight for an element.
     */
    private static double calculateClassWeight(Element element) {
        // Class name and id are weighed separately, so the total ranges from -50 to +50. A string
        // matching both patterns nets 0 for that field.
        int weight = 0;
        String className = element.className();
        String id = element.id();

        if (!className.isEmpty()) {
            if (NEGATIVE_PATTERNS.matcher(className).find()) {
                weight += NEGATIVE_CLASS_WEIGHT;
            }
            if (POSITIVE_PATTERNS.matcher(className).find()) {
                weight += POSITIVE_CLASS_WEIGHT;
            }
        }

        if (!id.isEmpty()) {
            if (NEGATIVE_PATTERNS.matcher(id).find()) {
                weight += NEGATIVE_CLASS_WEIGHT;
            }
            if (POSITIVE_PATTERNS.matcher(id).find()) {
                weight += POSITIVE_CLASS_WEIGHT;
            }
        }
        return weight;
    }

    /**
     * Extracts and cleans text content from an element.
     */
    private static String getInnerText(Element element) {
        // Collapses any run of two or more whitespace characters to one space, so length
        // comparisons ignore formatting whitespace.
        return element.text().trim().replaceAll("\\s{2,}", " ");
    }

    /**
     * Gets the current content score.
     */
    public double getScore() {
        return contentScore;
    }

    /**
     * Adds points to the current score.
     */
    public ReadabilityScore addPoints(double points) {
        this.contentScore += points;
        sync();
        return this;
    }

    /**
     * Adds the base content score of 1.
     */
    public ReadabilityScore addBaseContentScore() {
        this.contentScore += BASE_CONTENT_SCORE;
        sync();
        return this;
    }

    /**
     * Adds a comma-based bonus to the score.
     */
    public ReadabilityScore addCommaBonus(String text) {
        // This counts the pieces left after splitting, not the commas. "a, b, c" adds 3, text with
        // no comma adds 1, and trailing commas add nothing because split drops trailing empty
        // pieces.
        int commaCount = COMMA_PATTERN.split(text).length;
        this.contentScore += commaCount;
        sync();
        return this;
    }

    /**
     * Adds a length-based bonus to the score.
     */
    public ReadabilityScore addLengthBonus(String text) {
        double lengthBonus = Math.min(Math.floor(text.length() / (double)LENGTH_BONUS_DIVISOR), MAX_LENGTH_BONUS);
        this.contentScore += lengthBonus;
        sync();
        return this;
    }

    /**
     * Calculates content score from element text.
     */
    public ReadabilityScore addContentScore(String text) {
        return addBaseContentScore()
                .addCommaBonus(text)
                .addLengthBonus(text);
    }

    /**
     * Propagates score to an ancestor based on level.
     */
    public ReadabilityScore addPropagatedScore(double descendantScore, int ancestorLevel) {
        // Deeper ancestors receive smaller shares. A descendant score of 12 adds 12 to the parent,
        // 6 to the grandparent and 2 at level 2.
        double scoreDivider = calculateScoreDivider(ancestorLevel);
        this.contentScore += descendantScore / scoreDivider;
        sync();
        return this;
    }

    /**
     * Calculates the divider for score propagation based on ancestor level.
     */
    private static double calculateScoreDivider(int ancestorLevel) {
        return switch (ancestorLevel) {
            case 0 -> PARENT_SCORE_DIVIDER;
            case 1 -> GRANDPARENT_SCORE_DIVIDER;
            default -> ancestorLevel * ANCESTOR_SCORE_MULTIPLIER;
        };
    }

    /**
     * Applies link density penalty to the score.
     */
    public ReadabilityScore applyLinkDensityPenalty(double linkDensity) {
        // The score is multiplied by (1 - density). A density of 0.25 keeps 75%, 1.0 zeroes the
        // score, and a density above 1 flips its sign.
        this.contentScore *= (LINK_DENSITY_PENALTY_FACTOR - linkDensity);
        sync();
        return this;
    }

    /**
     * Adds sibling-based content bonus.
     */
    public ReadabilityScore addSiblingBonus(Element topCandidate, ReadabilityScore topCandidateScore) {
        // The bonus scales with the top candidate's score, so this must run after that score is
        // final.
        double bonus = calculateSiblingBonus(element, topCandidate, topCandidateScore.getScore());
        this.contentScore += bonus;
        sync();
        return this;
    }

    /**
     * Calculates bonus for a sibling node based on similarity to the top candidate.
     */
    private static double calculateSiblingBonus(Element sibling, Element topCandidate, double topCandidateScore) {
        double bonus = 0;

        // Bonus for same class name
        if (!sibling.className().isEmpty() && sibling.className().equals(topCandidate.className())) {
            bonus += topCandidateScore * SAME_CLASS_SIBLING_BONUS_FACTOR;
        }

        // Bonus for class similarity
        if (!sibling.className().isEmpty() && !topCandidate.className().isEmpty()) {
            double overlapRatio = calculateClassOverlap(sibling, topCandidate);
            if (overlapRatio > CLASS_OVERLAP_THRESHOLD) {
                bonus += topCandidateScore * CLASS_OVERLAP_BONUS_FACTOR * overlapRatio;
            }
        }

        // Bonus for same tag
        if (sibling.tagName().equals(topCandidate.tagName())) {
            bonus += topCandidateScore * SAME_TAG_BONUS_FACTOR;
        }

        // Bonus for similar content length
        double lengthSimilarity = calculateLengthSimilarity(sibling, topCandidate);
        if (lengthSimilarity > LENGTH_SIMILARITY_THRESHOLD) { // Similar length
            bonus += topCandidateScore * SIMILAR_LENGTH_BONUS_FACTOR;
        }

        return bonus;
    }

    /**
     * Calculates the overlap ratio between class names of two elements.
     */
    private static double calculateClassOverlap(Element element1, Element element2) {
        // Duplicate class tokens collapse in the set. "a b c" versus "a b" gives 2/3 ≈ 0.67, which
        // passes the 0.5 threshold.
        Set<String> classes1 = Set.copyOf(List.of(element1.className().split("\\s+")));
        Set<String> classes2 = Set.copyOf(List.of(element2.className().split("\\s+")));

        long commonClasses = classes1.stream().filter(classes2::contains).count();
        if (commonClasses == 0) {
            return 0;
        }

        return (double) commonClasses / Math.max(classes1.size(), classes2.size());
    }

    /**
     * Calculates similarity in length between two elements.
     */
    private static double calculateLengthSimilarity(Element element1, Element element2) {
        int length1 = getInnerText(element1).length();
        int length2 = getInnerText(element2).length();

        // An element with no text gets similarity 0, so it never earns the length bonus.
        if (length1 == 0 || length2 == 0) {
            return 0;
        }

        return (double) Math.min(length1, length2) / Math.max(length1, length2);
    }

    /**
     * Calculates threshold for sibling content bonus.
     */
    public double calculateSiblingThreshold() {
        return Math.max(MIN_SIBLING_SCORE_THRESHOLD, contentScore * SIBLING_SCORE_THRESHOLD_FACTOR);
    }

    /**
     * Checks if this score is higher than another score.
     */
    public boolean isHigherThan(ReadabilityScore other) {
        return isHigherThan(other.contentScore);
    }

    /**
     * Checks if this score is higher than the given value.
     */
    public boolean isHigherThan(double value) {
        return contentScore > value;
    }

    /**
     * Checks if this score meets a threshold.
     */
    public boolean meetsThreshold(double threshold) {
        return contentScore >= threshold;
    }

    /**
     * Checks if this score meets the sibling threshold of another score.
     */
    public boolean meetsSiblingThreshold(ReadabilityScore topCandidateScore) {
        return meetsThreshold(topCandidateScore.calculateSiblingThreshold());
    }

    /**
     * Creates a copy of this ReadabilityScore with the same element but a copy of the current score.
     * @return A new ReadabilityScore instance with the same element but a copy of the current score.
     */
    public ReadabilityScore copy() {
        // The copy shares the same element. Its constructor rewrites the attribute, and the last
        // instance changed decides the stored value.
        return new ReadabilityScore(element, contentScore);
    }

    /**
     * This instance plays the top-candidate role: bonuses scale with this score and compare the
     * sibling against this element.
     */
    public double calculateSiblingContentBonus(Element sibling) {
        double bonus = 0;

        // Bonus for same class name
        if (!sibling.className().isEmpty() && sibling.className().equals(element.className())) {
            bonus += getScore() * SAME_CLASS_SIBLING_BONUS_FACTOR;
        }

        // Add bonuses for class similarity, tag similarity, and content length
        bonus += calculateClassOverlapBonus(sibling);
        bonus += calculateTagSimilarityBonus(sibling);
        bonus += calculateContentLengthBonus(sibling);

        return bonus;
    }

    private double calculateClassOverlapBonus(Element sibling) {
        double topScore = getScore();

        if (sibling.className().isEmpty() || element.className().isEmpty()) {
            return 0;
        }

        // Same overlap rule as calculateClassOverlap. Both class names must be non-empty and the
        // shared fraction must exceed 0.5.
        Set<String> siblingClasses = Set.copyOf(List.of(sibling.className().split("\\s+")));
        Set<String> topCandidateClasses = Set.copyOf(List.of(element.className().split("\\s+")));

        long commonClasses = siblingClasses.stream().filter(topCandidateClasses::contains).count();
        if (commonClasses == 0) {
            return 0;
        }

        double overlapRatio = (double) commonClasses / Math.max(siblingClasses.size(), topCandidateClasses.size());

        if (overlapRatio > CLASS_OVERLAP_THRESHOLD) {
            return topScore * CLASS_OVERLAP_BONUS_FACTOR * overlapRatio;
        }
        return 0;
    }

    private double calculateTagSimilarityBonus(Element sibling) {
        double topScore = getScore();
        if (sibling.tagName().equals(element.tagName())) {
            return topScore * SAME_TAG_BONUS_FACTOR;
        }
        return 0;
    }

    private double calculateContentLengthBonus(Element sibling) {
        double topScore = getScore();
        int siblingLength = getInnerText(sibling).length();
        int topCandidateLength = getInnerText(element).length();

        if (siblingLength == 0 || topCandidateLength == 0) {
            return 0;
        }

        double lengthSimilarity = (double) Math.min(siblingLength, topCandidateLength) /
                Math.max(siblingLength, topCandidateLength);

        if (lengthSimilarity > LENGTH_SIMILARITY_THRESHOLD) {
            return topScore * SIMILAR_LENGTH_BONUS_FACTOR;
        }
        return 0;
    }

    /**
     * Synchronizes the score with the element's attribute.
     */
    private void sync() {
        // Every mutation calls this, so the attribute always holds the latest score for later
        // of()/fromElement() calls.
        this.element.attr(READABILITY_SCORE_ATTRIBUTE, String.valueOf(contentScore));
    }

    @Override
    public String toString() {
        return "ReadabilityScore{" +
                "element=" + element.tagName() +
                ", score=" + contentScore +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ReadabilityScore that = (ReadabilityScore) obj;
        // Equality and hash include the mutable score. Changing the score while the instance sits
        // in a hash-based collection breaks lookups.
        return Double.compare(that.contentScore, contentScore) == 0 &&
                Objects.equals(element, that.element);
    }

    @Override
    public int hashCode() {
        return Objects.hash(element, contentScore);
    }
}
