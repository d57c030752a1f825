/*
 * Starts the brand-authorization interception service with Spring Boot, scanning beans under this
 * package and com.dtyunxi and registering MyBatis mappers from dao.mapper.
 */
package com.yx.tcbj.center;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 品牌授权拦截 服务启动类
 */
@SpringBootApplication(scanBasePackages = {"com.yx.tcbj.center", "com.dtyunxi"})
@MapperScan("com.yx.tcbj.center.dao.mapper")
public class ItemBrandAuthApplication {
    public static void main(String[] args) {
        SpringApplication.run(ItemBrandAuthApplication.class, args);
    }
}
