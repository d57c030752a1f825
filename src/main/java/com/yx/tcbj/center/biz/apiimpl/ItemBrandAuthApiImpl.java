/*
 * Serves the brand authorization rule operations by handing each request straight to
 * IItemBrandAuthService and wrapping whatever that service returns in a RestResponse. Validation,
 * transactions, duplicate checks and the listing check all happen in the service, not here.
 */
package com.yx.tcbj.center.biz.apiimpl;

import com.dtyunxi.rest.RestResponse;
import com.yx.tcbj.center.api.ItemBrandAuthApi;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthCheckRespDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthReqAddDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthReqDeleteDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthRespDto;
import com.yx.tcbj.center.biz.service.IItemBrandAuthService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 品牌授权拦截
 */
@Service
public class ItemBrandAuthApiImpl implements ItemBrandAuthApi {
    /**
     * Service bean that does all the work. Each method below passes its request on unchanged.
     */
    @Resource
    private IItemBrandAuthService itemBrandAuthService;

    @Override
    public RestResponse<ItemBrandAuthRespDto> add(ItemBrandAuthReqAddDto reqDto) {
        // The raw RestResponse constructor puts the service result in as the response body, so a
        // thrown BizException propagates instead of becoming a response.
        return new RestResponse(itemBrandAuthService.add(reqDto));
    }

    @Override
    public RestResponse<Integer> delete(ItemBrandAuthReqDeleteDto reqDto) {
        return new RestResponse(itemBrandAuthService.delete(reqDto));
    }

    @Override
    public RestResponse<List<ItemBrandAuthRespDto>> queryList(ItemBrandAuthReqAddDto reqDto) {
        return new RestResponse(itemBrandAuthService.queryList(reqDto));
    }

    @Override
    public RestResponse<ItemBrandAuthRespDto> queryById(ItemBrandAuthReqAddDto reqDto) {
        return new RestResponse(itemBrandAuthService.queryById(reqDto));
    }

    @Override
    public RestResponse<ItemBrandAuthRespDto> update(ItemBrandAuthReqAddDto reqDto) {
        return new RestResponse(itemBrandAuthService.update(reqDto));
    }

    @Override
    public RestResponse<ItemBrandAuthRespDto> insertOrUpdate(ItemBrandAuthReqAddDto reqDto) {
        return new RestResponse(itemBrandAuthService.insertOrUpdate(reqDto));
    }

    @Override
    public RestResponse<Void> insertOrUpdateBatch(List<ItemBrandAuthReqAddDto> reqDto) {
        // The service always returns null here, so the wrapped body is empty on success.
        return new RestResponse(itemBrandAuthService.insertOrUpdateBatch(reqDto));
    }

    @Override
    public RestResponse<ItemBrandAuthCheckRespDto> itemBrandAuthCheck(ItemBrandAuthReqAddDto reqDto) {
        // Passes the caller's authType, ppfOrgId, brandId, shopId and itemId to the layered rule
        // check.
        return new RestResponse(itemBrandAuthService.itemBrandAuthCheck(reqDto));
    }
}
