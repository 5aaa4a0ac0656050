/*
 * Exposes two JSON-RPC methods, get_user_devices and remove_user_devices, which hand their
 * parameters straight to the injected license application service and return its result unchanged.
 * The exception mapping given to the base class comes from a builder with no entries. Any failure
 * therefore falls through to the interceptor's default conversion into an internal error.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.license.api.LicenseApplicationService;
import com.quabevel.pro.license.api.representations.LicenseDeviceRepresentation;
import com.quabevel.pro.license.api.representations.LicenseDevicesRequestResultRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.List;

@JsonRpcService
@SuppressWarnings("unused")
public class DeviceService extends AbstractJsonRpcService {

    private final LicenseApplicationService licenseApplicationService;

    @Inject
    public DeviceService(LicenseApplicationService licenseApplicationService) {
        // The mapping is built by a static helper because an argument to the super call cannot use
        // instance members, which are not yet set at that point.
        super(createRpcExceptionsBuilder().build());
        this.licenseApplicationService = licenseApplicationService;
    }

    private static AbstractJsonRpcService.RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new AbstractJsonRpcService.RpcExceptionsMappingBuilder();
    }

    @JsonRpcMethod("get_user_devices")
    public LicenseDevicesRequestResultRepresentation getUserDevicesByLicenseKey(@JsonRpcParam("license_key") String licenseKey) {
        // The license key is forwarded as given, with no null or blank check at this level.
        return licenseApplicationService.getUserDevicesByLicense(licenseKey);
    }

    @JsonRpcMethod("remove_user_devices")
    public void removeDevicesByLicense(@JsonRpcParam("devices") List<LicenseDeviceRepresentation> devices) {
        // The whole list goes to the license service in one call, and nothing is returned to the
        // caller.
        licenseApplicationService.removeDevicesByLicense(devices);
    }
}
