/*
 * Serializable payment data: order, attach and amount are fixed at construction, while product
 * name, description, callback URL and type may be set afterwards and otherwise stay null or 0.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/** One payment: the game's order number, its attachment and the amount, sent with the pay request. */
public class PayInfo implements Serializable {
   private static final long serialVersionUID = 1L;

   private final String order;
   private final String attach;
   /**
    * An int, so the amount carries no fractional part.
    */
   private final int amount;
   private String productName;
   private String productDesc;
   private String callbackUrl;
   /**
    * Stays 0 unless setType is called.
    */
   private int type;

   public PayInfo(String order, String attach, int amount) {
      this.order = order;
      this.attach = attach;
      this.amount = amount;
   }

   public String getOrder() {
      return order;
   }

   public int getAmount() {
      return amount;
   }

   public void setProductName(String productName) {
      this.productName = productName;
   }

   public void setProductDesc(String productDesc) {
      this.productDesc = productDesc;
   }

   public void setCallbackUrl(String callbackUrl) {
      this.callbackUrl = callbackUrl;
   }

   public void setType(int type) {
      this.type = type;
   }
}
