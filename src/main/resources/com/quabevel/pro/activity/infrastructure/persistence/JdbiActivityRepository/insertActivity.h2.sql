INSERT INTO activity_log (id, type, title, actor_id, action, object_id, target_id, details, flow_id, created_at, show_popup)
VALUES (:id, :type, :title, :actorId, :action, :objectId, :targetId, :details, :flowId, :createdAt, :showPopup)
