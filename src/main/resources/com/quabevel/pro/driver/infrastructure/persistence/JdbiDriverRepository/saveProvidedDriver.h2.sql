MERGE INTO provided_jdbc_driver (id, platform, version, downloaded)
KEY (id)
VALUES (:id, :platform, :version, :downloaded)
