/*
 * Builds an injector from the licence, licence-validation-support, local-shared and
 * application-info modules over RpcTestSupport's fresh H2 database. The licence-server URL binding
 * is replaced with a local HTTP server that RefusingLicenseServer starts once for the whole class.
 * Each test run begins with one registered user. The test then moves the installation date by
 * rewriting the installation record, calls validateLicense, and checks isUsageRestricted together
 * with what LicenseFilter does to a request. Services the modules need but these checks do not
 * exercise are filled by proxies from fake.
 */
package com.quabevel.amppersonal.rest.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.filters.LicenseFilter;
import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.common.appinfo.di.ApplicationInfoServiceModule;
import com.quabevel.pro.license.core.application.LicenseApplicationServiceImpl;
import com.quabevel.pro.license.core.domain.model.InstallationInfo;
import com.quabevel.pro.license.core.domain.model.InstallationInfoRepository;
import com.quabevel.pro.license.di.LicenseServiceModule;
import com.quabevel.pro.shared.local.di.LocalSharedModule;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserApplicationService;
import com.quabevel.pro.user.api.representations.UserPersonalDataRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.validation.support.pro.di.ProLicenseValidationSupportModule;
import com.google.inject.Injector;
import com.google.inject.name.Names;
import com.google.inject.util.Modules;
import com.sun.net.httpserver.HttpServer;

import jakarta.ws.rs.container.ContainerRequestContext;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.UriInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.licenseserver.RefusingLicenseServer;

/**
 * The licence gate through the licence module, whose licence-server setting points at the stand-in (which
 * refuses everything): the grace period and the LicenseFilter, which the started server can't reach without
 * faking the time (ServerStartTest calls /rpc/license over HTTP).
 */
class LicenseServiceTest {

    /**
     * Static, so one server on one port serves every test. It is started before all tests and
     * stopped after them.
     */
    private static HttpServer licenceServerStandIn;

    private Injector injector;
    private LicenseApplicationServiceImpl licenses;

    @BeforeAll
    static void startLicenceServerStandIn() throws Exception {
        // Port 0 lets the system choose a free port. setUp reads the actual port back from the
        // server's address.
        licenceServerStandIn = RefusingLicenseServer.start(0);
    }

    @AfterAll
    static void stopLicenceServerStandIn() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        licenceServerStandIn.stop(0);
    }

    @BeforeEach
    void setUp() throws Exception {
        final String standInUrl = "http://127.0.0.1:" + licenceServerStandIn.getAddress().getPort();
        // Modules.override keeps every binding of LicenseServiceModule except the named
        // licence-server URL, which now points at the local server.
        injector = RpcTestSupport.injector(
                Modules.override(new LicenseServiceModule("YOUR_LICENSE_POLICY_ID")).with(binder -> binder
                        .bind(String.class).annotatedWith(Names.named("quabevelLicenseServerURL")).toInstance(standInUrl)),
                new ProLicenseValidationSupportModule(), new LocalSharedModule(), new ApplicationInfoServiceModule(),
                binder -> {
                    binder.bind(String.class).annotatedWith(Names.named("productId")).toInstance("pro");
                    binder.bind(String.class).annotatedWith(Names.named("nodeId")).toInstance("node-1");
                    // Each fake answers the same value for every method: null for activity logging
                    // and false for tracking.
                    binder.bind(ActivityLoggingService.class).toInstance(fake(ActivityLoggingService.class, null));
                    binder.bind(TrackingService.class).toInstance(fake(TrackingService.class, false));
                });
        final UserRepresentation user = new UserRepresentation();
        user.setPersonalData(new UserPersonalDataRepresentation("Ada", "Lovelace", "ada@example.org", null, null, "+44 20 7946 0000"));
        // The user goes into the database this injector built. The licence service, taken from the
        // same injector, shares that database.
        injector.getInstance(UserApplicationService.class).registerUser(user);
        licenses = injector.getInstance(LicenseApplicationServiceImpl.class);
    }

    /** An implementation of the interface whose methods do nothing and answer the given value. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(final Class<T> type, final Object answer) {
        // The handler ignores the method and its arguments, so every call made through the proxy
        // returns answer.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> answer);
    }

    /**
     * Removing first leaves the new record as the only installation. For example, days = 8 stores
     * an install instant 8 × 24 hours before now.
     */
    private void installedDaysAgo(final long days) {
        final var installations = injector.getInstance(InstallationInfoRepository.class);
        installations.removeInstallationInfo();
        installations.saveInstallationInfo(new InstallationInfo("installation-1", Instant.now().minus(Duration.ofDays(days))));
    }

    @Test
    void withoutALicenceUsageIsRestrictedOnceTheGracePeriodIsOver() {
        final LicenseFilter filter = new LicenseFilter(licenses);
        // No installation has been saved yet at this point, so validation ends restricted.
        licenses.validateLicense(true);
        assertTrue(licenses.isUsageRestricted(), "no installation registered");

        // Six days in, usage is open; eight days in, it is restricted. The grace limit lies
        // between them, in line with the 7 remaining days a fresh installation reports in
        // ServerStartTest.
        installedDaysAgo(6);
        licenses.validateLicense(true);
        assertFalse(licenses.isUsageRestricted());
        // Null means the filter never called abortWith, so the request passes.
        assertNull(filter(filter, "rpc/catalog"));

        installedDaysAgo(8);
        licenses.validateLicense(true);
        assertTrue(licenses.isUsageRestricted());
        assertEquals(403, filter(filter, "rpc/catalog").getStatus());
        // Even when restricted, the license path still passes while other paths get 403, so
        // licence calls stay reachable.
        assertNull(filter(filter, "rpc/license"));
    }

    /** Runs the filter on a request to the path; the response it aborts with, or null when it lets it pass. */
    private static Response filter(final LicenseFilter filter, final String path) {
        // Only getPath answers, with the given path. Every other UriInfo method returns null.
        final UriInfo uriInfo = (UriInfo) Proxy.newProxyInstance(UriInfo.class.getClassLoader(), new Class<?>[] {UriInfo.class},
                (proxy, method, args) -> "getPath".equals(method.getName()) ? path : null);
        final AtomicReference<Response> aborted = new AtomicReference<>();
        // The request proxy answers getUriInfo and records abortWith. Every other method returns
        // null.
        final ContainerRequestContext request = (ContainerRequestContext) Proxy.newProxyInstance(
                ContainerRequestContext.class.getClassLoader(), new Class<?>[] {ContainerRequestContext.class},
                (proxy, method, args) -> {
                    if ("getUriInfo".equals(method.getName())) {
                        return uriInfo;
                    }
                    if ("abortWith".equals(method.getName())) {
                        // The lambda cannot assign a local variable, so the aborted response is
                        // kept in an AtomicReference.
                        aborted.set((Response) args[0]);
                    }
                    return null;
                });
        filter.filter(request);
        // Null unless the filter called abortWith during filter.
        return aborted.get();
    }
}
