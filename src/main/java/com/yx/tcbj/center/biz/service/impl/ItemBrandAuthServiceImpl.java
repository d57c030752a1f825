/*
 * Keeps brand authorization rule rows and answers whether a listing request is blocked by one of
 * them. Writes go through the mapper and are stamped with the current context user and time. Each
 * write is then read back by id, and a failed read-back throws. Reads filter on deleted flag 0 and
 * an effective time no later than now. The check walks four rule levels in order (general, shop,
 * item, shop plus item), asking queryOne for each and stopping at the first match. Inner calls go
 * through the injected service bean rather than this, so add, update and insertOrUpdate join the
 * caller's transaction.
 */
package com.yx.tcbj.center.biz.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dtyunxi.cube.commons.exceptions.BizException;
import com.dtyunxi.yundt.module.context.api.IContext;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthCheckRespDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthReqAddDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthReqDeleteDto;
import com.yx.tcbj.center.api.dto.response.ItemBrandAuthRespDto;
import com.yx.tcbj.center.biz.service.IItemBrandAuthService;
import com.yx.tcbj.center.dao.eo.ItemBrandAuthEo;
import com.yx.tcbj.center.dao.mapper.ItemBrandAuthMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 品牌授权拦截 服务实现
 */
@Service("ItemBrandAuthServiceImpl")
public class ItemBrandAuthServiceImpl implements IItemBrandAuthService {
    /**
     * Records request and result JSON at each step.
     */
    private static final Logger log = LogManager.getLogger(ItemBrandAuthServiceImpl.class);

    @Resource
    private ItemBrandAuthMapper itemBrandAuthMapper;

    /**
     * The service's own bean, used for inner calls so they pass through the Spring bean rather
     * than a direct this call.
     */
    @Resource
    private IItemBrandAuthService itemBrandAuthService;

