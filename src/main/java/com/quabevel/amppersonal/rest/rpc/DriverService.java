/*
 * Exposes JSON-RPC methods to list, fetch, create, update and delete drivers, and to download
 * provided driver files, read download state and cancel downloads. Each method makes a single call
 * to the driver application service. Methods with a try/catch turn a ValidationException into a
 * ValidationRpcException with the same message. The exception mapping given to the base class does
 * the same conversion for methods without one. The three download methods all take a
 * provided_driver_id parameter.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.driver.api.DownloadTaskStateRepresentation;
import com.quabevel.pro.driver.api.DriverApplicationService;
import com.quabevel.pro.driver.api.DriverCommand;
import com.quabevel.pro.driver.api.DriverRepresentation;
import com.quabevel.pro.driver.api.ProvidedDriverRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ValidationRpcException;
import com.quabevel.pro.validation.ValidationException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides UI access to get information on drivers available, downloads and installation process.
 */
@JsonRpcService
@SuppressWarnings("unused")
public class DriverService extends AbstractJsonRpcService {

    private static final Logger log = LoggerFactory.getLogger(DriverService.class);

    private final DriverApplicationService driverApplicationService;

    @Inject
    public DriverService(DriverApplicationService driverApplicationService) {
        // Through this mapping, the interceptor also converts a ValidationException from methods
        // that have no try/catch, such as the listing methods.
        super(exceptionMapping().build());
        this.driverApplicationService = driverApplicationService;
    }

    private static RpcExceptionsMappingBuilder exceptionMapping() {
        // The interceptor matches this key by exact class. A ValidationException subclass is still
        // caught by the explicit catch blocks, but it would miss this entry in the other methods.
        return new AbstractJsonRpcService.RpcExceptionsMappingBuilder()
                .put(ValidationException.class, t -> new ValidationRpcException(t.getMessage()));
    }

    @JsonRpcMethod("list_drivers")
    public Collection<DriverRepresentation> listDrivers() {
        // Returns every driver the application service gives back, with no filtering or paging at
        // this level.
        return driverApplicationService.getAll();
    }

    @JsonRpcMethod("list_drivers_by_platform")
    public Collection<DriverRepresentation> listDriversByPlatform(@JsonRpcParam("platform") String platform) {
        // The platform string is forwarded as given; how drivers are matched to it is left to the
        // application service.
        return driverApplicationService.getAllByPlatform(platform);
    }

    @JsonRpcMethod("get_driver_by_id")
    public Optional<DriverRepresentation> getById(@JsonRpcParam("id") String id) {
        // The Optional from the application service is returned as is, and its JSON form is
        // whatever the RPC library's mapper produces for it.
        return driverApplicationService.getById(id);
    }

    @JsonRpcMethod("create_driver")
    public DriverRepresentation createDriver(@JsonRpcParam("driver") DriverCommand driver) throws ValidationRpcException {
        try {
            // The explicit catch keeps the validation message, so the caller learns why the driver
            // command was rejected.
            return driverApplicationService.createDriver(driver);
        } catch (ValidationException e) {
            throw new ValidationRpcException(e.getMessage());
        }
    }

    @JsonRpcMethod("update_driver")
    public DriverRepresentation updateDriver(@JsonRpcParam("id") String id, @JsonRpcParam("driver") DriverCommand driver) throws ValidationRpcException {
        try {
            // The id and the command are passed separately; the application service decides how
            // the id relates to the command's contents.
            return driverApplicationService.updateDriver(id, driver);
        } catch (ValidationException e) {
            throw new ValidationRpcException(e.getMessage());
        }
    }

    @JsonRpcMethod("delete_driver")
    public void deleteDriver(@JsonRpcParam("id") String id) throws ValidationRpcException {
        try {
            // Deletion failures reported as ValidationException reach the caller as
            // ValidationRpcException; otherwise nothing is returned.
            driverApplicationService.deleteDriver(id);
        } catch (ValidationException e) {
            throw new ValidationRpcException(e.getMessage());
        }
    }

    @JsonRpcMethod("get_available_provided_drivers")
    public Map<String, Collection<ProvidedDriverRepresentation>> getAvailableProvidedDrivers() {
        // Both the map keys and the grouping of provided drivers under them come from the
        // application service unchanged.
        return driverApplicationService.getAvailableProvidedDrivers();
    }

    @JsonRpcMethod("download_provided_driver")
    public String downloadProvidedDriverFile(@JsonRpcParam("provided_driver_id") String providedDriverId) throws ValidationRpcException {
        try {
            // Both the download action and its string result come entirely from the application
            // service; this method adds only the exception conversion.
            return driverApplicationService.downloadProvidedDriverFile(providedDriverId);
        } catch (ValidationException e) {
            throw new ValidationRpcException(e.getMessage());
        }
    }

    @JsonRpcMethod("get_download_state")
    public DownloadTaskStateRepresentation getDownloadState(@JsonRpcParam("provided_driver_id") String providedDriverId) throws ValidationRpcException {
        try {
            // Takes the same provided driver id as download_provided_driver and cancel_download,
            // and returns the application service's state representation.
            return driverApplicationService.getDownloadState(providedDriverId);
        } catch (ValidationException e) {
            throw new ValidationRpcException(e.getMessage());
        }
    }

    @JsonRpcMethod("cancel_download")
    public void cancelDownload(@JsonRpcParam("provided_driver_id") String providedDriverId) throws ValidationRpcException {
        try {
            // An id rejected by the application service with a ValidationException reaches the
            // caller as a ValidationRpcException.
            driverApplicationService.cancelDownload(providedDriverId);
        } catch (ValidationException e) {
            throw new ValidationRpcException(e.getMessage());
        }
    }
}
