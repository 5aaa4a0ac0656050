INSERT INTO installation_info (installation_id, created_at) VALUES (:installationId, :createdAt)