    /**
     * Supplies the user name written into the create and update person fields.
     */
    @Resource
    private IContext context;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ItemBrandAuthRespDto add(ItemBrandAuthReqAddDto reqDto) {
        // Rejects the add when queryList finds any effective, undeleted row matching the request's
        // non-null filter fields.
        log.info("ItemBrandAuthServiceImpl.add reqDto={}", JSONObject.toJSONString(reqDto));
        //1 查询是否存在同样数据
        List<ItemBrandAuthRespDto> itemBrandAuthRespDtos = itemBrandAuthService.queryList(reqDto);
        if (itemBrandAuthRespDtos != null && !itemBrandAuthRespDtos.isEmpty()) {
            log.info("itemBrandAuthRespDtos已存在，无法新增 itemBrandAuthRespDtos={}", JSONObject.toJSONString(itemBrandAuthRespDtos));
            throw new BizException("itemBrandAuthRespDtos已存在，无法新增 itemBrandAuthRespDtos=" + JSONObject.toJSONString(itemBrandAuthRespDtos));
        }

        //新增
        ItemBrandAuthEo itemBrandAuthEo = new ItemBrandAuthEo();
        // Copies every matching property from the request. The id is cleared next so the insert
        // always creates a new row.
        BeanUtil.copyProperties(reqDto, itemBrandAuthEo);
        itemBrandAuthEo.setId(null);
        itemBrandAuthEo.setCreatePerson(context.userName());
        itemBrandAuthEo.setCreateTime(new Date());
        itemBrandAuthEo.setUpdatePerson(context.userName());
        itemBrandAuthEo.setUpdateTime(new Date());
        log.info("ItemBrandAuthServiceImpl.add itemBrandAuthEo={}", JSONObject.toJSONString(itemBrandAuthEo));
        // After the insert, the entity's id holds the new key, which the read-back below uses.
        itemBrandAuthMapper.insert(itemBrandAuthEo);

        //查询应该新增成功
        // Read back by the generated id, so a rule whose effective time lies in the future is found too.
        ItemBrandAuthRespDto itemBrandAuthRespDto2 = itemBrandAuthService.queryById(ItemBrandAuthReqAddDto.builder().id(itemBrandAuthEo.getId()).build());
        // A null here means no row exists under the new id. The BizException triggers rollback of
        // the insert.
        if (itemBrandAuthRespDto2 == null) {
            log.info("itemBrandAuthRespDtos新增异常 itemBrandAuthRespDto2={}", JSONObject.toJSONString(null));
            throw new BizException("itemBrandAuthRespDtos新增异常 itemBrandAuthRespDto2=" + JSONObject.toJSONString(null));
        }
        return itemBrandAuthRespDto2;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int delete(ItemBrandAuthReqDeleteDto reqDto) {
        // Returns the number of rows the mapper reports as deleted for the given ids.
        return itemBrandAuthMapper.deleteBatchIds(reqDto.getIds());
    }

    @Override
    public List<ItemBrandAuthRespDto> queryList(ItemBrandAuthReqAddDto reqDto) {
        log.info("ItemBrandAuthServiceImpl.query reqDto={}", JSONObject.toJSONString(reqDto));
        // Each conditional eq adds its filter only when that request field is non-null, while dr =
        // 0 and effectiveTime <= now always apply. For example, a request {authType "1", brandId
        // 5} becomes auth_type = '1' AND brand_id = 5 AND dr = 0 AND effective_time <= now. The
        // request's id is never used as a filter.
        List<ItemBrandAuthEo> itemBrandAuthEos = itemBrandAuthMapper.selectList(
                Wrappers.<ItemBrandAuthEo>lambdaQuery()
                        .eq(reqDto.getAuthType() != null, ItemBrandAuthEo::getAuthType, reqDto.getAuthType())
                        .eq(reqDto.getSaleControlType() != null, ItemBrandAuthEo::getSaleControlType, reqDto.getSaleControlType())
                        .eq(reqDto.getPpfOrgId() != null, ItemBrandAuthEo::getPpfOrgId, reqDto.getPpfOrgId())
                        .eq(reqDto.getBrandId() != null, ItemBrandAuthEo::getBrandId, reqDto.getBrandId())
                        .eq(reqDto.getShopId() != null, ItemBrandAuthEo::getShopId, reqDto.getShopId())
                        .eq(reqDto.getItemId() != null, ItemBrandAuthEo::getItemId, reqDto.getItemId())
                        .eq(ItemBrandAuthEo::getDr, 0)
                        .le(ItemBrandAuthEo::getEffectiveTime,new Date())
        );

        log.info("ItemBrandAuthServiceImpl.query itemBrandAuthEos={}",JSONObject.toJSONString(itemBrandAuthEos));
        // Copies each row into a response DTO, keeping query order. No matches yields an empty
        // list, not null.
        List<ItemBrandAuthRespDto> itemBrandAuthRespDtos = new ArrayList<>();
        for (ItemBrandAuthEo itemBrandAuthEo : itemBrandAuthEos) {
            ItemBrandAuthRespDto itemBrandAuthRespDto = new ItemBrandAuthRespDto();
            BeanUtil.copyProperties(itemBrandAuthEo, itemBrandAuthRespDto);
            itemBrandAuthRespDtos.add(itemBrandAuthRespDto);
        }
        log.info("ItemBrandAuthServiceImpl.query itemBrandAuthRespDtos={}", JSONObject.toJSONString(itemBrandAuthRespDtos));
        return itemBrandAuthRespDtos;
    }

    @Override
    public ItemBrandAuthRespDto queryById(ItemBrandAuthReqAddDto reqDto) {
        // Looks up by primary key only, with no deleted-flag or effective-time filter. A missing
        // row gives null.
        ItemBrandAuthEo itemBrandAuthEo = itemBrandAuthMapper.selectById(reqDto.getId());
        if (itemBrandAuthEo != null && itemBrandAuthEo.getId() != null) {
            ItemBrandAuthRespDto itemBrandAuthRespDto = new ItemBrandAuthRespDto();
            BeanUtil.copyProperties(itemBrandAuthEo, itemBrandAuthRespDto);
            return itemBrandAuthRespDto;
        }
        return null;
    }

    @Override
    public ItemBrandAuthRespDto queryOne(ItemBrandAuthReqAddDto reqDto) {
        // Uses the same filters as queryList. It returns null for no match, the single row for one
        // match, and throws for two or more.
        List<ItemBrandAuthRespDto> itemBrandAuthRespDtos = itemBrandAuthService.queryList(reqDto);
        if (itemBrandAuthRespDtos != null && !itemBrandAuthRespDtos.isEmpty()) {
            if (itemBrandAuthRespDtos.size() != 1) {
                throw new BizException("ItemBrandAuthServiceImpl.queryOne but find multiple. itemBrandAuthRespDtos=" + JSONObject.toJSONString(itemBrandAuthRespDtos));
            }
            return itemBrandAuthRespDtos.get(0);
        }
        return null;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ItemBrandAuthRespDto update(ItemBrandAuthReqAddDto reqDto) {
        log.info("ItemBrandAuthServiceImpl.update reqDto={}", JSONObject.toJSONString(reqDto));
        // An id is required because the row is written with updateById.
        if (reqDto.getId() == null) {
            log.info("ItemBrandAuthServiceImpl.update id为空 无法修改 reqDto={}", JSONObject.toJSONString(reqDto));
            throw new BizException("ItemBrandAuthServiceImpl.update id为空 无法修改 reqDto=" + JSONObject.toJSONString(reqDto));
        }
        //执行修改  修改成功后再查询一次 未取到对象抛异常
        ItemBrandAuthEo itemBrandAuthEo = new ItemBrandAuthEo();
        // Copies the request onto a fresh entity, so only the update person and update time are
        // stamped. The create fields are not set here.
        BeanUtil.copyProperties(reqDto, itemBrandAuthEo);
        itemBrandAuthEo.setUpdatePerson(context.userName());
        itemBrandAuthEo.setUpdateTime(new Date());
        log.info("ItemBrandAuthServiceImpl.update itemBrandAuthEo={}", JSONObject.toJSONString(itemBrandAuthEo));
        itemBrandAuthMapper.updateById(itemBrandAuthEo);

        // Reads back by the request's id. Null means no row carries that id, and the exception
        // rolls back the update.
        ItemBrandAuthRespDto itemBrandAuthRespDto1 = itemBrandAuthService.queryById(reqDto);
        if (itemBrandAuthRespDto1 == null) {
            log.info("itemBrandAuthRespDto更新异常 itemBrandAuthRespDto={}", JSONObject.toJSONString(null));
            throw new BizException("itemBrandAuthRespDto更新异常 itemBrandAuthRespDto=" + JSONObject.toJSONString(null));
        }
        return itemBrandAuthRespDto1;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ItemBrandAuthRespDto insertOrUpdate(ItemBrandAuthReqAddDto reqDto) {
        log.info("ItemBrandAuthServiceImpl.insertOrUpdate reqDto={}", JSONObject.toJSONString(reqDto));
        // Dispatches on id alone: a null id means add, which applies the duplicate check, and any
        // other id means update.
        if (reqDto.getId() == null) {
            return itemBrandAuthService.add(reqDto);
        } else {
            return itemBrandAuthService.update(reqDto);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Void insertOrUpdateBatch(List<ItemBrandAuthReqAddDto> reqDto) {
        log.info("ItemBrandAuthServiceImpl.insertOrUpdateBatch start. reqDto={}", JSONObject.toJSONString(reqDto));
        // Processes items in list order inside one transaction. An exception from any item rolls
        // back the items already written and stops the rest.
        for (ItemBrandAuthReqAddDto itemBrandAuthReqAddDto : reqDto) {
            itemBrandAuthService.insertOrUpdate(itemBrandAuthReqAddDto);
        }
        log.info("ItemBrandAuthServiceImpl.insertOrUpdateBatch end. reqDto={}", JSONObject.toJSONString(reqDto));
        // The method has return type Void, so it can only return null.
        return null;
    }

    @Override
    public ItemBrandAuthCheckRespDto itemBrandAuthCheck(ItemBrandAuthReqAddDto reqDto) {
        log.info("ItemBrandAuthServiceImpl.itemBrandAuthCheck reqDto={}", JSONObject.toJSONString(reqDto));
        // If no level below runs, for example authType "2" with a null shopId, this default DTO is
        // returned.
        ItemBrandAuthCheckRespDto itemBrandAuthCheckRespDto = new ItemBrandAuthCheckRespDto();
        do {//只是用于方便中断后续流程和避免使用函数,控制流程的手段使用了do while 1
            //1 总拦截判断
            if (reqDto.getAuthType() == null || Objects.equals("1", reqDto.getAuthType())) {
                // Level 1 leaves shopId and itemId unset, so it matches a type "1" rule for this
                // organization and brand whatever its shop or item columns hold.
                itemBrandAuthCheckRespDto = getCheckResult(ItemBrandAuthReqAddDto.builder()
                        .authType("1")
                        .ppfOrgId(reqDto.getPpfOrgId())
                        .brandId(reqDto.getBrandId())
                        .build());
                if (itemBrandAuthCheckRespDto.isBlock()) {
                    break;
                }
            }
            //2 店铺级私有拦截判断
            // Asked only with a shopId: a null one would drop the shop filter and match any shop's rule.
            if ((reqDto.getAuthType() == null || Objects.equals("2", reqDto.getAuthType())) && reqDto.getShopId() != null) {
                itemBrandAuthCheckRespDto = getCheckResult(ItemBrandAuthReqAddDto.builder()
                        .authType("2")
                        .ppfOrgId(reqDto.getPpfOrgId())
                        .brandId(reqDto.getBrandId())
                        .shopId(reqDto.getShopId())
                        .build());
                if (itemBrandAuthCheckRespDto.isBlock()) {
                    break;
                }
            }
            //3 商品级判断
            if ((reqDto.getAuthType() == null || Objects.equals("3", reqDto.getAuthType())) && reqDto.getItemId() != null) {
                itemBrandAuthCheckRespDto = getCheckResult(ItemBrandAuthReqAddDto.builder()
                        .authType("3")
                        .ppfOrgId(reqDto.getPpfOrgId())
                        .brandId(reqDto.getBrandId())
                        .itemId(reqDto.getItemId())
                        .build());
                if (itemBrandAuthCheckRespDto.isBlock()) {
                    break;
                }
            }
            //4 店铺级私有商品级拦截判断
            // Level 4 needs both shopId and itemId, for the same reason.
            if ((reqDto.getAuthType() == null || Objects.equals("4", reqDto.getAuthType())) && reqDto.getShopId() != null && reqDto.getItemId() != null) {
                itemBrandAuthCheckRespDto = getCheckResult(ItemBrandAuthReqAddDto.builder()
                        .authType("4")
                        .ppfOrgId(reqDto.getPpfOrgId())
                        .brandId(reqDto.getBrandId())
                        .shopId(reqDto.getShopId())
                        .itemId(reqDto.getItemId())
                        .build());
                if (itemBrandAuthCheckRespDto.isBlock()) {
                    break;
                }
            }
        } while (false);
        // The returned DTO is the last level queried: the first blocking result, or the final
        // non-blocking one.
        log.info("ItemBrandAuthServiceImpl.itemBrandAuthCheck itemBrandAuthCheckRespDto={}", JSONObject.toJSONString(itemBrandAuthCheckRespDto));
        return itemBrandAuthCheckRespDto;
    }

    /**
     * Turns queryOne's answer into a check result: a matched rule blocks and is returned with the
     * result, and no match does not block. More than one matching effective rule makes queryOne
     * throw, so the whole check fails.
     */
    private ItemBrandAuthCheckRespDto getCheckResult(ItemBrandAuthReqAddDto itemBrandAuthReqAddDto) {
        log.info("查询商品上架拦截规则 请求参数 itemBrandAuthReqAddDto={}", JSONObject.toJSONString(itemBrandAuthReqAddDto));
        ItemBrandAuthRespDto itemBrandAuthRespDto = itemBrandAuthService.queryOne(itemBrandAuthReqAddDto);
        ItemBrandAuthCheckRespDto itemBrandAuthCheckRespDto = null;
        if (itemBrandAuthRespDto != null) {
            itemBrandAuthCheckRespDto = ItemBrandAuthCheckRespDto.builder()
                    .isBlock(true)
                    .itemBrandAuthRespDto(itemBrandAuthRespDto)
                    .build();
        } else {
            itemBrandAuthCheckRespDto = ItemBrandAuthCheckRespDto.builder().isBlock(false).itemBrandAuthRespDto(null).build();
        }
        log.info("查询商品上架拦截规则 查询结果 itemBrandAuthReqAddDto={}", JSONObject.toJSONString(itemBrandAuthReqAddDto));
        return itemBrandAuthCheckRespDto;
    }
}
