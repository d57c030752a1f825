/*
 * Request body shared by the add, query, update, upsert and check endpoints; it carries a rule's
 * scope fields without the audit columns that the response and entity add.
 */
package com.yx.tcbj.center.api.dto.response;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 品牌授权拦截 新增/查询请求
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ItemBrandAuthReqAddDto {
    private Long id;
    /**
     * 拦截级别 1 总拦截 2 店铺级私有拦截 3 商品级 4 店铺级私有商品级
     */
    private String authType;
    private String saleControlType;
    private Long ppfOrgId;
    private Long brandId;
    private Long shopId;
    private Long itemId;
    private Date effectiveTime;
}
