/*
 * Forwards each log write to a separately configured real log service when one was found, and also
 * echoes the formatted message to standard error. Both init overloads run the superclass init and
 * then common_init. common_init resolves the real service from a registry property and loads the
 * display prefix. writeLog depends on that state, so it should only be called after init.
 */
package DebugLog.proxy;

import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VServiceProxy;
import com.sun.management.viper.services.Log;
import com.sun.management.viper.services.LogException;
import com.sun.management.viper.util.ResourceManager;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

public class LogProxyImpl extends VServiceProxy implements Log {
   /**
    * Registry property that names the real log service; if it is absent or set to NONE in any
    * letter case, real_log stays null.
    */
   public static final String PN_REAL_LOG_SERVICE = "real-log-service";
   public static final String MY_RESOURCE_BUNDLE = LogProxyImplResources.class.getName();
   /**
    * Null means messages are only echoed to standard error and go to no real service.
    */
   private Log real_log = null;
   private ResourceBundle debuglog_resource;
   /**
    * Default prefix, replaced by the LOGO entry whenever the proxy's own bundle loads.
    */
   private String logo = "DebugLog";

   private void common_init() {
      // A failed lookup is printed and swallowed, so init still completes with real_log left null.
      try {
         String realLogName = this.scontext.getRegistryProperty(PN_REAL_LOG_SERVICE);
         if (realLogName != null && !realLogName.equalsIgnoreCase("NONE")) {
            this.real_log = (Log)this.getServiceByName(realLogName);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.debuglog_resource = ResourceManager.getBundle(MY_RESOURCE_BUNDLE, this.getClass());
      if (this.debuglog_resource != null) {
         this.logo = ResourceManager.getString("LOGO", this.debuglog_resource);
      }

      // Warns once per init, so a missing real service is visible on the console.
      if (this.real_log == null) {
         String notice = ResourceManager.getString("NoRealLogService", this.debuglog_resource);
         System.err.println("\n[" + this.logo + "]: " + notice + "\n");
      }

   }

   public void init(ServiceInfrastructure serviceinfrastructure) throws CriticalStopException {
      super.init(serviceinfrastructure);
      this.common_init();
   }

   public void init(ToolInfrastructure toolinfrastructure) throws CriticalStopException {
      super.init(toolinfrastructure);
      this.common_init();
   }

   /**
    * The real service is called first, so a LogException or RemoteException from it propagates and
    * the console echo is skipped.
    */
   public void writeLog(String source, String category, int level, String msg, String id, String[] args, String mode, String serviceName) throws RemoteException, LogException {
      if (this.real_log != null) {
         this.real_log.writeLog(source, category, level, msg, id, args, mode, serviceName);
      }

      // The mode argument is used as a bundle base name, and id is then looked up as a key inside
      // that bundle.
      ResourceBundle bundle = ResourceManager.getBundle(mode, this.getClass());
      if (bundle == null) {
         // The message id fills the {0} placeholder of the not-found template.
         String notFound = ResourceManager.getFormattedString("MsgResourceNotFound", new Object[]{id}, this.debuglog_resource);
         System.err.println(this.logo + ": " + notFound);
      } else {
         // Null args become an empty array, so the message key is formatted with no arguments.
         if (args == null) {
            args = new String[0];
         }

         String text = ResourceManager.getFormattedString(id, args, bundle);
         System.err.println("[" + this.logo + "] " + source + ": " + text);
      }

   }
}
