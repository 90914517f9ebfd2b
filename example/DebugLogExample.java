/*
 * Starts a log proxy against a fresh infrastructure, exports it over RMI, sends one message
 * through the returned remote reference, and always unexports the proxy afterwards.
 */
import DebugLog.proxy.LogProxyImpl;
import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.services.Log;

import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

/** Does the host framework's part: starts the proxy, then logs one message through RMI. */
public class DebugLogExample {
   public static void main(String[] argv) throws Exception {
      LogProxyImpl proxy = new LogProxyImpl();
      proxy.init(new ServiceInfrastructure());
      Log log = (Log)UnicastRemoteObject.exportObject(proxy, 0);
      try {
         // Needs at least two arguments, or copyOfRange throws; argv[0] is passed as the mode,
         // argv[1] as the message id, and the rest as format arguments.
         String[] args = Arrays.copyOfRange(argv, 2, argv.length);
         log.writeLog("DebugLogExample", "example", 1, null, argv[1], args, argv[0], "DebugLogExample");
      } finally {
         UnicastRemoteObject.unexportObject(proxy, true);
      }
   }
}
