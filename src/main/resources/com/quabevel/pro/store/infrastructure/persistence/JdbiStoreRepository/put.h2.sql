MERGE INTO key_value_store (store_key, store_value)
KEY (store_key)
VALUES (:key, :value)
