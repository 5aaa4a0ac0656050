/*
 * Tells every connected user that the license has been validated by sending a `license.validated`
 * command with an empty payload whenever a `LicenseValidatedEvent` arrives.
 */
package com.quabevel.amppersonal.rest.event;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.license.api.events.LicenseValidatedEvent;

import jakarta.inject.Inject;

import java.util.Map;

public class LicenseValidatedEventHandler {

    private final CommandChannel commandChannel;

    @Inject
    public LicenseValidatedEventHandler(final CommandChannel commandChannel) {
        this.commandChannel = commandChannel;
    }

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "LicenseValidationNotifier#LicenseValidated"
    )
    private void onLicenseValidated(final LicenseValidatedEvent e) {
        // The event's contents are not forwarded; clients receive only the command name.
        var socketMessage = new CommandMessage("license.validated", Map.of());

        this.commandChannel.sendMessageForAllUsers(socketMessage);
    }
}
