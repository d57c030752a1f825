package com.dtyunxi.cube.commons.exceptions;

/**
 * Stand-in for the vendor framework's business exception: a RuntimeException with a message.
 */
public class BizException extends RuntimeException {
    public BizException(String message) {
        super(message);
    }
}
