/*
 * Tests the log proxy. start() sends System.err into a buffer, registers a recording fake as the
 * real log and initialises a proxy. Each test then checks what reaches the fake and what is echoed
 * to the buffer, through direct calls, through the RMI stub and through hand-built calls that the
 * server must reject. restore() puts System.err back and unexports any exported proxy after each
 * test.
 */
package DebugLog.proxy;

import static org.junit.Assert.*;

import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.services.Log;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutput;
import java.io.PrintStream;
import java.rmi.ServerException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.SkeletonMismatchException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class LogProxyImplTest {
   /**
    * This is passed as the mode argument; writeLogErrorPaths shows the proxy looks the message id
    * up in the bundle of that name.
    */
   static final String BUNDLE = "DebugLog.proxy.LogProxyImplResources";
   static final String NOTICE = "[Debug Log]: Cannot find the real log service";
   /**
    * Each entry holds the eight arguments of one call that reached the fake real log, in parameter
    * order.
    */
   final List<Object[]> forwarded = new ArrayList<>();
   final Log realLog = (source, category, level, msg, id, args, mode, serviceName) -> forwarded.add(new Object[]{source, category, level, msg, id, args, mode, serviceName});
   final ByteArrayOutputStream err = new ByteArrayOutputStream();
   final PrintStream oldErr = System.err;
   LogProxyImpl exported;

   @After
   public void restore() throws Exception {
      System.setErr(oldErr);
      if (exported != null) {
         UnicastRemoteObject.unexportObject(exported, true);
      }
   }

   /**
    * Keeps the proxy in exported so restore() can unexport it; port 0 lets RMI pick any free port,
    * and the returned object is the stub.
    */
   Log export() throws Exception {
      exported = start(new ServiceInfrastructure(), "real");
      return (Log)UnicastRemoteObject.exportObject(exported, 0);
   }

   LogProxyImpl start(ServiceInfrastructure infrastructure, String realLogName) throws Exception {
      System.setErr(new PrintStream(err, true));
      infrastructure.setRegistryProperty(LogProxyImpl.PN_REAL_LOG_SERVICE, realLogName);
      infrastructure.addService("real", realLog);
      // "none" is bound to the same fake, so the tool test shows that nothing is forwarded even
      // when that name resolves.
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
      // The bundle entry for MsgResourceNotFound is formatted with args, so "x" fills its
      // placeholder.
      assertTrue(err.toString().contains("[Debug Log] src: Resource bundle not found for specified detailed message key \"x\"."));
   }

   @Test
   public void toolWithoutRealLogPrintsNoticeAndEchoes() throws Exception {
      // null covers a missing property, and "unknown" covers a name with no registered service;
      // every case must print the notice.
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
      // With an unknown bundle, the expected text starts "Debug Log:" and quotes the id key1
      // rather than a formatted entry.
      assertTrue(err.toString().contains("Debug Log: Resource bundle not found for specified detailed message key \"key1\"."));
      proxy.writeLog("src", "cat", 1, "msg", "MsgResourceNotFound", null, BUNDLE, "svc");
      // With null args, MessageFormat leaves the placeholder as "{0}".
      assertTrue(err.toString().contains("[Debug Log] src: Resource bundle not found for specified detailed message key \"{0}\"."));
   }

   @Test
   public void remoteCallGoesThroughStubAndSkeleton() throws Exception {
      Log stub = export();
      assertTrue(stub instanceof LogProxyImpl_Stub);
      stub.writeLog("src", "cat", -7, "msg", "LOGO", null, BUNDLE, "svc");
      assertArrayEquals(new Object[]{"src", "cat", -7, "msg", "LOGO", null, BUNDLE, "svc"}, forwarded.get(0));
      // An operation number of -1 selects the method by this hash instead of by index; the call
      // succeeds, so the fake records a second call.
      assertNull(rawCall((RemoteObject)stub, -1, -2928633052866092386L, "src"));
      assertEquals(2, forwarded.size());
   }

   /**
    * Writes the same argument sequence as the generated stub, but with a chosen operation number,
    * hash and first argument. It returns null on success, or the server-side cause carried by a
    * ServerException.
    */
   Throwable rawCall(RemoteObject stub, int methodNumber, long hash, Object source) throws Exception {
      RemoteRef ref = stub.getRef();
      RemoteCall call = ref.newCall(stub, null, methodNumber, hash);
      ObjectOutput out = call.getOutputStream();
      out.writeObject(source);
      out.writeObject("cat");
      out.writeInt(1);
      for (Object arg : new Object[]{"msg", "LOGO", null, BUNDLE, "svc"}) {
         out.writeObject(arg);
      }
      try {
         ref.invoke(call);
         return null;
      } catch (ServerException e) {
         return e.getCause();
      }
   }

   @Test
   public void dispatchRejectsBadCalls() throws Exception {
      RemoteObject stub = (RemoteObject)export();
      long interfaceHash = 1796460475533539775L;
      // The cases are: the right index with a wrong interface hash, an index past the only
      // operation, -1 with an unknown method hash, and an Integer where the source String is read.
      assertTrue(rawCall(stub, 0, 1L, "src") instanceof SkeletonMismatchException);
      assertTrue(rawCall(stub, 1, interfaceHash, "src") instanceof UnmarshalException);
      assertTrue(rawCall(stub, -1, 1L, "src") instanceof UnmarshalException);
      assertTrue(rawCall(stub, 0, interfaceHash, 5) instanceof UnmarshalException);
      assertTrue(forwarded.isEmpty());
   }
}
