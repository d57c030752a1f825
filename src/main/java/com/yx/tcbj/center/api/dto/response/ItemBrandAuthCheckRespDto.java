/*
 * Result of the listing interception check: a block flag plus the authorization record it relates
 * to.
 */
package com.yx.tcbj.center.api.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 商品上架拦截结果
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ItemBrandAuthCheckRespDto {
    private boolean isBlock;
    private ItemBrandAuthRespDto itemBrandAuthRespDto;
}
