/*
 * Marker type that lets CatalogEntitiesModule discover entity modules through ServiceLoader.
 */
package com.quabevel.pro.catalog.di;

import com.google.inject.Module;

public interface CatalogEntityModule extends Module {
}
