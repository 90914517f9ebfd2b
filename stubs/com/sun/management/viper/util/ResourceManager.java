// Stand-in for the host framework.
package com.sun.management.viper.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceManager {
   public static ResourceBundle getBundle(String name, Class c) {
      try {
         return ResourceBundle.getBundle(name, Locale.getDefault(), c.getClassLoader());
      } catch (MissingResourceException e) {
         return null;
      }
   }

   public static String getString(String key, ResourceBundle bundle) {
      if (bundle == null || !bundle.containsKey(key)) {
         return key;
      }
      return bundle.getString(key);
   }

   public static String getFormattedString(String key, Object[] args, ResourceBundle bundle) {
      return MessageFormat.format(getString(key, bundle), args);
   }
}
