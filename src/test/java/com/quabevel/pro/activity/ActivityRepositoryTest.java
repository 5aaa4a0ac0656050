/*
 * Runs the Jdbi activity and subscription repositories against a fresh test database. It inserts
 * five activities that differ in actor, target, followed object and flow, then reads alice's feed.
 * Alice follows doc-2 through the subscription repository before the feed is read, so the
 * subscription decides whether the doc-2 activity appears. The feed's entries and total are
 * compared, and a single activity is read back by id.
 */
package com.quabevel.pro.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.activity.api.PagedCollection;
import com.quabevel.pro.activity.core.model.Activity;
import com.quabevel.pro.activity.core.model.ActivityRepository;
import com.quabevel.pro.activity.core.model.SubscriptionRepository;
import com.quabevel.pro.activity.infrastructure.persistence.JdbiActivityRepository;
import com.quabevel.pro.activity.infrastructure.persistence.JdbiSubscriptionRepository;
import com.quabevel.pro.catalog.CatalogTestDatabase;
import com.google.inject.Injector;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The activity log (/rpc/activity-log): a user's feed holds their own activities, those aimed at
 * them and those on objects they follow, with only the newest activity of each flow.
 */
class ActivityRepositoryTest {

    /**
     * Fixed once for the class, so every createdAt and the feed's time window are offsets of one
     * instant. Truncation drops digits below milliseconds.
     */
    private static final Instant NOW = Instant.now().truncatedTo(ChronoUnit.MILLIS);

    /**
     * Every activity gets type "catalog" and action "edited", and its id doubles as its title.
     * minutesAgo is subtracted from NOW, so a larger value means an older activity.
     */
    private static Activity activity(final String id, final String actor, final String target, final String object,
                                     final String flow, final int minutesAgo) {
        return Activity.builder().id(id).type("catalog").title(id).actorId(actor).action("edited")
                .objectId(object).targetId(target).flowId(flow).createdAt(NOW.minus(minutesAgo, ChronoUnit.MINUTES))
                .build();
    }

    @Test
    void feedKeepsOwnTargetedAndFollowedActivitiesAndTheNewestOfEachFlow() throws Exception {
        Injector injector = CatalogTestDatabase.injector(
                List.of(JdbiActivityRepository.class, JdbiSubscriptionRepository.class));
        ActivityRepository activities = injector.getInstance(ActivityRepository.class);
        // Alice follows doc-2, which is the only reason the "followed" activity below belongs in
        // her feed.
        injector.getInstance(SubscriptionRepository.class).insert("alice", "doc-2");

        // own-old and own-new share flow-1: own-new, 4 minutes old, is newer than own-old at 5
        // minutes, so only own-new should remain.
        activities.insert(activity("own-old", "alice", null, "doc-1", "flow-1", 5));
        activities.insert(activity("own-new", "alice", null, "doc-1", "flow-1", 4));
        activities.insert(activity("for-alice", "bob", "alice", "doc-3", null, 3));
        activities.insert(activity("followed", "carol", null, "doc-2", null, 2));
        // Carol's activity on doc-4 has no link to alice: it is not hers, not aimed at her and not
        // on a followed object.
        activities.insert(activity("unrelated", "carol", null, "doc-4", null, 1));

        // The window runs from one hour back to one minute ahead. It holds all five activities (1
        // to 5 minutes old), so only the feed rules decide what is left out.
        PagedCollection<Activity> feed = activities.get("alice", 10, 0, NOW.minus(1, ChronoUnit.HOURS),
                NOW.plus(1, ChronoUnit.MINUTES), List.of("catalog"), null);

        Set<String> ids = feed.getEntries().stream().map(Activity::getId).collect(Collectors.toSet());
        assertEquals(Set.of("own-new", "for-alice", "followed"), ids);
        // The total agrees with the three entries: own-new, for-alice and followed.
        assertEquals(3, feed.getEntriesTotal().intValue());
        // Reading by id returns the activity as stored, with bob as actor, whatever the feed
        // returns.
        assertEquals("bob", activities.getById("for-alice").orElseThrow().getActorId());
    }
}
