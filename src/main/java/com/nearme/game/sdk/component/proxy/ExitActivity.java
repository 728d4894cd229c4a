package com.nearme.game.sdk.component.proxy;

import android.app.Activity;
import android.os.Bundle;

/** Opened last when the plug-in exits the game: the game's activities are gone, and so is this one. */
public class ExitActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      finish();
   }
}
