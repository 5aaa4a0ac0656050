/*
 * Routes JSON-RPC traffic for 23 back-end services, with one POST endpoint each under /rpc. Every
 * endpoint hands the raw request body and its own service object to the shared JsonRpcServer,
 * which resolves the called method on that object, and returns the server's reply with status 200.
 * All collaborators come in through the single injected constructor and are fixed for the life of
 * the instance. Adding a service means adding a field, a constructor parameter, a
 * ConstructorProperties name, an assignment and an endpoint method.
 */
package com.quabevel.amppersonal.rest.resources;

import static jakarta.ws.rs.core.MediaType.APPLICATION_JSON;

import com.quabevel.amppersonal.rest.rpc.ActivityLogService;
import com.quabevel.amppersonal.rest.rpc.CatalogService;
import com.quabevel.amppersonal.rest.rpc.ConnectionInfoService;
import com.quabevel.amppersonal.rest.rpc.DatabaseEntityActionService;
import com.quabevel.amppersonal.rest.rpc.DbBrowserService;
import com.quabevel.amppersonal.rest.rpc.DbConnectionFilterService;
import com.quabevel.amppersonal.rest.rpc.DeviceService;
import com.quabevel.amppersonal.rest.rpc.DiscoveryService;
import com.quabevel.amppersonal.rest.rpc.DriverService;
import com.quabevel.amppersonal.rest.rpc.ExternalFileSystemService;
import com.quabevel.amppersonal.rest.rpc.FileProcessorRpcService;
import com.quabevel.amppersonal.rest.rpc.IdService;
import com.quabevel.amppersonal.rest.rpc.JobRpcService;
import com.quabevel.amppersonal.rest.rpc.LicenseService;
import com.quabevel.amppersonal.rest.rpc.PlatformCapabilitiesService;
import com.quabevel.amppersonal.rest.rpc.PreferenceManagerService;
import com.quabevel.amppersonal.rest.rpc.QueryHistoryRpcService;
import com.quabevel.amppersonal.rest.rpc.SaveDatasetService;
import com.quabevel.amppersonal.rest.rpc.StoreRpcService;
import com.quabevel.amppersonal.rest.rpc.TrackService;
import com.quabevel.amppersonal.rest.rpc.UserIdentityService;
import com.quabevel.pro.dbbrowser.infrastructure.resource.CslService;
import com.quabevel.pro.dbbrowser.infrastructure.resource.IndexService;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;

import jakarta.inject.Inject;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;

import java.beans.ConstructorProperties;

@Path("/rpc")
@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
public class RpcResource {

    /**
     * One JSON-RPC server is shared by every endpoint; only the target object passed to it differs
     * from path to path.
     */
    private final JsonRpcServer rpcServer;
    /**
     * Each service field below is the dispatch target of exactly one endpoint method and is never
     * reassigned after construction.
     */
    private final DbBrowserService dbBrowserService;
    private final CslService cslService;
    private final ConnectionInfoService connectionInfoService;
    private final IdService idService;
    private final UserIdentityService userIdentityService;
    private final DiscoveryService discoveryService;
    private final CatalogService catalogService;
    private final DriverService driverService;
    private final PreferenceManagerService preferenceManagerService;
    private final LicenseService licenseService;
    private final TrackService trackService;
    private final PlatformCapabilitiesService platformCapabilitiesService;
    private final ExternalFileSystemService externalFileSystemService;
    private final JobRpcService jobRpcService;
    private final StoreRpcService storeRpcService;
    private final DatabaseEntityActionService entityActionService;
    private final QueryHistoryRpcService queryHistoryRpcService;
    private final FileProcessorRpcService fileProcessorRpcService;
    private final DbConnectionFilterService connectionFilterService;
    private final ActivityLogService activityLogService;
    private final DeviceService deviceService;
    private final SaveDatasetService saveDatasetService;
    private final IndexService indexService;

    /**
     * Resolves to /rpc/db-browser/connection-filter. Resource method paths must match in full, so
     * the plain /db-browser endpoint below never receives these requests.
     */
    @POST
    @Path("/db-browser/connection-filter")
    public Response rpcConnectionFilter(final String requestBody) {
        return handle(requestBody, connectionFilterService);
    }

