/*
 * Server-side dispatcher for remote calls into LogProxyImpl, which exposes only writeLog. dispatch
 * checks the method number and hash, reads the eight arguments in signature order through a filter
 * that admits only strings, and calls writeLog. It then opens an empty normal-return result
 * stream.
 */
package DebugLog.proxy;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class LogProxyImpl_Skel implements Skeleton {
	private static final long interfaceHash = 1796460475533539775L;
    /**
     * Index 0 is the only operation and matches case 0 in dispatch.
     */
    private static final Operation operations[] = {new Operation("void writeLog(java.lang.String, java.lang.String, int, java.lang.String, java.lang.String, java.lang.String[], java.lang.String, java.lang.String)") };
	/**
	 * The filter checks an array by its element type, so String[] passes, and every other class is
	 * rejected.
	 */
	private static final ObjectInputFilter ARGUMENT_FILTER = ObjectInputFilter.Config.createFilter("java.lang.String;!*");

	public void dispatch(Remote remote, RemoteCall remotecall, int methodNumber, long hash) throws Exception {
		// A negative number means the caller names the method by its method hash; the single
		// accepted hash maps to method 0, and otherwise the interface hash must match.
		if (methodNumber < 0) {
			if (hash != -2928633052866092386L) {
				throw new UnmarshalException("invalid method hash");
			}
			methodNumber = 0;
		} else if (hash != interfaceHash) {
			throw new SkeletonMismatchException("interface hash mismatch");
		}
		LogProxyImpl impl = (LogProxyImpl) remote;
		switch (methodNumber) {
		case 0: // writeLog
		{ 
			String source;
			String category;
			int level;
			String msg;
			String id;
			String args[];
			String mode;
			String serviceName;
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				// The filter can only be set when the stream is an ObjectInputStream.
				if (objectinput instanceof ObjectInputStream) {
					((ObjectInputStream) objectinput).setObjectInputFilter(ARGUMENT_FILTER);
				}
				// The read order must match the order in which the caller wrote the arguments; a
				// mismatch fails a cast or a read.
				source = (String) objectinput.readObject();
				category = (String) objectinput.readObject();
				level = objectinput.readInt();
				msg = (String) objectinput.readObject();
				id = (String) objectinput.readObject();
				args = (String[]) objectinput.readObject();
				mode = (String) objectinput.readObject();
				serviceName = (String) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						classnotfoundexception);
			} finally {
				// The input stream is released even when unmarshalling fails, and always before
				// writeLog runs.
				remotecall.releaseInputStream();
			}
			// An exception from writeLog leaves dispatch before any result stream is opened.
			impl.writeLog(source, category, level, msg, id, args, mode, serviceName);
			try {
				// true marks a normal return; since writeLog is void, nothing is written.
				remotecall.getResultStream(true);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling return",
						ioexception);
			}
			break;
		}
		default: {
			throw new UnmarshalException("invalid method number");
		}
		}
	}

	public Operation[] getOperations() {
		// Returns a copy, so callers cannot alter the shared static array.
		return operations.clone();
	}

	public LogProxyImpl_Skel() {
	}

}
