CREATE TABLE IF NOT EXISTS item_brand_auth (
    id                BIGINT AUTO_INCREMENT PRIMARY KEY,
    auth_type         VARCHAR(8),
    sale_control_type VARCHAR(32),
    ppf_org_id        BIGINT,
    brand_id          BIGINT,
    shop_id           BIGINT,
    item_id           BIGINT,
    effective_time    DATETIME DEFAULT CURRENT_TIMESTAMP,
    create_person     VARCHAR(64),
    create_time       DATETIME,
    update_person     VARCHAR(64),
    update_time       DATETIME,
    dr                INT DEFAULT 0
);