    /**
     * Serves exactly /rpc/db-browser. The entity-action and connection-filter sub-paths have their
     * own methods with separate services.
     */
    @POST
    @Path("/db-browser")
    public Response rpcDbBrowser(final String requestBody) {
        return handle(requestBody, dbBrowserService);
    }

    /**
     * Routes to CslService from the dbbrowser infrastructure package rather than to one of the rpc
     * services.
     */
    @POST
    @Path("/csl")
    public Response rpcCsl(final String requestBody) {
        return handle(requestBody, cslService);
    }

    /**
     * The path is entity-action, and calls here run against the DatabaseEntityActionService held
     * in entityActionService.
     */
    @POST
    @Path("/db-browser/entity-action")
    public Response rpcDbBrowserSqlGenerator(final String requestBody) {
        return handle(requestBody, entityActionService);
    }

    /**
     * The body arrives as a raw String because the RPC server, not JAX-RS, parses it into a method
     * call for connectionInfoService.
     */
    @POST
    @Path("/connection-info")
    public Response rpcConnectionInfo(final String requestBody) {
        return handle(requestBody, connectionInfoService);
    }

    /**
     * From here on, each method differs only in its path and its target; a request to /rpc/id, for
     * example, can reach only methods of idService.
     */
    @POST
    @Path("/id")
    public Response rpcId(final String requestBody) {
        return handle(requestBody, idService);
    }

    @POST
    @Path("/user-identity")
    public Response rpcUserIdentity(final String requestBody) {
        return handle(requestBody, userIdentityService);
    }

    /**
     * POST /rpc/discovery; only methods the RPC server finds on discoveryService can be invoked
     * through it.
     */
    @POST
    @Path("/discovery")
    public Response rpcDiscovery(final String requestBody) {
        return handle(requestBody, discoveryService);
    }

    @POST
    @Path("/catalog")
    public Response rpcCatalog(final String requestBody) {
        return handle(requestBody, catalogService);
    }

    @POST
    @Path("/driver")
    public Response rpcDriver(final String requestBody) {
        return handle(requestBody, driverService);
    }

    /**
     * License calls have their own path, /rpc/license, so they never share a target object with
     * any other service.
     */
    @POST
    @Path("/license")
    public Response rpcLicense(final String requestBody) {
        return handle(requestBody, licenseService);
    }

    /**
     * Requests to /rpc/device run against deviceService.
     */
    @POST
    @Path("/device")
    public Response rpcDevice(final String requestBody) {
        return handle(requestBody, deviceService);
    }

    @POST
    @Path("/preference")
    public Response rpcPreference(final String requestBody) {
        return handle(requestBody, preferenceManagerService);
    }

    /**
     * Written without a leading slash. That makes no difference: this still resolves to
     * /rpc/tracking and is handled by trackService.
     */
    @POST
    @Path("tracking")
    public Response rpcTracking(final String requestBody) {
        return handle(requestBody, trackService);
    }

    @POST
    @Path("platform-capabilities")
    public Response rpcPlatformCapabilities(final String requestBody) {
        return handle(requestBody, platformCapabilitiesService);
    }

    @POST
    @Path("external-file-system")
    public Response rpcExternalFileSystem(final String requestBody) {
        return handle(requestBody, externalFileSystemService);
    }

    /**
     * The path job-monitor differs from the service name; callers post to /rpc/job-monitor to
     * reach jobRpcService.
     */
    @POST
    @Path("job-monitor")
    public Response rpcJobMonitor(final String requestBody) {
        return handle(requestBody, jobRpcService);
    }

    /**
     * POST /rpc/store dispatches to storeRpcService through the shared server.
     */
    @POST
    @Path("store")
    public Response rpcStore(final String requestBody) {
        return handle(requestBody, storeRpcService);
    }

    /**
     * Query-history calls go to queryHistoryRpcService at /rpc/query-history.
     */
    @POST
    @Path("query-history")
    public Response rpcQueryHistory(final String requestBody) {
        return handle(requestBody, queryHistoryRpcService);
    }

    /**
     * The file-processor route targets fileProcessorRpcService.
     */
    @POST
    @Path("file-processor")
    public Response rpcFileProcessor(final String requestBody) {
        return handle(requestBody, fileProcessorRpcService);
    }

