package com.yx.tcbj.center.biz.service;

import com.yx.tcbj.center.api.dto.response.ItemBrandAuthCheckRespDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthReqAddDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthReqDeleteDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthRespDto;

import java.util.List;

/**
 * 品牌授权拦截 服务
 */
public interface IItemBrandAuthService {
    /**
     * 增加
     *
     * @param reqDto
     * @return
     */
    ItemBrandAuthRespDto add(ItemBrandAuthReqAddDto reqDto);

    /**
     * 批量删除
     *
     * @param reqDto
     * @return
     */
    int delete(ItemBrandAuthReqDeleteDto reqDto);

    /**
     * 查询
     *
     * @param reqDto
     * @return
     */
    List<ItemBrandAuthRespDto> queryList(ItemBrandAuthReqAddDto reqDto);

    /**
     * 查询
     *
     * @param reqDto
     * @return
     */
    ItemBrandAuthRespDto queryById(ItemBrandAuthReqAddDto reqDto);

    /**
     * 查询一个
     *
     * @param reqAddDto
     * @return
     */
    ItemBrandAuthRespDto queryOne(ItemBrandAuthReqAddDto reqAddDto);

    /**
     * 修改
     *
     * @param reqDto
     * @return
     */
    ItemBrandAuthRespDto update(ItemBrandAuthReqAddDto reqDto);

    /**
     * 插入或修改
     * @param reqDto
     * @return
     */
    ItemBrandAuthRespDto insertOrUpdate(ItemBrandAuthReqAddDto reqDto);

    /**
     * 批量作用
     * @param reqDto
     * @return
     */
    Void insertOrUpdateBatch(List<ItemBrandAuthReqAddDto> reqDto);

    /**
     * 商品上架拦截规则
     * @param reqDto
     * @return
     */
    ItemBrandAuthCheckRespDto itemBrandAuthCheck(ItemBrandAuthReqAddDto reqDto);


}
