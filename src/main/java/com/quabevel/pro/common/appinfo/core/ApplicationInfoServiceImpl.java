/*
 * Builds the application info once, at construction, from the injected product id and node id plus
 * the version from AppVersion, and returns that same object on every call.
 */
package com.quabevel.pro.common.appinfo.core;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.common.utils.AppVersion;
import com.google.inject.Inject;
import com.google.inject.name.Named;

public class ApplicationInfoServiceImpl implements ApplicationInfoService {

    private final ApplicationInfo info;

    @Inject
    public ApplicationInfoServiceImpl(@Named("productId") final String productId, @Named("nodeId") final String nodeId) {
        // An unrecognised productId throws here, which makes injection of this service fail.
        info = new ApplicationInfo(Product.getExistingValue(productId), AppVersion.getVersion(), nodeId);
    }

    @Override
    public ApplicationInfo getInfo() {
        return info;
    }
}
