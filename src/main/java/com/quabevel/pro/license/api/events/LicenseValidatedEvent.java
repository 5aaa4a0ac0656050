/*
 * Carries no data and only signals that a license was validated, registered under
 * license_validated_event so serialized Notification values can name this subtype.
 */
package com.quabevel.pro.license.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize
@SubtypeIdentifier(baseType = Notification.class, identifier = "license_validated_event")
public class LicenseValidatedEvent implements Notification {
}
