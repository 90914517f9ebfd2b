// Stand-in for the host framework.
package com.sun.management.viper;

import java.util.HashMap;
import java.util.Map;

public class ServiceInfrastructure {
   private final Map<String, String> properties = new HashMap<>();
   private final Map<String, Object> services = new HashMap<>();

   public String getRegistryProperty(String name) {
      return properties.get(name);
   }

   public void setRegistryProperty(String name, String value) {
      properties.put(name, value);
   }

   public void addService(String name, Object service) {
      services.put(name, service);
   }

   public Object getServiceByName(String name) {
      return services.get(name);
   }
}
