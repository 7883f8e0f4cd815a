/*
 * Switches the flashlight through the system hardware service. isAvailable must run first: it
 * looks up the "hardware" binder through ServiceManager.getService by reflection and stores the
 * IHardwareService proxy that turnOn and disableFlashlight use. The enabled flag records the last
 * successful call, so turnOff only calls the service after the light was turned on.
 */
package unnamed;

import android.os.IBinder;
import android.os.IHardwareService;
import android.os.RemoteException;

import java.lang.reflect.Method;

public class HardwareFlashlight extends FlashlightDevice {
  IHardwareService hardwareService;
  boolean enabled = false;
  public HardwareFlashlight() {
  }
  
  @Override
  public boolean isAvailable() {
   boolean available = false;
   try {
     Class serviceManagerClass = Class.forName("android.os.ServiceManager");
     Class parameterTypes[] = new Class[1];
     parameterTypes[0] = java.lang.String.class;
     Method method = serviceManagerClass.getMethod("getService", parameterTypes);
     Object args[] = new Object[1];
     args[0] = "hardware";
     Object binder = method.invoke(null, args);
     hardwareService = android.os.IHardwareService.Stub.asInterface((IBinder)binder);
     available = hardwareService != null;
   } catch (Exception exception) {
     available = false;
   }
   return available;
  }

  @Override
  public boolean isDimmable() {
    return false;
  }

  @Override
  public void turnOff() {
    if(enabled){
    disableFlashlight();
    }
  }
  
  public void disableFlashlight() {
    try {
      hardwareService.setFlashlightEnabled(false);
      enabled = false;
    } catch (RemoteException e) {
    }
  }
  
  @Override
  public void turnOn() {
    try {
      hardwareService.setFlashlightEnabled(true);
      enabled = true;
    } catch (RemoteException e) {
    }
  }  
  

}
