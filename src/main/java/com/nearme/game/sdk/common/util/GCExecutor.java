package com.nearme.game.sdk.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads for requests. A sender may block while it waits for the service or for init, so
 * the pool grows rather than queueing behind a blocked sender.
 */
public class GCExecutor {
   private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
      Thread thread = new Thread(task, "GCExecutor");
      thread.setDaemon(true);
      return thread;
   });

   public void execute(Runnable task) {
      pool.execute(task);
   }
}
