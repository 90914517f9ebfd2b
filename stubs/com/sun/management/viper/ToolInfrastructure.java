// Stand-in for the host framework.
package com.sun.management.viper;

public class ToolInfrastructure extends ServiceInfrastructure {
}
