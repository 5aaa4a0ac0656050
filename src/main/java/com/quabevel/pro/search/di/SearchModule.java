package com.quabevel.pro.search.di;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.search.api.IndexService;
import com.quabevel.pro.search.api.SearchService;
import com.quabevel.pro.search.api.config.IndexConfig;
import com.quabevel.pro.search.core.DefaultIndexService;
import com.quabevel.pro.search.core.DefaultSearchService;
import com.quabevel.pro.search.core.IndexCluster;
import com.quabevel.pro.search.core.IndexCollection;
import com.quabevel.pro.search.core.IndexModifiedEventNotificator;
import com.quabevel.pro.search.core.QueryTranslator;
import com.quabevel.pro.search.core.SearchObjectMapper;
import com.quabevel.pro.search.infrastructure.elasticsearch.ESIndexCluster;
import com.quabevel.pro.search.infrastructure.elasticsearch.ESIndexCollection;
import com.quabevel.pro.search.infrastructure.elasticsearch.ESQueryTranslator;
import com.quabevel.pro.search.infrastructure.elasticsearch.client.ESClient;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Guice wiring for the Elasticsearch-backed search stack: it binds the given IndexConfig, the ES
 * client, cluster, query translator, collection and the index and search services, mostly as
 * singletons. ESClient and DefaultIndexService are also added to the Lifecycle set. A provider
 * method builds the search ObjectMapper, which serializes by fields only, drops nulls and writes
 * floats through a fixed decimal format.
 */
public class SearchModule extends AbstractModule {

  // Serializes floats with a fixed decimal format
  private static final SimpleModule FIXED_FLOAT =
      new SimpleModule(
          "QuabevelFixedFloat", Version.unknownVersion(), List.of(new FixedFloatSerializer()));

  /**
   * Writes each Float as a bare JSON number built from FLOAT_FORMAT rather than from its default
   * text form.
   */
  private static class FixedFloatSerializer extends StdSerializer<Float> {
    private static final long serialVersionUID = 111971488744466867L;

    /**
     * Pattern 0.0# keeps one to two fractional digits, so 3.14159 is written as 3.14 and 2 as 2.0;
     * English symbols keep a dot as the decimal separator whatever the default locale is.
     */
    private static final DecimalFormat FLOAT_FORMAT =
        new DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    protected FixedFloatSerializer() {
      super(Float.class);
    }

    @Override
    public void serialize(
        final Float value, final JsonGenerator gen, final SerializerProvider provider)
        throws IOException {
      // writeNumber with a String emits the text as an unquoted numeric token.
      gen.writeNumber(FLOAT_FORMAT.format(value));
    }
  }

  private final IndexConfig indexConfig;

  protected void configure() {
    // Hands the constructor-supplied config to anything injecting IndexConfig.
    bind(IndexConfig.class).toInstance(indexConfig);

    bind(ESClient.class).in(Scopes.SINGLETON);
    // Because ESClient is a singleton, the Lifecycle set and direct injections share one client
    // instance.
    Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(ESClient.class);

    bind(ESIndexCluster.class).in(Scopes.SINGLETON);
    // The interface is linked to the singleton concrete binding, so IndexCluster and
    // ESIndexCluster resolve to the same instance; the translator below follows the same pattern.
    bind(IndexCluster.class).to(ESIndexCluster.class);

    bind(ESQueryTranslator.class).in(Scopes.SINGLETON);
    bind(QueryTranslator.class).to(ESQueryTranslator.class);

    // Here the singleton scope sits on the IndexCollection binding itself, so instances are shared
    // through IndexCollection injections.
    bind(IndexCollection.class).to(ESIndexCollection.class).in(Scopes.SINGLETON);

    bind(DefaultIndexService.class).in(Scopes.SINGLETON);
    // Registers the same singleton index service with the Lifecycle set so it takes part in
    // lifecycle handling.
    Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(DefaultIndexService.class);
    bind(IndexService.class).to(DefaultIndexService.class);

    bind(IndexModifiedEventNotificator.class).in(Scopes.SINGLETON);

    bind(SearchService.class).to(DefaultSearchService.class).in(Scopes.SINGLETON);
  }

  @Provides
  @Singleton
  @SearchObjectMapper
  public ObjectMapper buildObjectMapper() {
    // Starts from the shared snake-case mapper and adjusts it only for search use.
    ObjectMapper result = ObjectMapperConfig.buildSnakeCaseMapper();

    result.enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS);
    // Objects with no serializable properties are written as empty JSON objects instead of raising
    // an error.
    result.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    // Switches off auto-detection of every accessor kind first, so the next line leaves fields, of
    // any visibility, as the only serialized properties.
    result.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
    result.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    // Null-valued fields are left out of the output entirely.
    result.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    result.registerModule(FIXED_FLOAT);
    return result;
  }

  @ConstructorProperties("indexConfig")
  public SearchModule(final IndexConfig indexConfig) {
    this.indexConfig = indexConfig;
  }
}
