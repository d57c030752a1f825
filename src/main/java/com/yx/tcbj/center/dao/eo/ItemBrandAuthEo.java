/*
 * Maps one row of the item_brand_auth table through MyBatis-Plus and holds an interception rule's
 * scope, effective time, audit columns and logical-delete flag.
 */
package com.yx.tcbj.center.dao.eo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;

/**
 * 品牌授权拦截
 */
@Data
@TableName("item_brand_auth")
public class ItemBrandAuthEo {
    /**
     * The database assigns the id on insert through auto-increment, so new entities are inserted
     * without one and MyBatis-Plus writes the generated value back.
     */
    @TableId(type = IdType.AUTO)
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
    /**
     * 删除标志 0 有效 1 已删除
     */
    @TableLogic
    private Integer dr;
}
