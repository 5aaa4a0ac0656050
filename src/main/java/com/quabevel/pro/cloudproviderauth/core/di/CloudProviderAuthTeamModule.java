/*
 * Guice module that resolves every GoogleUserAccountTokenProvider injection to one shared
 * GoogleTeamUserAccountTokenProvider per injector. Installing it alongside
 * CloudProviderAuthProModule binds the same key twice, which Guice rejects.
 */
package com.quabevel.pro.cloudproviderauth.core.di;

import com.quabevel.pro.cloudproviderauth.core.oauth.tokenprovider.GoogleTeamUserAccountTokenProvider;
import com.quabevel.pro.cloudproviderauth.core.oauth.tokenprovider.GoogleUserAccountTokenProvider;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class CloudProviderAuthTeamModule extends AbstractModule {

    @Override
    protected void configure() {

        bind(GoogleUserAccountTokenProvider.class)
                .to(GoogleTeamUserAccountTokenProvider.class)
                .in(Scopes.SINGLETON);
    }
}
