/*
 * Stores which users follow which objects as (user_id, object_id) rows in
 * activity_log_subscription. The feed query joins on these rows to include other actors' activity
 * on followed objects.
 */
package com.quabevel.pro.activity.infrastructure.persistence;

import com.quabevel.pro.activity.core.model.SubscriptionRepository;

import java.util.Collection;

import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

public interface JdbiSubscriptionRepository extends SubscriptionRepository {
    @Override
    @SqlUpdate("INSERT INTO activity_log_subscription (user_id, object_id) VALUES (:userId, :objectId)")
    void insert(@Bind("userId") String userId, @Bind("objectId") String objectId);

    /**
     * Deleting a pair that does not exist affects no rows and raises no error.
     */
    @Override
    @SqlUpdate("DELETE FROM activity_log_subscription WHERE user_id=:userId AND object_id=:objectId")
    void delete(@Bind("userId") String userId, @Bind("objectId") String objectId);

    /**
     * EXISTS always yields exactly one boolean row, so the result is never empty.
     */
    @Override
    @SqlQuery("SELECT EXISTS(SELECT * FROM activity_log_subscription WHERE user_id=:userId AND object_id=:objectId)")
    boolean isSubscribedTo(String userId, String objectId);

    /**
     * Returns every user subscribed to the object, or an empty collection if there are none.
     */
    @Override
    @SqlQuery("SELECT user_id FROM activity_log_subscription WHERE object_id = :objectId")
    Collection<String> listSubscribedUsers(@Bind("objectId") String objectId);
}
