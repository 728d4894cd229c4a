/*
 * Turns request objects into bytes for ApiRequest.params; the object and everything it refers to
 * must be Serializable.
 */
package com.nearme.game.sdk.common.util;

import com.nearme.plugin.framework.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class IOUtil {

   /** Java-serializes the request data; null when it cannot be serialized. */
   public static byte[] ObjectToByte(Object obj) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
         out.writeObject(obj);
      } catch (IOException e) {
         LogUtils.log("IOUtil", "serialize failed: " + e);
         // NotSerializableException is an IOException, so an unserializable object also lands here
         // and gives null.
         return null;
      }
      return bytes.toByteArray();
   }
}
