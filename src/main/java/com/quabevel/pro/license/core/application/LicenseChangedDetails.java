/*
 * Activity details with no fields, registered under the "license_changed" subtype identifier of
 * ActivityDetails.
 */
package com.quabevel.pro.license.core.application;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;

@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "license_changed")
public class LicenseChangedDetails implements ActivityDetails {

}
