package com.app.driver.data;

/**
 * 交易记录: a charge or a withdrawal of the wallet.
 */
public class Trade {
    int ID;
    int Type;
    String TypeName;
    double Price;
    String CreateTime;

    public String getTypeName() {
        return TypeName;
    }

    public double getPrice() {
        return Price;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
