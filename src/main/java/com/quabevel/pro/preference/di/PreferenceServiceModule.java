/*
 * Guice module wiring the preference feature: mapper instances, a singleton service, a JDBI-backed
 * repository and a preferences entry in the shared set of transfer chunks.
 */
package com.quabevel.pro.preference.di;

import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.core.model.PreferenceRepository;
import com.quabevel.pro.preference.core.service.PreferenceServiceImpl;
import com.quabevel.pro.preference.core.service.mappers.PreferenceSchemaMapper;
import com.quabevel.pro.preference.core.service.mappers.PreferenceValueMapper;
import com.quabevel.pro.preference.infrastructure.persistence.JdbiPreferenceRepository;
import com.quabevel.pro.preference.infrastructure.transfer.chunk.PreferencesChunk;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import org.jdbi.v3.core.Jdbi;
import org.mapstruct.factory.Mappers;

public class PreferenceServiceModule extends AbstractModule {

  @Override
  protected void configure() {
    // MapStruct builds the mapper implementations once here, and the same instances are injected
    // everywhere.
    bind(PreferenceValueMapper.class).toInstance(Mappers.getMapper(PreferenceValueMapper.class));
    bind(PreferenceSchemaMapper.class).toInstance(Mappers.getMapper(PreferenceSchemaMapper.class));
    bind(PreferenceService.class).to(PreferenceServiceImpl.class).in(Scopes.SINGLETON);
    // The TypeLiteral keeps the wildcard generic, so this chunk joins the Set<TransferChunk<?>>
    // that any module can add to.
    Multibinder.newSetBinder(binder(), new TypeLiteral<TransferChunk<?>>() {})
        .addBinding()
        .to(PreferencesChunk.class)
        .in(Scopes.SINGLETON);
  }

  @Provides
  @Singleton
  public PreferenceRepository providePreferenceRepository(Jdbi jdbi) {
    // onDemand returns a proxy that opens and closes a handle for each call.
    return jdbi.onDemand(JdbiPreferenceRepository.class);
  }
}
