// Stand-in for the host framework.
package com.sun.management.viper.services;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Log extends Remote {
   void writeLog(String source, String category, int level, String msg, String id, String[] args, String mode, String serviceName) throws RemoteException, LogException;
}
