package com.dtyunxi.yundt.module.context.api;

import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Plain stand-in for the vendor framework's sign-in context: the user is the X-User-Name header of the
 * current HTTP request, or null outside a request or when the header is absent.
 */
@Component
public class RequestHeaderContext implements IContext {
    @Override
    public String userName() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return attributes == null ? null : attributes.getRequest().getHeader("X-User-Name");
    }
}
