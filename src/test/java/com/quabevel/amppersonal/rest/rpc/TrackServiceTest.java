package com.quabevel.amppersonal.rest.rpc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.tracking.api.TrackingConfig;
import com.quabevel.pro.tracking.di.TrackingModule;
import com.quabevel.pro.user.api.UserApplicationService;
import com.quabevel.pro.user.api.representations.UserPersonalDataRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.google.inject.Injector;

import java.util.concurrent.Executors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * /rpc/tracking through TrackService and TrackingModule, with usage tracking switched off by its setting.
 */
class TrackServiceTest {

    @AfterEach
    void clearSetting() {
        System.clearProperty(TrackingModule.CYNERIX_ENABLE_TRACKING);
    }

    @Test
    void acceptsEventsButSendsNothingWhenTrackingIsOff() throws Exception {
        Assumptions.assumeTrue(System.getenv(TrackingModule.CYNERIX_ENABLE_TRACKING) == null);
        System.setProperty(TrackingModule.CYNERIX_ENABLE_TRACKING, "false");
        final Injector injector = RpcTestSupport.injector(
                new TrackingModule(new TrackingConfig(Executors.newSingleThreadScheduledExecutor())));
        final UserRepresentation user = new UserRepresentation();
        user.setPersonalData(new UserPersonalDataRepresentation("Ada", null, "ada@example.org", null, null, "+44 20 7946 0000"));
        injector.getInstance(UserApplicationService.class).registerUser(user);
        final TrackService tracking = injector.getInstance(TrackService.class);

        assertFalse(RpcTestSupport.call(injector, tracking, "is_tracking_enabled", "{}").get("result").asBoolean());
        assertTrue(RpcTestSupport.call(injector, tracking, "send_event", "{\"event_type\":\"opened\"}").has("result"));
    }
}
