package DebugLog.proxy;

import static org.junit.Assert.*;

import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.services.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class LogProxyImplTest {
   static final String BUNDLE = "DebugLog.proxy.LogProxyImplResources";
   static final String NOTICE = "[Debug Log]: Cannot find the real log service";
   final List<Object[]> forwarded = new ArrayList<>();
   final Log realLog = (source, category, level, msg, id, args, mode, serviceName) -> forwarded.add(new Object[]{source, category, level, msg, id, args, mode, serviceName});
   final ByteArrayOutputStream err = new ByteArrayOutputStream();
   final PrintStream oldErr = System.err;

   @After
   public void restoreErr() {
      System.setErr(oldErr);
   }

   LogProxyImpl start(ServiceInfrastructure infrastructure, String realLogName) throws Exception {
      System.setErr(new PrintStream(err, true));
      infrastructure.setRegistryProperty(LogProxyImpl.PN_REAL_LOG_SERVICE, realLogName);
      infrastructure.addService("real", realLog);
      infrastructure.addService("none", realLog);
      LogProxyImpl proxy = new LogProxyImpl();
      proxy.init(infrastructure);
      return proxy;
   }

   @Test
   public void serviceForwardsToRealLogAndEchoes() throws Exception {
      String[] args = {"x"};
      start(new ServiceInfrastructure(), "real").writeLog("src", "cat", 3, "msg", "MsgResourceNotFound", args, BUNDLE, "svc");
      assertArrayEquals(new Object[]{"src", "cat", 3, "msg", "MsgResourceNotFound", args, BUNDLE, "svc"}, forwarded.get(0));
      assertFalse(err.toString().contains(NOTICE));
      assertTrue(err.toString().contains("[Debug Log] src: Resource bundle not found for specified detailed message key \"x\"."));
   }

   @Test
   public void toolWithoutRealLogPrintsNoticeAndEchoes() throws Exception {
      for (String realLogName : new String[]{"none", null, "unknown"}) {
         start(new ToolInfrastructure(), realLogName).writeLog("tool", "cat", 1, "msg", "LOGO", null, BUNDLE, "svc");
         assertTrue(err.toString().contains(NOTICE));
         assertTrue(err.toString().contains("[Debug Log] tool: Debug Log"));
         err.reset();
      }
      assertTrue(forwarded.isEmpty());
   }

   @Test
   public void writeLogErrorPaths() throws Exception {
      LogProxyImpl proxy = start(new ServiceInfrastructure(), "real");
      proxy.writeLog("src", "cat", 1, "msg", "key1", new String[]{"x"}, "NoSuchBundle", "svc");
      assertTrue(err.toString().contains("Debug Log: Resource bundle not found for specified detailed message key \"key1\"."));
      proxy.writeLog("src", "cat", 1, "msg", "MsgResourceNotFound", null, BUNDLE, "svc");
      assertTrue(err.toString().contains("[Debug Log] src: Resource bundle not found for specified detailed message key \"{0}\"."));
   }
}
