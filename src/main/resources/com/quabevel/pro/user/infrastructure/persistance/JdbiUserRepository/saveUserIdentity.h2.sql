MERGE INTO user_identity (unique_id, first_name, last_name, email, company, role, phone, created_at)
KEY (unique_id)
VALUES (:uniqueId, :firstName, :lastName, :email, :company, :role, :phone, :createdAt)
