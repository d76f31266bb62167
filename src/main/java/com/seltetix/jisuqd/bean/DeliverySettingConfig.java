/*
 * Wraps one DeliverySetting under config, which is null when absent.
 */
package com.seltetix.jisuqd.bean;

/**
 * 派单设置查询结果
 */
public class DeliverySettingConfig {
    private DeliverySetting config;

    public DeliverySetting getConfig() {
        return config;
    }
}
