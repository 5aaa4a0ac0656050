MERGE INTO permission (subject_id, subject_type, object_id, object_type, access_level)
KEY (subject_id, subject_type, object_id)
VALUES (:subjectId, :subjectType, :objectId, :objectType, :accessLevel)
