/*
 * Serves platform database objects to the search layer for the autocomplete and discovery scopes,
 * searching only the title field of PlatformDbObjectIndexDocument entries. Results are filtered
 * per user, and resultEntryMapper picks a mapper by scope. Before a query runs, fixCriteria
 * appends an exclusion on the objectType field unless the caller already filters on that field
 * with a value.
 */
package com.quabevel.pro.platformplugin.search.core;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.search.api.AbstractSearchParam;
import com.quabevel.pro.search.api.ContainsSearchParam;
import com.quabevel.pro.search.api.NotInSearchParam;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.SearchScope;
import com.quabevel.pro.search.api.SearchableField;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformDbObjectSearchProvider implements SearchProvider {
    private static final Logger log = LoggerFactory.getLogger(PlatformDbObjectSearchProvider.class);

    public static final String PROVIDER_ID = "platform_db_object";
    public static final long PRIORITY = 0L;
    public static final Float BOOST = 0.75F;
    /**
     * Used both to spot a caller's own object-type filter and as the field of the default
     * exclusion, so renaming it changes both.
     */
    private static final String FIELD_OBJECT_TYPE = "objectType";

    /**
     * Title is the only field this provider searches.
     */
    private static final List<SearchableField> SEARCH_FIELDS = List.of(
            new SearchableField("title")
    );
    /**
     * Both mappers are created once and shared by every call; resultEntryMapper chooses between
     * them.
     */
    private static final PlatformDbObjectResultEntryMapper RESULT_MAPPER = new PlatformDbObjectResultEntryMapper();
    private static final DiscoveryPlatformDbObjectResultEntryMapper DISCOVERY_RESULT_MAPPER = new DiscoveryPlatformDbObjectResultEntryMapper();

    @Override
    public Collection<SearchScope> scopes() {
        return List.of(SearchScope.AUTO_COMPLETE, SearchScope.DISCOVERY);
    }

    @Override
    public Class<PlatformDbObjectIndexDocument> getDocumentType() {
        return PlatformDbObjectIndexDocument.class;
    }

    @Override
    public List<SearchableField> getSearchFields() {
        return SEARCH_FIELDS;
    }

    @Override
    public Float queryBoostValue() {
        return BOOST;
    }

    @Override
    public boolean isFilteredByUser() {
        return true;
    }

    @Override
    public SearchResultEntryMapper resultEntryMapper(final SearchScope scope) {
        // Discovery gets its own mapper; every other scope, including AUTO_COMPLETE, gets the
        // default one.
        return SearchScope.DISCOVERY == scope ? DISCOVERY_RESULT_MAPPER : RESULT_MAPPER;
    }

    @Override
    public List<? extends AbstractSearchParam> fixCriteria(List<? extends AbstractSearchParam> criteria, SearchScope searchScope) {
        // A contains filter on objectType with a value means the caller has chosen the object
        // types. The criteria then go back unchanged, so such a caller can still ask for foreign
        // keys.
        if (criteria != null && criteria.stream().anyMatch(PlatformDbObjectSearchProvider::isObjectTypeFilter)) {
            return criteria;
        }
        // Discovery hides foreign keys and table-function result columns, while other scopes hide
        // only foreign keys.
        NotInSearchParam objectTypeCriteria = new NotInSearchParam(FIELD_OBJECT_TYPE,
                searchScope == SearchScope.DISCOVERY
                        ? List.of(EntityCategory.FOREIGN_KEYS.getId(), EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS.getId())
                        : List.of(EntityCategory.FOREIGN_KEYS.getId())
        );
        // A new list is built, so the caller's list is not modified. Null criteria yield a list
        // holding only the exclusion.
        ArrayList<AbstractSearchParam> result = new ArrayList<>();
        if (criteria != null) {
            result.addAll(criteria);
        }
        result.add(objectTypeCriteria);
        return result;
    }

    private static boolean isObjectTypeFilter(AbstractSearchParam criteria) {
        // Only a ContainsSearchParam that has a value counts. A NotInSearchParam on objectType, or
        // a contains filter with no value, still gets the default exclusion added.
        return (criteria instanceof ContainsSearchParam containsParam)
                && (containsParam.getFieldName().equals(FIELD_OBJECT_TYPE) && containsParam.hasValue());
    }
}
