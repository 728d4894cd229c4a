/*
 * Describes a paid order for OnPayListener.onPaySucceed. Each setter returns this so calls chain,
 * as in new PayResult().setHgOrderNum(n).setAmount(9.99).setCurrency(c); unset fields stay null or
 * 0.0.
 */
package com.ralsatec.global.third.domain;

public class PayResult {
    private String hgOrderNum;
    private double amount;
    private String currency;

    public String getHgOrderNum() {
        return hgOrderNum;
    }

    public PayResult setHgOrderNum(String hgOrderNum) {
        this.hgOrderNum = hgOrderNum;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public PayResult setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public PayResult setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}
