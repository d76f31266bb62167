/*
 * Wraps a single result string, which reads null if it is never assigned.
 */
package com.seltetix.jisuqd.bean;

/**
 * e签宝SDK回调的认证结果
 */
public class AuthResult {
    private String res;

    public String getRes() {
        return res;
    }
}
