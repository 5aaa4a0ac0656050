package com.quabevel.pro.search.infrastructure.elasticsearch;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.search.api.AbstractSearchParam;
import com.quabevel.pro.search.api.ContainsSearchParam;
import com.quabevel.pro.search.api.EqualsSearchParam;
import com.quabevel.pro.search.api.NotInSearchParam;
import com.quabevel.pro.search.api.RangeSearchParam;
import com.quabevel.pro.search.api.SearchException;
import com.quabevel.pro.search.api.SearchParams;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.SearchScope;
import com.quabevel.pro.search.api.SearchSort;
import com.quabevel.pro.search.core.QueryTranslator;
import com.quabevel.pro.search.core.SearchContext;
import com.quabevel.pro.search.core.SearchObjectMapper;
import com.quabevel.pro.search.infrastructure.elasticsearch.enums.QueryTermType;
import com.quabevel.pro.search.infrastructure.elasticsearch.query.ESBoolBuilder;
import com.quabevel.pro.search.infrastructure.elasticsearch.query.ESClauseBuilder;
import com.quabevel.pro.search.infrastructure.elasticsearch.query.ESQueryBuilder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import static java.util.Objects.requireNonNullElseGet;

/**
 * Turns search parameters into a JSON query body for Elasticsearch.
 */
@SuppressWarnings("java:S6813")
public class ESQueryTranslator implements QueryTranslator {
    private final ObjectMapper mapper;

