package com.quabevel.pro.search.infrastructure.elasticsearch.schema;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.search.api.index.DocumentCollection;
import com.quabevel.pro.search.api.index.DocumentField;
import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping.BaseFieldMapping;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping.FieldMapping;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping.IndexPrefixes;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping.KeywordFieldMapping;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping.Mapping;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping.ObjectMapping;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping.TextFieldMapping;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting.Analysis;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting.CustomAnalyzer;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting.CustomNormalizer;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting.Index;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting.LengthFilter;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting.WordDelimiterGraphFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Builder for Elasticsearch index scheme
 * <p>
 * Additional details: see {@link ESSchema}
 * <p>
 * Fields scan algorithm:
 * <ul>
 * <li>Collect all fields of the entity and its superclasses;</li>
 * <li>Filter fields with {@link DocumentField} annotation;</li>
 * <li>Build field path by it ({@code parent_object.inner_object.field_name});</li>
 * <li>If type set is {@link DocumentFieldType#OBJECT} - add object to mappings, otherwise - field mapping;</li>
 * <li>Process the current object fields (by recursion from top to bottom);</li>
 * <li>Process another object/fields (by recursion from top to bottom);</li>
 * </ul>
 * <p>
 * Mapping object contains:
 * <ul>
 * <li>Object sub fields ({@code properties} map; see {@code ObjectMapping.getProperties()});</li>
 * <li>Field sub fields ({@code fields} map; see {@code FieldMapping.getFields()});</li>
 * </ul>
 * <p>
 * Mapping fields algorithm:
 * <ul>
 * <li>If field type set as {@link DocumentFieldType#TEXT}:</li>
 * <ul>
 * <li>If {@code search} flag set to {@code true} add mapping "as-is" (with index prefixes of 1 to 16 characters)
 * plus {@code words} and {@code morphemes} sub fields;</li>
 * <li>Otherwise, add as plain text field (without sub fields);</li>
 * </ul>
 * <li>If field type set as {@link DocumentFieldType#KEYWORD}:</li>
 * <ul>
 * <li>Add mapping "as-is" (type "keyword");</li>
 * <li>If {@code search} flag set to {@code true} add {@code words} sub field;</li>
 * </ul>
 * <li>Otherwise, add mapping with provided document type as-is;</li>
 * </ul>
 */
public class ESSchemaBuilder {

    /**
     * Maximum value of {@code from} + {@code size} for searches
     */
    public static final int MAX_RESULT_WINDOW = 10000; //10K
    /**
     * Maximum number of {@code terms} values
     */
    public static final int MAX_TERMS_COUNT = 256000;
    /**
     * Maximum keyword length
     */
    public static final Integer MAX_KEYWORD_LENGTH = 1024;

    public static final String WORDS_TEXT_FIELD = "words";
    public static final String MORPHEMES_TEXT_FIELD = "morphemes";

    private static final String ES_CLASSIC_FILTER = "classic";
    private static final String ES_LOWERCASE_FILTER = "lowercase";
    private static final String ES_FLATTEN_GRAPH_FILTER = "flatten_graph";
    private static final String ES_WHITESPACE_TOKENIZER = "whitespace";
    private static final String ES_CLASSIC_TOKENIZER = "classic";
    private static final String ES_KEYWORD_ANALYZER = "keyword";

    private static final String SEARCH_TEXT_WORDS_FILTER = "search_text_words_filter";
    private static final String SEARCH_TEXT_MORPHEMES_FILTER = "search_text_morphemes_filter";
    private static final String SEARCH_TEXT_LENGTH_FILTER = "search_text_length_filter";

    private static final String SEARCH_TEXT_ANALYZER = "search_text_analyzer";
    private static final String SEARCH_TEXT_WORDS_ANALYZER = "search_text_words_analyzer";
    private static final String SEARCH_TEXT_MORPHEMES_ANALYZER = "search_text_morphemes_analyzer";
    private static final String SEARCH_KEYWORD_WORDS_ANALYZER = "search_keyword_words_analyzer";

    private static final String SEARCH_KEYWORD_NORMALIZER = "search_keyword_normalizer";

    private static final int TEXT_PREFIX_MIN = 1;
    private static final int TEXT_PREFIX_MAX = 16;
    private static final String REFRESH_INTERVAL = "-1";

    private final ESSchema schema = new ESSchema();

    /**
     * A refresh interval of -1 turns periodic refresh off until refreshInterval overrides it.
     */
    public ESSchemaBuilder() {
        schema.getSettings().getIndex().setRefreshInterval(REFRESH_INTERVAL);
    }

    public ESSchemaBuilder numberOfReplicas(int number) {
        schema.getSettings().getIndex().setNumberOfReplicas(number);
        return this;
    }

    public ESSchemaBuilder numberOfShards(int number) {
        schema.getSettings().getIndex().setNumberOfShards(number);
        return this;
    }

    public ESSchemaBuilder refreshInterval(String interval) {
        schema.getSettings().getIndex().setRefreshInterval(interval);
        return this;
    }

    public ESSchemaBuilder withModel(Class<?> model) {
        // Models without the annotation still add their fields but leave the collection name
        // alone.
        if (model.isAnnotationPresent(DocumentCollection.class)) {
            String name = model.getAnnotation(DocumentCollection.class).collection();
            // The first annotated model fixes the name; any later model with another name is
            // rejected.
            if (schema.getCollectionName() == null) {
                schema.setCollectionName(name);
            } else if (!schema.getCollectionName().equals(name)) {
                throw new IllegalArgumentException(String.format("Multiple collection name definition. New one '%s' not equal to exist '%s'",
                    name, schema.getCollectionName()));
            }
        }

        // Repeated calls merge several models into the same properties and fieldTypes maps.
        scanAllFields(null, schema.getFieldTypes(), schema.getMappings().getProperties(), model);

        return this;
    }

    /**
     * Fixed limits and analysis definitions are written on every call, so calling build twice
     * rewrites the same entries with the same values.
     */
    public ESSchema build() {

        Index indexSettings = schema.getSettings().getIndex();

        // predefined index settings
        indexSettings.setMaxTermsCount(MAX_TERMS_COUNT);
        indexSettings.setMaxResultWindow(MAX_RESULT_WINDOW);

        Analysis indexAnalysis = schema.getSettings().getAnalysis();

        // text filters

        // treat underscores as letters, so they stay part of the words
        WordDelimiterGraphFilter wordsFilter = new WordDelimiterGraphFilter(false, false, false, false);
        // Without this entry '_' would count as a delimiter, so "foo_bar" would be split into two
        // words.
        wordsFilter.addTypeTableEntry('_', WordDelimiterGraphFilter.CharType.ALPHA);
        indexAnalysis.getFilter().put(SEARCH_TEXT_WORDS_FILTER, wordsFilter);

        // The two true flags switch on splitting that the words filter leaves off, so the
        // morphemes field holds finer parts of a word.
        WordDelimiterGraphFilter morphemesFilter = new WordDelimiterGraphFilter(false, false, true, true);
        indexAnalysis.getFilter().put(SEARCH_TEXT_MORPHEMES_FILTER, morphemesFilter);

        LengthFilter lengthFilter = new LengthFilter(MAX_KEYWORD_LENGTH);
        indexAnalysis.getFilter().put(SEARCH_TEXT_LENGTH_FILTER, lengthFilter);

        // text analyzers (words, morphemes)

        CustomAnalyzer textAnalyzer = new CustomAnalyzer(ES_KEYWORD_ANALYZER, List.of(SEARCH_TEXT_LENGTH_FILTER, ES_LOWERCASE_FILTER));
        indexAnalysis.getAnalyzer().put(SEARCH_TEXT_ANALYZER, textAnalyzer);

        CustomAnalyzer wordsAnalyzer = new CustomAnalyzer(ES_WHITESPACE_TOKENIZER, List.of(ES_LOWERCASE_FILTER, SEARCH_TEXT_WORDS_FILTER));
        indexAnalysis.getAnalyzer().put(SEARCH_TEXT_WORDS_ANALYZER, wordsAnalyzer);

        // flatten_graph follows the graph filter so the token graph it makes can be indexed.
        CustomAnalyzer morphemesAnalyzer = new CustomAnalyzer(ES_WHITESPACE_TOKENIZER, List.of(ES_LOWERCASE_FILTER, SEARCH_TEXT_MORPHEMES_FILTER, ES_FLATTEN_GRAPH_FILTER));
        indexAnalysis.getAnalyzer().put(SEARCH_TEXT_MORPHEMES_ANALYZER, morphemesAnalyzer);

        // keyword "words" analyzer

        CustomAnalyzer keywordAnalyzer = new CustomAnalyzer(ES_CLASSIC_TOKENIZER, List.of(ES_LOWERCASE_FILTER, ES_CLASSIC_FILTER));
        indexAnalysis.getAnalyzer().put(SEARCH_KEYWORD_WORDS_ANALYZER, keywordAnalyzer);

        // keyword normalizer

        CustomNormalizer normalizer = new CustomNormalizer(List.of(ES_LOWERCASE_FILTER));
        indexAnalysis.getNormalizer().put(SEARCH_KEYWORD_NORMALIZER, normalizer);

        return schema;
    }

    private static void scanAllFields(final String parentFieldPath, final Map<String, DocumentFieldType> fieldTypes,
                                      final Map<String, Mapping> properties, final Class<?> model) {

        // collectFields lists the subclass fields before the superclass fields.
        List<Field> fieldsList = collectFields(model).stream().filter(f -> f.isAnnotationPresent(DocumentField.class))
            .collect(Collectors.toList());

        // reverse collected fields (superclass fields come first)
        Collections.reverse(fieldsList);

        fieldsList.forEach(f -> {
            DocumentField fieldDesc = f.getAnnotation(DocumentField.class);
            // Field names become snake_case; two Java names with the same snake form end up in one
            // mapping slot.
            String fieldName = CommonStringUtils.camelToSnake(f.getName());
            // Nested paths are dotted, for example parent "address" and field "zipCode" give
            // "address.zip_code".
            String fieldPath = parentFieldPath != null ? String.format("%s.%s", parentFieldPath, fieldName) : fieldName;

            if (DocumentFieldType.OBJECT.equals(fieldDesc.type())) {
                // Object fields go into fieldTypes only through their leaf fields, never as OBJECT
                // themselves.
                addObjectMapping(fieldPath, fieldTypes, properties, fieldName, f.getType());
            } else {
                addFieldMapping(properties, fieldName, fieldDesc);
                fieldTypes.put(fieldPath, fieldDesc.type());
            }
        });
    }

    private static List<Field> collectFields(final Class<?> model) {
        // Assumes a class model: an interface or Object itself has a null superclass and would
        // throw NullPointerException on the check below.
        List<Field> results = new ArrayList<>(List.of(model.getDeclaredFields()));

        if (!model.getSuperclass().equals(Object.class)) {
            results.addAll(collectFields(model.getSuperclass()));
        }

        return results;
    }

    private static void addFieldMapping(final Map<String, Mapping> properties, final String fieldName,
                                        final DocumentField fieldDesc) {
        DocumentFieldType fieldType = fieldDesc.type();

        // null leaves "index" out of the mapping, so the server default (indexed) applies; only
        // false is written.
        Boolean isIndexed = fieldDesc.index() ? null : Boolean.FALSE; // true is default

        FieldMapping fieldMapping;

        if (DocumentFieldType.TEXT.equals(fieldType)) {

            // text field with additional "words" and "morphemes" field search index
            if (fieldDesc.search()) {

                // Index prefixes of 1 to 16 characters speed up prefix queries on the whole value.
                fieldMapping = new TextFieldMapping(isIndexed, SEARCH_TEXT_ANALYZER, null,
                    new IndexPrefixes(TEXT_PREFIX_MIN, TEXT_PREFIX_MAX));
                fieldMapping.addField(WORDS_TEXT_FIELD, new BaseFieldMapping(DocumentFieldType.TEXT, SEARCH_TEXT_WORDS_ANALYZER));
                fieldMapping.addField(MORPHEMES_TEXT_FIELD, new BaseFieldMapping(DocumentFieldType.TEXT, SEARCH_TEXT_MORPHEMES_ANALYZER));

                // plain text field
            } else {
                fieldMapping = new TextFieldMapping(isIndexed, SEARCH_TEXT_ANALYZER, null, null);
            }
        } else if (DocumentFieldType.KEYWORD.equals(fieldType)) {
            // The 1024 limit matches the text length filter.
            fieldMapping = new KeywordFieldMapping(isIndexed, MAX_KEYWORD_LENGTH, SEARCH_KEYWORD_NORMALIZER);
            if (fieldDesc.search()) {
                fieldMapping.addField(WORDS_TEXT_FIELD, new BaseFieldMapping(DocumentFieldType.TEXT, SEARCH_KEYWORD_WORDS_ANALYZER));
            }
        } else {
            fieldMapping = new FieldMapping(fieldType, null, isIndexed);
        }

        Mapping existMapping = properties.get(fieldName);

        // Redefining a field with an equal mapping is allowed, so shared fields across models
        // merge; any difference throws.
        if (existMapping != null && !fieldMapping.equals(existMapping)) {
            throw new IllegalArgumentException(
                String.format("Field '%s' already defined with mapping: %s", fieldName, existMapping));
        }

        properties.put(fieldName, fieldMapping);
    }

    private static void addObjectMapping(final String parentFieldPath, final Map<String, DocumentFieldType> fieldTypes,
                                         final Map<String, Mapping> properties, final String fieldName, final Class<?> fieldType) {

        Mapping existMapping = properties.get(fieldName);

        // A repeated object field merges its sub fields into the mapping already there instead of
        // replacing it.
        if (existMapping == null) {
            ObjectMapping m = new ObjectMapping();
            scanAllFields(parentFieldPath, fieldTypes, m.getProperties(), fieldType);
            properties.put(fieldName, m);
        } else if (existMapping instanceof ObjectMapping) {
            scanAllFields(parentFieldPath, fieldTypes, ((ObjectMapping) existMapping).getProperties(), fieldType);
        } else {
            throw new IllegalArgumentException(
                String.format("Field '%s' already defined with mapping: %s", fieldName, existMapping));
        }
    }

}
