/*
 * Guice module that wires the external file system layer. It registers four backends in a
 * multibound set that Guice injects into MultiExternalFileSystemManager, then binds that manager
 * as the singleton ExternalFileSystemManager. It also binds MapStruct mappers as ready instances,
 * binds the GCS authentication and service classes as singletons, and installs a method
 * interceptor for error handling on file system classes. The emulator endpoint config is settled
 * in the constructor and bound as one shared instance, and a warning banner is logged at
 * construction whenever any override is set.
 */
package com.quabevel.pro.externalfs.di;

import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.config.ObjectStoreEmulatorConfig;
import com.quabevel.pro.externalfs.core.azureblob.AzureBlobFileSystem;
import com.quabevel.pro.externalfs.core.azureblob.BlobClientProvider;
import com.quabevel.pro.externalfs.core.exception.ExternalFileSystemErrorHandler;
import com.quabevel.pro.externalfs.core.exception.HandleExternalFileSystemException;
import com.quabevel.pro.externalfs.core.gcs.GCSErrorHandler;
import com.quabevel.pro.externalfs.core.gcs.GoogleCloudStorageFileSystem;
import com.quabevel.pro.externalfs.core.gcs.authentication.ClientAuthenticationStrategy;
import com.quabevel.pro.externalfs.core.gcs.authentication.GoogleCloudAuthenticationService;
import com.quabevel.pro.externalfs.core.gcs.authentication.ServiceAccountAuthenticationStrategy;
import com.quabevel.pro.externalfs.core.gcs.service.GCSAccountServiceFactory;
import com.quabevel.pro.externalfs.core.gcs.service.GCSServiceAccountService;
import com.quabevel.pro.externalfs.core.gcs.service.GCSStoragePropertiesService;
import com.quabevel.pro.externalfs.core.gcs.service.GCSUserAccountService;
import com.quabevel.pro.externalfs.core.mappers.ExternalFileSystemMapper;
import com.quabevel.pro.externalfs.core.mappers.ExternalFsOptionsRepresentationMapper;
import com.quabevel.pro.externalfs.core.s3.AWSS3FileSystem;
import com.quabevel.pro.externalfs.core.s3.S3ClientFactory;
import com.quabevel.pro.externalfs.core.s3.S3ErrorHandler;
import com.quabevel.pro.externalfs.core.s3.minio.MinioFileSystem;
import com.quabevel.pro.externalfs.core.service.ExternalFileSystem;
import com.quabevel.pro.externalfs.core.service.MultiExternalFileSystemManager;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.Multibinder;

import javax.annotation.Nullable;

