/*
 * Guice module that resolves every GoogleUserAccountTokenProvider injection to one shared
 * GoogleProUserAccountTokenProvider per injector. Installing it alongside
 * CloudProviderAuthTeamModule binds the same key twice, which Guice rejects.
 */
package com.quabevel.pro.cloudproviderauth.core.di;

import com.quabevel.pro.cloudproviderauth.core.oauth.tokenprovider.GoogleProUserAccountTokenProvider;
import com.quabevel.pro.cloudproviderauth.core.oauth.tokenprovider.GoogleUserAccountTokenProvider;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class CloudProviderAuthProModule extends AbstractModule {

    @Override
    protected void configure() {

        bind(GoogleUserAccountTokenProvider.class)
                .to(GoogleProUserAccountTokenProvider.class)
                .in(Scopes.SINGLETON);
    }
}
