package com.nearme.game.sdk.common.model;

import java.io.Serializable;

/** One request to the plug-in service; params is the serialized request data, seq selects the callback. */
public class ApiRequest implements Serializable {
   private static final long serialVersionUID = 1L;

   public int requestCode;
   public byte[] params;
   public long seq;
}
