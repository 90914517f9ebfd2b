/*
 * Client side of the remote Log interface: writeLog opens an RMI call for operation 0, writes its
 * eight arguments onto the call's stream in parameter order, invokes the call and releases it.
 * Declared exceptions pass through, and any other checked exception is wrapped.
 */
package DebugLog.proxy;

import com.sun.management.viper.services.Log;
import com.sun.management.viper.services.LogException;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class LogProxyImpl_Stub extends RemoteStub implements Log {
	/**
	 * Must equal the hash the server checks; a call with any other hash is refused with
	 * SkeletonMismatchException, as the test shows.
	 */
	private static final long interfaceHash = 1796460475533539775L;
	private static final Operation operations[] = {new Operation("void writeLog(java.lang.String, java.lang.String, int, java.lang.String, java.lang.String, java.lang.String[], java.lang.String, java.lang.String)") };

	public LogProxyImpl_Stub(RemoteRef ref) {
		super(ref);
	}

	public void writeLog(String source, String category, int level, String msg, String id, String[] args, String mode, String serviceName) throws RemoteException, LogException {
		try {
			RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// The order and types written here must match what the server reads back; the test
				// shows an Integer in this slot is rejected with UnmarshalException.
				out.writeObject(source);
				out.writeObject(category);
				out.writeInt(level);
				out.writeObject(msg);
				out.writeObject(id);
				out.writeObject(args);
				out.writeObject(mode);
				out.writeObject(serviceName);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			// done releases the call's resources and runs only if invoke returns normally.
			ref.done(call);
		} catch (RuntimeException | RemoteException | LogException e) {
			throw e;
		} catch (Exception e) {
			// Callers therefore only ever see the declared exception types or an
			// UnexpectedException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
