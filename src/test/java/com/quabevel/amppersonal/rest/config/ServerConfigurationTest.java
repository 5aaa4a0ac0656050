/*
 * Builds ProAppConfiguration the way Dropwizard builds it: from a classpath YAML resource, with
 * each ${name} placeholder replaced by the system property of that name before parsing. The test
 * sets the data-folder and port properties, reads the configuration, and checks the bound data
 * source, server, index endpoints and optional sections. System properties are process-wide, so
 * they are cleared after each test.
 */
package com.quabevel.amppersonal.rest.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.common.utils.AppFolder;

import io.dropwizard.configuration.ResourceConfigurationSourceProvider;
import io.dropwizard.configuration.SubstitutingSourceProvider;
import io.dropwizard.configuration.YamlConfigurationFactory;
import io.dropwizard.core.server.DefaultServerFactory;
import io.dropwizard.jackson.Jackson;
import io.dropwizard.jersey.validation.Validators;
import io.dropwizard.jetty.HttpConnectorFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.text.StringSubstitutor;
import org.apache.commons.text.lookup.StringLookupFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The server's configuration resource, read as ProApp reads it (classpath resource, system
 * properties substituted): it binds and validates, keeps the database in the data folder that
 * -DappDataDir names, and points the outside services at this machine.
 */
class ServerConfigurationTest {

    @AfterEach
    void clearSettings() {
        // Without this, a later test in the same JVM would still see this test's data folder and
        // port when it reads the configuration.
        System.clearProperty(AppFolder.APP_DATA_DIR_PROPERTY);
        System.clearProperty("httpPort");
    }

    private static ProAppConfiguration read() throws Exception {
        // "dw" is the prefix Dropwizard uses for keys that override configuration values through
        // system properties.
        final var factory = new YamlConfigurationFactory<>(ProAppConfiguration.class, Validators.newValidator(),
                Jackson.newObjectMapper(), "dw");
        // Substitution happens on the raw text before YAML parsing. A placeholder whose property
        // is unset is left as it stands.
        return factory.build(new SubstitutingSourceProvider(new ResourceConfigurationSourceProvider(),
                new StringSubstitutor(StringLookupFactory.INSTANCE.systemPropertyStringLookup())), "quabevel-pro.yml");
    }

    @Test
    void bindsWithTheDataFolderAndPortFromTheSettings() throws Exception {
        final Path dataDir = Files.createTempDirectory("pro-data");
        System.setProperty(AppFolder.APP_DATA_DIR_PROPERTY, dataDir.toString());
        System.setProperty("httpPort", "18080");

        final ProAppConfiguration config = read();

        // The expected URL uses the resolved real path of the temp folder. The test therefore
        // holds even where that folder lies behind a symbolic link, provided the configuration
        // resolves it the same way.
        assertEquals("jdbc:h2:file:" + dataDir.toRealPath() + "/quabevel_pro.db;FILE_LOCK=FILE",
                config.getDataSource().getUrl());
        assertNotNull(config.getDataSource().getPassword());
        assertEquals("local", config.getDistributionType());
        final DefaultServerFactory server = (DefaultServerFactory) config.getServerFactory();
        assertEquals("/api/", server.getJerseyRootPath().orElseThrow());
        // The 18080 set through the httpPort property reaches the first application connector,
        // which shows the substitution took effect.
        assertEquals(18080, ((HttpConnectorFactory) server.getApplicationConnectors().getFirst()).getPort());
        // Every index endpoint must name the loopback host, so none points off this machine.
        assertTrue(config.getIndex().getEndpoints().stream().allMatch(url -> url.getHost().equals("127.0.0.1")));
        assertNotNull(config.getReportingConfig());
        assertNull(config.getEncryptionKey());
    }
}
