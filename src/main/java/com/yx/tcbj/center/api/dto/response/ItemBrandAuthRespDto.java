/*
 * Response view of one authorization rule: the request's scope fields plus who created and last
 * updated it and when, without the entity's delete flag.
 */
package com.yx.tcbj.center.api.dto.response;

import java.util.Date;

import lombok.Data;

/**
 * 品牌授权拦截 响应
 */
@Data
public class ItemBrandAuthRespDto {
    private Long id;
    private String authType;
    private String saleControlType;
    private Long ppfOrgId;
    private Long brandId;
    private Long shopId;
    private Long itemId;
    private Date effectiveTime;
    private String createPerson;
    private Date createTime;
    private String updatePerson;
    private Date updateTime;
}
