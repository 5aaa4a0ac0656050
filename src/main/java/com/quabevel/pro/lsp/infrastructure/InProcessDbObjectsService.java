/*
 * Finds database objects for a document by turning a DbObjectFilter into search criteria and
 * querying the search service. additionalParams collects field/value pairs, params turns each pair
 * into a contains criterion of an autocomplete search, and searchBy runs the search and maps each
 * entry to a DbObject through fromDocument. Names are normalized with the document's SQL
 * identifier normalizer when it has one. Search failures are logged and yield an empty stream.
 */
package com.quabevel.pro.lsp.infrastructure;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.search.api.AbstractSearchParam;
import com.quabevel.pro.search.api.ContainsSearchParam;
import com.quabevel.pro.search.api.EqualsSearchParam;
import com.quabevel.pro.search.api.SearchException;
import com.quabevel.pro.search.api.SearchParams;
import com.quabevel.pro.search.api.SearchService;
import com.quabevel.pro.search.api.representation.SearchResultEntry;

import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InProcessDbObjectsService implements DbObjectsService {
  private static final Logger log = LoggerFactory.getLogger(InProcessDbObjectsService.class);

  private final SearchService searchService;

  @Inject
  public InProcessDbObjectsService(final SearchService searchService) {
    this.searchService = searchService;
  }

  @Override
  public Stream<DbObject> getDbObjects(final Document doc, final DbObjectFilter filter) {
    return searchBy(params(additionalParams(doc, filter)));
  }

  @Override
  public Stream<DbObject> getDbObjectsByParentName(
      final Document doc, final DbObjectFilter filter, final String parentName) {
    final SearchParams params = params(additionalParams(doc, filter));

    // The parent name is an exact-match criterion, unlike the contains-matches built from the
    // filter, and it is added to the list returned by getCriteria.
    params
        .getCriteria()
        .add(new EqualsSearchParam("parent_object_name", normalize(doc, parentName)));

    return searchBy(params);
  }

  private Stream<DbObject> searchBy(final SearchParams searchParams) {
    try {
      // Only exceptions from search() itself are caught here; the mapping is lazy, so errors in
      // fromDocument surface while the caller consumes the stream.
      return searchService.search(searchParams).getEntries().stream()
          .map(InProcessDbObjectsService::fromDocument);
    } catch (final SearchException se) {
      log.info("Could not retrieve db objects", se);
      return Stream.empty();
    }
  }

  private static SearchParams params(final Map<String, String> additionalParamsMap) {
    // The source is a HashMap, so the order of the criteria is unspecified; the cast only widens
    // each element to the list's element type.
    final List<AbstractSearchParam> searchCriteria =
        additionalParamsMap.entrySet().stream()
            .map(e -> new ContainsSearchParam(e.getKey(), e.getValue()))
            .map(AbstractSearchParam.class::cast)
            .collect(Collectors.toList());

    return SearchParams.autoCompleteSearch(searchCriteria);
  }

  private static Map<String, String> additionalParams(
      final Document doc, final DbObjectFilter filter) {
    final Map<String, String> additionalParams = new HashMap<>();
    // connection_id is always included, even when the filter's value is null.
    additionalParams.put("connection_id", filter.getConnectionId());

    // In case we are looking for all databases, there is no need to provide the database name, only
    // schemas
    if (filter.getDbName() != null && filter.getObjectType() != EntityCategory.DATABASES) {
      additionalParams.put("database_name", normalize(doc, filter.getDbName()));
    }
    // In case we are looking for schemas, there is no need to provide the schema name
    if (filter.getSchemaName() != null && filter.getObjectType() != EntityCategory.SCHEMAS) {
      additionalParams.put("schema_name", normalize(doc, filter.getSchemaName()));
    }
    // For example, database "Sales", schema "dbo" and type SCHEMAS give connection_id,
    // database_name (normalized "Sales") and object_type (the category id), with no schema_name.
    if (filter.getObjectType() != null) {
      additionalParams.put("object_type", filter.getObjectType().getId());
    }
    return additionalParams;
  }

  private static DbObject fromDocument(final SearchResultEntry sre) {
    final Map<String, Object> props = sre.getAdditionalProperties();

    // Missing properties become null, object_ui_name falls back to the title, and position is
    // parsed from its string form, so a non-numeric value throws NumberFormatException.
    return new DbObject(
        getAdditionalProperty(props, "connection_id"),
        sre.getTitle(),
        getAdditionalProperty(props, "object_ui_name", sre.getTitle()),
        getAdditionalProperty(props, "object_type"),
        getAdditionalProperty(props, "database_name"),
        getAdditionalProperty(props, "schema_name"),
        getAdditionalProperty(props, "parent_fqn"),
        getAdditionalProperty(props, "parent_object_name"),
        props.containsKey("position") ? Integer.valueOf(props.get("position").toString()) : null,
        getAdditionalProperty(props, "unquoted_name"),
        getAdditionalProperty(props, "extra_text"));
  }

  private static String normalize(final Document doc, final String identifier) {
    // Without a normalizer the identifier is used unchanged.
    return doc.getSqlIdentifierNormalizer().map(n -> n.normalize(identifier)).orElse(identifier);
  }

  private static String getAdditionalProperty(
      final Map<String, Object> props, final String fieldName) {
    return getAdditionalProperty(props, fieldName, null);
  }

  private static String getAdditionalProperty(
      final Map<String, Object> props, final String fieldName, final String defaultValue) {
    final var value = props.get(fieldName);

    // Non-string values are converted with toString.
    return value != null ? value.toString() : defaultValue;
  }
}
