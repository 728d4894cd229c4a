package com.nearme.game.sdk.common.model;

import java.io.Serializable;

/** The plug-in's reply to the request with the same seq; 1001 means success. */
public class ApiResult implements Serializable {
   private static final long serialVersionUID = 1L;

   public int requestCode;
   public int resultCode;
   public String resultMsg;
   public long seq;
}
