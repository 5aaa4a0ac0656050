package com.quabevel.pro.platform.api.infrastructure;

import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.beans.ConstructorProperties;
import java.util.function.UnaryOperator;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Context of the currently active MetadataReader connection.
 */
@Getter
@EqualsAndHashCode
public class MetadataReaderContext {
  /** Current data provider to read the metadata objects */
  private final DataProvider provider;
  /**
   * Source consulted to detect that the current reading was aborted.
   */
  private final AbortedSource abortedSource;
  /** The current metadata reading call and its parameters. */
  private final MetadataReaderCall call;

  /**
   * SqlQuoter for the current connection, created lazily
   */
  @Getter(AccessLevel.NONE)
  private SqlQuoter quoter;

  /**
   * Construct a new instance from the values of the given instance.
   *
   * @param metadataReaderContext instance to copy the provider, aborted source and call from
   */
  protected MetadataReaderContext(MetadataReaderContext metadataReaderContext) {
    // The copy does not carry over the lazily created quoter, so the new instance creates or
    // fetches its own on first use.
    provider = metadataReaderContext.getProvider();
    abortedSource = metadataReaderContext.getAbortedSource();
    call = metadataReaderContext.getCall();
  }

  /**
   * Lets bean-based tooling map constructor arguments to the provider, abortedSource and call
   * properties.
   */
  @ConstructorProperties({"provider", "abortedSource", "call"})
  public MetadataReaderContext(final DataProvider provider, final AbortedSource abortedSource,
      final MetadataReaderCall call) {
    this.provider = provider;
    this.abortedSource = abortedSource;
    this.call = call;
  }

  /**
   * Created on first call and kept for the life of this context; not synchronized, so concurrent
   * first calls may each fetch a quoter.
   */
  public SqlQuoter getQuoter() {
    if (quoter == null) {
      quoter = provider.getOrCreateAndCacheSqlQuoter();
    }
    return quoter;
  }

  /**
   * Looks up the SQL processor on every call, so the operator follows the provider's current
   * processor.
   */
  public UnaryOperator<String> getEscapeValue() {
    return getProvider().getSqlProcessor()::escapeValue;
  }

  public String escapeValue(String value) {
    return getEscapeValue().apply(value);
  }
}
