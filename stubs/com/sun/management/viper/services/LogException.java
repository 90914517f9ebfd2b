// Stand-in for the host framework.
package com.sun.management.viper.services;

public class LogException extends Exception {
}
