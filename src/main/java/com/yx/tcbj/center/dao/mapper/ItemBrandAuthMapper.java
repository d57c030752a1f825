package com.yx.tcbj.center.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.yx.tcbj.center.dao.eo.ItemBrandAuthEo;

/**
 * 品牌授权拦截 Mapper
 */
public interface ItemBrandAuthMapper extends BaseMapper<ItemBrandAuthEo> {
}
