MERGE INTO preference_value (id, user_id, scope, data_type, "VALUE")
KEY (id, user_id, scope)
VALUES (:id, :userId, :scope, :dataType, :value)
