/*
 * A query term, tagged as the whole query, a single word or a partial substring, that turns a
 * field's boost into the weight for each kind of match. Each boost method picks a constant for the
 * term's type from its own table (exact, words prefix, morphemes) and passes it to multiply
 * together with the optional field boost. Lombok-generated equality covers both term and type, so
 * a set keeps "abc" as QUERY and "abc" as PARTIAL as separate entries.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch;

import com.quabevel.pro.search.infrastructure.elasticsearch.enums.QueryTermType;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@Getter
@ToString
@EqualsAndHashCode
public class ESQueryTerm {
    /**
     * Used only by fullQueryExactBoost, whatever the term type.
     */
    private static final float BOOST_FIELD_QUERY = 1000;

    private static final float BOOST_EXACT_QUERY = 500;
    private static final float BOOST_EXACT_WORD = 1.1f;
    private static final float BOOST_EXACT_PARTIAL = 1f;

    private static final float BOOST_WORDS_QUERY = 2;
    private static final float BOOST_WORDS_WORD = 1;
    private static final float BOOST_WORDS_PARTIAL = 0.9f;

    private static final float BOOST_MORPHEMES_QUERY = 1.5f;
    private static final float BOOST_MORPHEMES_WORD = 0.9f;
    private static final float BOOST_MORPHEMES_PARTIAL = 0.8f;

    private final String term;
    private final QueryTermType termType;

    public ESQueryTerm(@Nonnull final String term,
                       final QueryTermType termType) {
        this.term = term;
        this.termType = termType;
    }

    public Float fullQueryExactBoost(@Nullable final Float baseFieldBoost) {
        return multiply(baseFieldBoost, BOOST_FIELD_QUERY);
    }

    public Float exactBoost(@Nullable final Float baseFieldBoost) {
        // This switch expression has no default, so adding a constant to QueryTermType without a
        // case here stops it compiling.
        float boost = switch (termType) {
            case QUERY -> BOOST_EXACT_QUERY;
            case WORD -> BOOST_EXACT_WORD;
            case PARTIAL -> BOOST_EXACT_PARTIAL;
        };

        return multiply(baseFieldBoost, boost);
    }

    public Float wordsBoost(@Nullable final Float baseFieldBoost) {
        float boost = switch (termType) {
            case QUERY -> BOOST_WORDS_QUERY;
            case WORD -> BOOST_WORDS_WORD;
            case PARTIAL -> BOOST_WORDS_PARTIAL;
        };

        return multiply(baseFieldBoost, boost);
    }

    public Float morphemesBoost(@Nullable final Float baseFieldBoost) {
        float boost = switch (termType) {
            case QUERY -> BOOST_MORPHEMES_QUERY;
            case WORD -> BOOST_MORPHEMES_WORD;
            case PARTIAL -> BOOST_MORPHEMES_PARTIAL;
        };

        return multiply(baseFieldBoost, boost);
    }

    private static Float multiply(@Nullable final Float fieldBoost,
                                  final float searchTypeBoost) {
        // A null field boost yields the type factor alone, e.g. WORD exactBoost gives 1.1 for null
        // and 2 * 1.1 = 2.2 for a field boost of 2.
        return fieldBoost != null
            ? fieldBoost * searchTypeBoost
            : searchTypeBoost;
    }
}
