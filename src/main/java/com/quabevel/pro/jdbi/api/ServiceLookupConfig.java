/*
 * Jdbi config that resolves services by class through a Guice-key lookup function; setLookupFn
 * must run before lookup.
 */
package com.quabevel.pro.jdbi.api;

import com.google.inject.Key;

import java.util.function.Function;

import org.jdbi.v3.core.config.JdbiConfig;

public class ServiceLookupConfig implements JdbiConfig<ServiceLookupConfig> {

    private Function<Key, ?> lookupFn;

    public <T> T lookup(final Class<T> type) {
        return (T) this.lookupFn.apply(Key.get(type));
    }

    @Override
    public ServiceLookupConfig createCopy() {
        // Every copy is this same instance, so a function set later reaches all holders.
        return this;
    }

    public void setLookupFn(final Function<Key, ?> lookupFn) {
        this.lookupFn = lookupFn;
    }
}
