package com.app.driver.data;

/**
 * What order_zhifu leaves to pay through Alipay.
 */
public class OrderResult {
    Double zhifu_money;

    public Double getZhifu_money() {
        return zhifu_money;
    }
}
