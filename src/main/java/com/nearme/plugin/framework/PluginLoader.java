package com.nearme.plugin.framework;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * Installs a plug-in shipped in the app's assets into the private "plugins" directory under its
 * versioned name, and loads its classes. A plug-in is named "x.so" and installed as "x_VERSION.so";
 * another version found there is replaced.
 */
public class PluginLoader {
   public static final int INSTALL_STATUS_FAILED = -1;
   /** This version was already installed. */
   public static final int INSTALL_STATUS_INSTALLED = 0;
   /** Installed where no version was before. */
   public static final int INSTALL_STATUS_NEW = 1;
   /** Installed in place of another version. */
   public static final int INSTALL_STATUS_REINSTALL = 2;

   private static final Map<String, ClassLoader> loaders = new HashMap<>();

   public static synchronized int install(Context context, String name, String versionedName) {
      File dir = context.getDir("plugins", Context.MODE_PRIVATE);
      File target = new File(dir, versionedName);
      if (target.exists()) {
         return INSTALL_STATUS_INSTALLED;
      }
      boolean replaced = false;
      for (File old : installedVersions(dir, name)) {
         replaced |= old.delete();
      }
      File tmp = new File(dir, versionedName + ".tmp");
      try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(tmp)) {
         byte[] buffer = new byte[8192];
         int n;
         while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
         }
      } catch (IOException e) {
         LogUtils.log("PluginLoader", "install " + name + " failed: " + e);
         tmp.delete();
         return INSTALL_STATUS_FAILED;
      }
      // Code may only be loaded from a file that cannot be written.
      if (!tmp.setReadOnly() || !tmp.renameTo(target)) {
         tmp.delete();
         return INSTALL_STATUS_FAILED;
      }
      return replaced ? INSTALL_STATUS_REINSTALL : INSTALL_STATUS_NEW;
   }

   /** Loads a class of the installed plug-in; its loader falls back to the app's own classes. */
   public static synchronized Class<?> loadClass(Context context, String name, String className) throws ClassNotFoundException {
      File dir = context.getDir("plugins", Context.MODE_PRIVATE);
      File[] versions = installedVersions(dir, name);
      if (versions.length == 0) {
         throw new ClassNotFoundException(className + ": plugin " + name + " not installed");
      }
      String path = versions[0].getPath();
      ClassLoader loader = loaders.get(path);
      if (loader == null) {
         File optimized = context.getDir("plugins_opt", Context.MODE_PRIVATE);
         loader = new DexClassLoader(path, optimized.getPath(), null, context.getClassLoader());
         loaders.put(path, loader);
      }
      return loader.loadClass(className);
   }

   private static File[] installedVersions(File dir, String name) {
      String base = name.endsWith(".so") ? name.substring(0, name.length() - 3) : name;
      File[] files = dir.listFiles((d, file) -> file.startsWith(base + "_") && file.endsWith(".so"));
      return files == null ? new File[0] : files;
   }
}