    @POST
    @Path("activity-log")
    public Response activityLog(final String requestBody) {
        return handle(requestBody, activityLogService);
    }

    /**
     * The URL says save-table while the target is SaveDatasetService, so clients must post to
     * /rpc/save-table.
     */
    @POST
    @Path("/save-table")
    public Response rpcSaveDataset(final String requestBody) {
        return handle(requestBody, saveDatasetService);
    }

    /**
     * IndexService, like CslService, comes from the dbbrowser infrastructure package; its route is
     * /rpc/index.
     */
    @POST
    @Path("/index")
    public Response index(final String requestBody) {
        return handle(requestBody, indexService);
    }

    /**
     * Whatever string the server returns goes back with status 200, so callers must read the
     * outcome from the JSON body rather than from the HTTP status.
     */
    private Response handle(final String requestBody, final Object service) {
        String response = rpcServer.handle(requestBody, service);

        return Response.ok(response).build();
    }

    /**
     * Names the constructor parameters in declaration order for bean-aware tools. The entries must
     * keep the same order and count as the parameters, or properties get bound to the wrong
     * arguments.
     */
    @ConstructorProperties(
            {
                    "rpcServer",
                    "dbBrowserService",
                    "cslService",
                    "connectionInfoService",
                    "idService",
                    "userIdentityService",
                    "discoveryService",
                    "catalogService",
                    "driverService",
                    "preferenceManagerService",
                    "licenseService",
                    "trackService",
                    "platformCapabilitiesService",
                    "externalFileSystemService",
                    "jobRpcService",
                    "storeRpcService",
                    "entityActionService",
                    "queryHistoryRpcService",
                    "fileProcessorRpcService",
                    "connectionFilterService",
                    "activityLogService",
                    "deviceService",
                    "saveDatasetService",
                    "indexService"
            }
    )
    @Inject
    public RpcResource(final JsonRpcServer rpcServer,
                       final DbBrowserService dbBrowserService,
                       final CslService cslService,
                       final ConnectionInfoService connectionInfoService,
                       final IdService idService,
                       final UserIdentityService userIdentityService,
                       final DiscoveryService discoveryService,
                       final CatalogService catalogService,
                       final DriverService driverService,
                       final PreferenceManagerService preferenceManagerService,
                       final LicenseService licenseService,
                       final TrackService trackService,
                       final PlatformCapabilitiesService platformCapabilitiesService,
                       final ExternalFileSystemService externalFileSystemService,
                       final JobRpcService jobRpcService,
                       final StoreRpcService storeRpcService,
                       final DatabaseEntityActionService entityActionService,
                       final QueryHistoryRpcService queryHistoryRpcService,
                       final FileProcessorRpcService fileProcessorRpcService,
                       final DbConnectionFilterService connectionFilterService,
                       final ActivityLogService activityLogService,
                       final DeviceService deviceService,
                       final SaveDatasetService saveDatasetService,
                       final IndexService indexService) {

        // Stores each injected service without checks. The fields are final, so this is the only
        // place they are set.
        this.rpcServer = rpcServer;
        this.dbBrowserService = dbBrowserService;
        this.cslService = cslService;
        this.connectionInfoService = connectionInfoService;
        this.idService = idService;
        this.userIdentityService = userIdentityService;
        this.discoveryService = discoveryService;
        this.catalogService = catalogService;
        this.driverService = driverService;
        this.preferenceManagerService = preferenceManagerService;
        this.licenseService = licenseService;
        this.trackService = trackService;
        this.platformCapabilitiesService = platformCapabilitiesService;
        this.externalFileSystemService = externalFileSystemService;
        this.jobRpcService = jobRpcService;
        this.storeRpcService = storeRpcService;
        this.entityActionService = entityActionService;
        this.queryHistoryRpcService = queryHistoryRpcService;
        this.fileProcessorRpcService = fileProcessorRpcService;
        this.connectionFilterService = connectionFilterService;
        this.activityLogService = activityLogService;
        this.deviceService = deviceService;
        this.saveDatasetService = saveDatasetService;
        this.indexService = indexService;
    }
}
