package com.nearme.game.sdk.component.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.PluginLoader;

/**
 * Hosts a plug-in screen. The class named by LAUNCH_COMPONENT is loaded from the plug-in
 * PLUGIN_NAME and created with a public onCreate(Activity, Bundle) that draws into this activity.
 * The screen ends through finishWithResult, which sends its result as an ApiResult under key_seq
 * through key_messager.
 */
public class ProxyActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      String component = intent.getStringExtra("LAUNCH_COMPONENT");
      try {
         Class<?> cls = PluginLoader.loadClass(this, intent.getStringExtra("PLUGIN_NAME"), component);
         Object screen = cls.getDeclaredConstructor().newInstance();
         cls.getMethod("onCreate", Activity.class, Bundle.class).invoke(screen, this, savedInstanceState);
      } catch (Exception e) {
         LogUtils.log("ProxyActivity", "launch " + component + " failed: " + e);
         finishWithResult(1010, "start " + component + " failed.");
      }
   }

   public void finishWithResult(int resultCode, String resultMsg) {
      Intent intent = getIntent();
      Messenger messenger = intent.getParcelableExtra("key_messager");
      if (messenger != null) {
         ApiResult result = new ApiResult();
         result.requestCode = intent.getIntExtra("key_request_code", 0);
         result.seq = intent.getLongExtra("key_seq", 0L);
         result.resultCode = resultCode;
         result.resultMsg = resultMsg;
         Bundle bundle = new Bundle();
         bundle.putSerializable("result", result);
         Message message = Message.obtain();
         message.obj = bundle;
         try {
            messenger.send(message);
         } catch (RemoteException e) {
            LogUtils.log("ProxyActivity", "send result failed: " + e);
         }
      }
      finish();
   }
}