    @Inject
    public ESQueryTranslator(@SearchObjectMapper final ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Collection<SearchSort> defaultSort() {
        return List.of(new SearchSort("_score", SearchSort.Direction.DESC));
    }

    @Override
    public String buildSearchQuery(final SearchParams params,
                                   final SearchContext searchContext)
        throws JsonProcessingException {
        // результаты за пределами первых 10000 не поддерживаются
        if (params.getOffset() > 10_000 - params.getPageSize()) {
            // The offset limit keeps offset plus page size within 10000; e.g. with a page size of
            // 50 the largest allowed offset is 9950.
            throw new SearchException(String.format("Access to results more than %d not supported", 10_000));
        }

        var qb = new ESQueryBuilder();

        if (!CommonStringUtils.isBlank(params.getType())) {
            // The mandatory document type filter was set by the caller. Filter out by this type along with all needed filters
            String searchType = params.getType();
            SearchProvider searchProvider = searchContext.getRequiredScopeProvider(searchType);
            applySearchClauses(qb.bool(), params.getQuery(), searchType, searchProvider, params.getCriteria(), searchContext, params.getScope());
        } else {
            Map<String, SearchProvider> activeProviders = searchContext.getScopeProviders();
            // With one provider its clauses go straight into the top bool; with several, each
            // provider gets its own nested bool under should.
            if (activeProviders.size() == 1) {
                // Only one type provided for a scope - just filter by this type along with all needed filters
                Map.Entry<String, SearchProvider> entry = activeProviders.entrySet().iterator().next();
                applySearchClauses(qb.bool(), params.getQuery(), entry.getKey(), entry.getValue(), params.getCriteria(), searchContext, params.getScope());
            } else {
                // Several types are allowed for a provided scope - we will do so filtering per document type with the document type and all needed filters:
                // E.g. there are two document types T1 and T2 in a scope having the same context and different filtering conditions, the resulting query might be: (T1 && T1 context && T1 filters) || (T2 && T2 context && T2 filters)
                activeProviders.forEach((providerType, provider) -> applySearchClauses(qb.bool().should().bool(), params.getQuery(), providerType, provider, params.getCriteria(), searchContext, params.getScope()));
                // Needed so at least one provider branch must match; otherwise should clauses
                // alone could leave the result unfiltered by type.
                qb.bool().minimumShouldMatch(1);
            }
        }

        qb.from(params.getOffset());
        qb.size(params.getPageSize());

        // set fetch results from _source (json source of a document)
        qb.fetchSource(Boolean.TRUE);
        // set optional parameters
        params.getSorts().forEach(s ->
            qb.sortBy(s.getFieldName(), s.getOrder() == SearchSort.Direction.ASC)
        );

        return qb.build(mapper);
    }

    /**
     * Adds to the given bool the text match clauses, the type, user, entity and criteria filters,
     * and the query boost for one document type.
     */
    private static void applySearchClauses(final ESBoolBuilder parentBuilder,
                                           final String query,
                                           final String type,
                                           final SearchProvider provider,
                                           final List<? extends AbstractSearchParam> criteria,
                                           final SearchContext searchContext,
                                           final SearchScope searchScope) {
        final boolean blankQuery = CommonStringUtils.isBlank(query);
        if (blankQuery) {
            // A blank query matches every document of the type; only the filters below narrow it.
            parentBuilder.must().matchAll(null);
        } else {
            var queryTerms = ESQueryParser.parseQuery(query);

            // by using boost dsl property with bool query - create an optional clause
            // but have a required query and provide boost value in the bool clause,
            // that would be applied when the query is matched, not when it's not
            var boolClause = parentBuilder.must().bool();
            provider.getSearchFields().forEach(searchField -> {
                var searchFieldName = searchField.getName();
                var searchFieldType = searchContext.getFieldType(searchFieldName);
                var searchFieldBoost = searchField.getBoost();
                var wordsFieldName = "%s.%s".formatted(searchFieldName, "words");
                var morphemesFieldName = "%s.%s".formatted(searchFieldName, "morphemes");
                queryTerms.forEach(qt -> {
                    switch (searchFieldType) {
                        case TEXT -> buildTextQuery(boolClause.should(),
                            qt,
                            qt.getTerm(),
                            searchFieldName,
                            wordsFieldName,
                            morphemesFieldName,
                            searchFieldBoost,
                            qt.exactBoost(searchFieldBoost),
                            qt.wordsBoost(searchFieldBoost),
                            qt.morphemesBoost(searchFieldBoost));
                        case KEYWORD -> buildKeywordQuery(boolClause.should(),
                            qt.getTerm(),
                            searchFieldName,
                            wordsFieldName,
                            qt.exactBoost(searchFieldBoost),
                            qt.wordsBoost(searchFieldBoost),
                            qt.morphemesBoost(searchFieldBoost));
                        // Only TEXT and KEYWORD fields are searchable; any other type fails the
                        // whole request.
                        default -> throw new QuabevelRuntimeException(Messages.getUnsupportedFieldTypeMessage(searchFieldType, searchFieldName));
                    }
                });
            });
            // At least one term/field clause has to match; the boosts of all matching clauses add
            // up to rank results.
            boolClause.minimumShouldMatch(1);
        }
        // TYPE MUST
        parentBuilder.filter().term("document_type", type, null);
        // USER MUST (if enabled)
        if (provider.isFilteredByUser()) {
            // current authenticated user ID should be taken into account if the information indeed exists in the search context
            searchContext.currentUser().ifPresent(u -> parentBuilder.filter().term("user_id", u.getUniqueId(), null));
        }
        // ENTITY IDs MUST (if applicable)
        provider.getPermittedEntityIds().ifPresent(permittedIds -> parentBuilder.filter().terms("entity_id", permittedIds, null));
        // CRITERIA MUST
        List<? extends AbstractSearchParam> fixedCriteria = provider.fixCriteria(criteria, searchScope);
        // if fixed criteria is null, no criteria are applied
        requireNonNullElseGet(fixedCriteria, List::<AbstractSearchParam>of)
            // skip all no-values only criteria
            .stream().filter(AbstractSearchParam::hasValue)
            .forEach(ac -> applyCriteria(parentBuilder, ac));

        // BOOST value for a whole query
        if (!blankQuery) {
            // Boost is set only when there is a query, since scoring has no meaning for match-all.
            parentBuilder.boost(provider.queryBoostValue());
        }
    }

    /**
     * Relies on sub-fields named "<field>.words" and "<field>.morphemes" existing in the index
     * mapping.
     */
    private static void buildTextQuery(final ESClauseBuilder shouldClause,
                                       final ESQueryTerm queryTerm,
                                       final String term,
                                       final String searchFieldName,
                                       final String wordsFieldName,
                                       final String morphemesFieldName,
                                       final Float searchFieldBoost,
                                       final Float exactBoost,
                                       final Float wordsBoost,
                                       final Float morphemesBoost) {
        // match on the whole field value
        // - only for the whole query term
        if (queryTerm.getTermType() == QueryTermType.QUERY) {
            shouldClause.term(searchFieldName, term,
                // boosting params
                queryTerm.fullQueryExactBoost(searchFieldBoost));
        }
        // match on whole words of a field
        shouldClause.term(wordsFieldName, term,
            // boosting params
            exactBoost);
        // match on word prefixes of a field
        shouldClause.prefix(wordsFieldName, term,
            // boosting params
            wordsBoost);
        // match on whole morphemes of a morphemes field
        shouldClause.term(morphemesFieldName, term,
            // boosting params
            wordsBoost);
        // match on morphemes prefixes of a field
        shouldClause.prefix(morphemesFieldName, term,
            // boosting params
            morphemesBoost);
    }

    /**
     * Keyword fields have no morphemes sub-field; the morphemes factor is used here for prefix
     * matches on words.
     */
    private static void buildKeywordQuery(final ESClauseBuilder shouldClause,
                                          final String term,
                                          final String searchFieldName,
                                          final String wordsFieldName,
                                          final Float exactBoost,
                                          final Float wordsBoost,
                                          final Float morphemesBoost) {
        shouldClause.term(searchFieldName, term,
            // boosting params
            exactBoost);
        shouldClause.term(wordsFieldName, term,
            // boosting params
            wordsBoost);
        shouldClause.prefix(wordsFieldName, term,
            // boosting params
            morphemesBoost);
    }

    private static void applyCriteria(final ESBoolBuilder bb, final AbstractSearchParam param) {
        // Criteria names come in camelCase and are mapped to snake_case index field names.
        String fieldName = CommonStringUtils.camelToSnake(param.getFieldName());
        if (param instanceof ContainsSearchParam containsParam) {
            if (containsParam.getValues().size() == 1) {
                // put a single `wildcard` clause in the filter
                String fieldValue = containsParam.getValues().iterator().next();
                bb.must().wildcard(fieldName, fieldValue, null);
            } else {
                // put a `bool` clause with several `wildcard` clauses in the filter
                var nestedBuilder = bb.must().bool();
                // Several values are joined with OR: any one wildcard match is enough.
                containsParam.getValues().forEach(fieldValue -> nestedBuilder.should().wildcard(fieldName, fieldValue, null));
                nestedBuilder.minimumShouldMatch(1);
            }
        } else if (param instanceof NotInSearchParam notInParam) {
            if (notInParam.getValues().size() == 1) {
                // put a single `wildcard` clause in the filter
                String fieldValue = notInParam.getValues().get(0);
                bb.mustNot().wildcard(fieldName, fieldValue, null);
            } else {
                // put a `bool` clause with several `wildcard` clauses in the filter
                var nestedBuilder = bb.mustNot().bool();
                notInParam.getValues().forEach(fieldValue -> nestedBuilder.should().wildcard(fieldName, fieldValue, null));
                nestedBuilder.minimumShouldMatch(1);
            }
        } else if (param instanceof EqualsSearchParam equalsParam) {
            bb.filter().terms(fieldName, equalsParam.getValues(), null);
        } else if (param instanceof RangeSearchParam rangeParam) {
            // Both range bounds are inclusive.
            bb.filter().rangeInclude(fieldName, rangeParam.getFrom(), rangeParam.getTo(), null, null);
        } else {
            throw new SearchException(String.format("Unsupported criteria type: %s", param.getClass()));
        }
    }
}
