package com.dtyunxi.yundt.module.context.api;

/**
 * Stand-in for the vendor framework's context of the signed-in user.
 */
public interface IContext {
    String userName();
}
