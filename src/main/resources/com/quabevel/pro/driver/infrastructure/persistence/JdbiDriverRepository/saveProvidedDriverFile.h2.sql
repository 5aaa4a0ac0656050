MERGE INTO provided_jdbc_driver_file (id, provided_driver_id, file_id)
KEY (id)
VALUES (:id, :providedDriverId, :fileId)
