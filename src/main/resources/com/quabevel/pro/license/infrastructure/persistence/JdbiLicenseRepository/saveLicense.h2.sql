INSERT INTO license (license_key, activated_at) VALUES (:licenseKey, :activatedAt)
