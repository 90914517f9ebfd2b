// Stand-in for the host framework.
package com.sun.management.viper;

public abstract class VServiceProxy {
   protected ServiceInfrastructure scontext;

   public void init(ServiceInfrastructure serviceinfrastructure) throws CriticalStopException {
      this.scontext = serviceinfrastructure;
   }

   public void init(ToolInfrastructure toolinfrastructure) throws CriticalStopException {
      this.scontext = toolinfrastructure;
   }

   public Object getServiceByName(String name) {
      return this.scontext.getServiceByName(name);
   }
}