import org.mapstruct.factory.Mappers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalFileSystemModule extends AbstractModule {

    private static final Logger log = LoggerFactory.getLogger(ExternalFileSystemModule.class);

    /**
     * Never null after construction, because a null argument is replaced by a default config.
     */
    private final ObjectStoreEmulatorConfig emulatorConfig;

    public ExternalFileSystemModule() {
        this(null);
    }

    /**
     * @param emulatorConfig object store endpoint overrides via {@link ObjectStoreEmulatorConfig}.
     *     Pass {@code null} to use a default {@link ObjectStoreEmulatorConfig}.
     */
    public ExternalFileSystemModule(@Nullable ObjectStoreEmulatorConfig emulatorConfig) {
        // The banner check runs when the module is constructed, before any injector exists, and
        // logs once per module instance.
        this.emulatorConfig = emulatorConfig != null ? emulatorConfig : new ObjectStoreEmulatorConfig();
        if (this.emulatorConfig.hasAnyOverride()) {
            logEmulatorOverrideBanner(this.emulatorConfig);
        }
    }

    @Override
    protected void configure() {
        // Bound as an instance, so every class that injects the config receives this same object.
        bind(ObjectStoreEmulatorConfig.class).toInstance(emulatorConfig);
        bind(S3ClientFactory.class).in(Scopes.SINGLETON);
        bind(BlobClientProvider.class).in(Scopes.SINGLETON);

        // The Multibinder gathers each addBinding into one Set<ExternalFileSystem> that Guice
        // injects into the manager's constructor. A new backend needs a binding here to become
        // reachable.
        Multibinder<ExternalFileSystem> externalFileSystemBinder =
                Multibinder.newSetBinder(binder(), ExternalFileSystem.class);

        // Each backend is a singleton, so the set holds one instance per class for the injector's
        // lifetime.
        externalFileSystemBinder.addBinding().to(AWSS3FileSystem.class).in(Scopes.SINGLETON);
        externalFileSystemBinder.addBinding().to(MinioFileSystem.class).in(Scopes.SINGLETON);
        externalFileSystemBinder.addBinding().to(AzureBlobFileSystem.class).in(Scopes.SINGLETON);
        externalFileSystemBinder.addBinding().to(GoogleCloudStorageFileSystem.class).in(Scopes.SINGLETON);

        bind(ExternalFileSystemManager.class).to(MultiExternalFileSystemManager.class).in(Scopes.SINGLETON);

        // Mappers.getMapper loads the MapStruct-generated implementation while configure runs, and
        // Guice then hands out that instance instead of building one.
        bind(ExternalFsOptionsRepresentationMapper.class).toInstance(Mappers.getMapper(ExternalFsOptionsRepresentationMapper.class));
        bind(ExternalFileSystemMapper.class).toInstance(Mappers.getMapper(ExternalFileSystemMapper.class));

        // GCS
        bind(ServiceAccountAuthenticationStrategy.class).in(Scopes.SINGLETON);
        bind(ClientAuthenticationStrategy.class).in(Scopes.SINGLETON);

        bind(GoogleCloudAuthenticationService.class).in(Scopes.SINGLETON);
        bind(GCSAccountServiceFactory.class).in(Scopes.SINGLETON);
        bind(GCSStoragePropertiesService.class).in(Scopes.SINGLETON);
        bind(GCSServiceAccountService.class).in(Scopes.SINGLETON);
        bind(GCSUserAccountService.class).in(Scopes.SINGLETON);

        // Exception interceptor for file system methods annotated with HandleExternalFileSystemException.
        ExternalFileSystemErrorHandler interceptor = new ExternalFileSystemErrorHandler(
                new S3ErrorHandler(),
                new GCSErrorHandler(getProvider(UserAccountTokenService.class)));

        // Guice intercepts annotated methods only on instances it creates, and never on private or
        // final methods. The GCS handler received a provider, so UserAccountTokenService is looked
        // up when the handler uses it, after the injector exists.
        bindInterceptor(
                Matchers.subclassesOf(ExternalFileSystem.class),
                Matchers.annotatedWith(HandleExternalFileSystemException.class),
                interceptor);
    }

    private static void logEmulatorOverrideBanner(ObjectStoreEmulatorConfig config) {
        String awsS3 = describeOverride(config.awsS3Endpoint(), "");
        String azureBlob =
                describeOverride(config.azureBlobEndpoint(), "");
        // Only the GCS line gets the extra note that authentication is bypassed when its endpoint
        // is overridden.
        String gcs = describeOverride(config.gcsEndpoint(), "  (auth bypassed)");

        // SLF4J fills the three {} placeholders in order with the S3, Azure Blob and GCS
        // descriptions.
        log.warn("\n"
                + "**********************************************************************\n"
                + "* OBJECT STORE EMULATOR OVERRIDE ACTIVE\n"
                + "* AWS S3        -> {}\n"
                + "* Azure Blob    -> {}\n"
                + "* GCS           -> {}\n"
                + "* DO NOT USE THIS DEPLOYMENT WITH PRODUCTION DATA\n"
                + "**********************************************************************\n",
                awsS3, azureBlob, gcs);
    }

    private static String describeOverride(@Nullable String endpoint, String suffix) {
        // A null endpoint means that service has no override and reads as the default cloud
        // endpoint. Otherwise the endpoint text is followed directly by the suffix.
        return endpoint == null ? "(default cloud endpoint)" : endpoint + suffix;
    }
}
