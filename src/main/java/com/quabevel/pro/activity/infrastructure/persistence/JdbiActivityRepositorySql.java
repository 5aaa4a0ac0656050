/*
 * Holds the SQL for a user's activity feed. The inner text collects activities the user performed,
 * activities by others on objects the user subscribes to, and activities by others that target the
 * user. The outer query keeps one row per flow and applies the date, type and filter conditions.
 * It then orders and pages the rows and attaches the total match count.
 */
package com.quabevel.pro.activity.infrastructure.persistence;

final class JdbiActivityRepositorySql {
    /**
     * The branches are combined with UNION ALL, so an activity can appear more than once, for
     * example one that targets the user on an object they subscribe to.
     */
    public static final String SELECT_ACTIVITIES = "    SELECT * FROM activity_log l    WHERE l.actor_id = :me    UNION ALL    SELECT      l.*    FROM      activity_log l    INNER JOIN activity_log_subscription s      ON s.user_id = :me      AND s.object_id = l.object_id    WHERE      l.actor_id != :me    UNION ALL       SELECT * FROM activity_log l       WHERE l.target_id = :me AND l.actor_id != :me";

    /**
     * ROW_NUMBER keeps only the newest row per flow_id, which also collapses any duplicates from
     * the union, while flowless rows get row_num 0. The date range is half-open, and count(*)
     * OVER() is computed before LIMIT, so it counts every match. The filters run after collapsing,
     * so a flow whose newest entry is out of range contributes no row.
     */
    public static final String SELECT_ACTIVITIES_ALL_QUERY = "SELECT *, count(*) OVER() as total_count FROM ( SELECT * FROM ( SELECT    *,    ROW_NUMBER() OVER (PARTITION BY flow_id ORDER BY created_at DESC) AS row_num  FROM ("
            + SELECT_ACTIVITIES
            + ") as _activities_in_flow WHERE flow_id IS NOT NULL   ORDER BY    created_at DESC) _activities_with_rownum WHERE row_num = 1  UNION SELECT *, 0 as row_num FROM ("
            + SELECT_ACTIVITIES
            + ")_activities_not_in_flow WHERE flow_id IS NULL) _all_activities  WHERE created_at >= :start_date AND created_at < :end_date AND type IN (<types>) <filter_clause> ORDER BY created_at  DESC LIMIT :limit OFFSET :offset;";

    /**
     * Only constants are held, so instantiation is blocked.
     */
    private JdbiActivityRepositorySql() {
    }
}
