package com.nearme.game.sdk.common.util;

/** A long-keyed map shared by sender threads and the main thread, so every access is synchronized. */
public class LongSparseArray<E> {
   private final android.util.LongSparseArray<E> values = new android.util.LongSparseArray<>();

   public synchronized E get(long key) {
      return values.get(key);
   }

   public synchronized void put(long key, E value) {
      values.put(key, value);
   }

   public synchronized void remove(long key) {
      values.remove(key);
   }

   public synchronized void clear() {
      values.clear();
   }
}
