/*
 * Supplies the proxy's default strings: the LOGO prefix, the warning shown when no real service is
 * found, and the not-found template whose {0} receives the message id.
 */
package DebugLog.proxy;

import java.util.ListResourceBundle;

public class LogProxyImplResources extends ListResourceBundle {
   /**
    * The LOGO, NoRealLogService and MsgResourceNotFound keys are the ones common_init and writeLog
    * look up.
    */
   static final Object[][] contents = {{"locale_file_version", "1.0"}, {"DESCRIPTION", "A debugging tool that prints out logged message"}, {"BEANNAME", "DebugLog Service Proxy"}, {"VERSION", "Version 1.0"}, {"VENDOR", "Example Tools Group"}, {"LOGO", "Debug Log"}, {"NoRealLogService", "Cannot find the real log service specified by registry property \"real-log-service\". No message will be really logged."}, {"MsgResourceNotFound", "Resource bundle not found for specified detailed message key \"{0}\"."}, {"_end_", "_end_"}};

   public Object[][] getContents() {
      return contents;
   }
}
