/*
 * Wires the licensing feature into Guice. It reads one environment flag that chooses the license
 * server URL and the signature public keys together, and binds named timeout, URL and policy
 * values that the license server client and other components inject. It also exposes the
 * application service and MapStruct mappers, and registers an installation task in the Lifecycle
 * set. The repository bindings come from a nested module that configure installs last.
 */
package com.quabevel.pro.license.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.license.api.LicenseApplicationService;
import com.quabevel.pro.license.core.application.LicenseApplicationServiceImpl;
import com.quabevel.pro.license.core.application.RegisterInstallationLifecycleTask;
import com.quabevel.pro.license.core.application.mappers.InstallationInfoMapper;
import com.quabevel.pro.license.core.application.mappers.LicenseInfoMapper;
import com.quabevel.pro.license.core.application.mappers.LicenseOwnerValidationMapper;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseServer;
import com.quabevel.pro.license.core.domain.model.validation.LicenseSignatureValidator;
import com.quabevel.pro.license.infrastructure.licenseserver.QuabevelLicenseServer;
import com.quabevel.pro.license.infrastructure.licenseserver.QuabevelLicenseServerURLResolver;
import com.quabevel.pro.license.infrastructure.licenseserver.LicenseServerPublicKeysResolver;
import com.quabevel.pro.license.infrastructure.persistence.JdbiInstallationInfoRepository;
import com.quabevel.pro.license.infrastructure.persistence.JdbiLicenseRepository;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.List;
import java.util.Set;

import org.mapstruct.factory.Mappers;

public class LicenseServiceModule extends AbstractModule {

    private static final int CONNECTION_TIMEOUT_VALUE_IN_MILLISECONDS = 15_000;
    private static final int READ_TIMEOUT_VALUE_IN_MILLISECONDS = 30_000;
    /**
     * Parsed with Boolean.parseBoolean, so only a case-insensitive "true" selects dev licensing;
     * unset or any other value means production.
     */
    private static final String USE_LICENSING_DEV_SERVER_FLAG = "QUABEVEL_USE_DEV_LICENSING";

    /**
     * Supplied by whoever creates the module and bound under the name "licensePolicyId".
     */
    private final String licensePolicyId;

    public LicenseServiceModule(String licensePolicyId) {
        this.licensePolicyId = licensePolicyId;
    }

    @Override
    protected void configure() {
        // Read once so the URL binding and the key set below are based on the same flag value.
        boolean useDevLicensing = useDevLicensing();
        // The interface binding below resolves through this singleton binding, so every injection
        // of either type gets the same instance.
        bind(LicenseApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(LicenseApplicationService.class).to(LicenseApplicationServiceImpl.class);

        // MapStruct generates the implementations; each is created once here and bound as a fixed
        // instance.
        bind(InstallationInfoMapper.class).toInstance(Mappers.getMapper(InstallationInfoMapper.class));
        bind(LicenseInfoMapper.class).toInstance(Mappers.getMapper(LicenseInfoMapper.class));
        bind(LicenseOwnerValidationMapper.class).toInstance(Mappers.getMapper(LicenseOwnerValidationMapper.class));

        // These names must match the Named parameters of the QuabevelLicenseServer constructor;
        // 15000 ms is 15 s to connect, 30000 ms is 30 s per read.
        bind(Integer.class).annotatedWith(Names.named("connectionTimeoutValueInMilliseconds")).toInstance(CONNECTION_TIMEOUT_VALUE_IN_MILLISECONDS);
        bind(Integer.class).annotatedWith(Names.named("readTimeoutValueInMilliseconds")).toInstance(READ_TIMEOUT_VALUE_IN_MILLISECONDS);
        // An override from the resolver's own environment variable takes precedence over the flag.
        bind(String.class).annotatedWith(Names.named("quabevelLicenseServerURL")).toInstance(QuabevelLicenseServerURLResolver.getURL(useDevLicensing));

        // The keys must belong to the same server the URL points at, so both follow
        // useDevLicensing.
        Set<String> publicKeys = useDevLicensing
                ? LicenseServerPublicKeysResolver.getDevKeys()
                : LicenseServerPublicKeysResolver.getProductionKeys();
        // A single validator instance is built here and injected wherever the name
        // "licenseSignatureValidator" is requested.
        bind(LicenseSignatureValidator.class).annotatedWith(Names.named("licenseSignatureValidator")).toInstance(new LicenseSignatureValidator(publicKeys));

        bind(String.class).annotatedWith(Names.named("licensePolicyId")).toInstance(licensePolicyId);

        bind(LicenseServer.class).to(QuabevelLicenseServer.class).in(Scopes.SINGLETON);

        Multibinder<Lifecycle> lifecycleMultibinder = Multibinder.newSetBinder(binder(), Lifecycle.class);
        // The set entry below links to this singleton binding, so the lifecycle set and direct
        // injections share one task instance.
        bind(RegisterInstallationLifecycleTask.class).in(Scopes.SINGLETON);
        lifecycleMultibinder.addBinding().to(RegisterInstallationLifecycleTask.class).in(Scopes.SINGLETON);

        install(new RepositoryModule());
    }


    /**
     * System.getenv returns null when the variable is unset, and parseBoolean(null) yields false.
     */
    private static boolean useDevLicensing() {
        return Boolean.parseBoolean(System.getenv(USE_LICENSING_DEV_SERVER_FLAG));
    }

    /**
     * Registers the two Jdbi repository classes through the shared Jdbi module.
     */
    public static class RepositoryModule extends AbstractModule {
        @Override
        protected void configure() {
            install(new JdbiRepositoryModule(List.of(JdbiInstallationInfoRepository.class, JdbiLicenseRepository.class)));
        }
    }

}
