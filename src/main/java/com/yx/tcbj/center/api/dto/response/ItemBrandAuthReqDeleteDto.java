/*
 * Request body for bulk deletion, which identifies records by their ids.
 */
package com.yx.tcbj.center.api.dto.response;

import java.util.List;

import lombok.Data;

/**
 * 品牌授权拦截 批量删除请求
 */
@Data
public class ItemBrandAuthReqDeleteDto {
    private List<Long> ids;
}
