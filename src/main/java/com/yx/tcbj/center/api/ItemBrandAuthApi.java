/*
 * Declares the REST contract under /v1/itemBrandAuth, where every operation is a POST with a JSON
 * body and every result comes back wrapped in RestResponse. One add-request DTO serves as the
 * payload for add, update and upsert, as the filter for queries, and as the input to the
 * interception check.
 */
package com.yx.tcbj.center.api;

import com.dtyunxi.rest.RestResponse;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthCheckRespDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthReqAddDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthReqDeleteDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthRespDto;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 品牌授权拦截 API
 */
@RequestMapping("/v1/itemBrandAuth")
@ResponseBody
public interface ItemBrandAuthApi {
    @PostMapping("/add")
    RestResponse<ItemBrandAuthRespDto> add(@RequestBody ItemBrandAuthReqAddDto reqDto);

    /**
     * Ids arrive inside a body object rather than as path variables, so one call can remove
     * several records.
     */
    @PostMapping("/delete")
    RestResponse<Integer> delete(@RequestBody ItemBrandAuthReqDeleteDto reqDto);

    @PostMapping("/queryList")
    RestResponse<List<ItemBrandAuthRespDto>> queryList(@RequestBody ItemBrandAuthReqAddDto reqDto);

    @PostMapping("/queryById")
    RestResponse<ItemBrandAuthRespDto> queryById(@RequestBody ItemBrandAuthReqAddDto reqDto);

    @PostMapping("/update")
    RestResponse<ItemBrandAuthRespDto> update(@RequestBody ItemBrandAuthReqAddDto reqDto);

    @PostMapping("/insertOrUpdate")
    RestResponse<ItemBrandAuthRespDto> insertOrUpdate(@RequestBody ItemBrandAuthReqAddDto reqDto);

    /**
     * Takes a list of records in one call and returns only the envelope, with no data.
     */
    @PostMapping("/insertOrUpdateBatch")
    RestResponse<Void> insertOrUpdateBatch(@RequestBody List<ItemBrandAuthReqAddDto> reqDto);

    /**
     * Reports whether the described item is blocked, pairing that flag with an authorization
     * record.
     */
    @PostMapping("/itemBrandAuthCheck")
    RestResponse<ItemBrandAuthCheckRespDto> itemBrandAuthCheck(@RequestBody ItemBrandAuthReqAddDto reqDto);
}
