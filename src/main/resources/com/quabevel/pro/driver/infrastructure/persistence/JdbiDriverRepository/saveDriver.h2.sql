MERGE INTO driver_entity (id, platform, name, description, class_name, files_mode, provided_driver_id, created_by, created_at, updated_by, updated_at)
KEY (id)
VALUES (:id, :platform, :name, :description, :className, :filesMode, :providedDriverId, :createdBy, :createdAt, :updatedBy, :updatedAt)
