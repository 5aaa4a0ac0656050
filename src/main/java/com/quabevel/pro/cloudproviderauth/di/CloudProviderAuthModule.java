/*
 * Guice module for the cloud provider auth API: OAuthConfiguration and UserAccountTokenService
 * each resolve to their implementation, and the singleton scope gives one shared instance of each
 * per injector.
 */
package com.quabevel.pro.cloudproviderauth.di;

import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.cloudproviderauth.core.oauth.OAuthConfigurationImpl;
import com.quabevel.pro.cloudproviderauth.core.oauth.service.UserAccountTokenServiceImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class CloudProviderAuthModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(OAuthConfiguration.class).to(OAuthConfigurationImpl.class).in(Scopes.SINGLETON);
        bind(UserAccountTokenService.class).to(UserAccountTokenServiceImpl.class).in(Scopes.SINGLETON);
    }

}
