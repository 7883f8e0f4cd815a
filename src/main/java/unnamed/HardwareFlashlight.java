package unnamed;

import android.os.IBinder;
import android.os.IHardwareService;
import android.os.RemoteException;

import java.lang.reflect.Method;

/**
 * Torch through the IHardwareService binder registered as "hardware", looked up through
 * ServiceManager by reflection.
 */
public class HardwareFlashlight extends FlashlightDevice {
  IHardwareService hardwareService;
  boolean enabled = false;
  public HardwareFlashlight() {
  }
  
  @Override
  public boolean isAvailable() {
   boolean flag = false;
   try {
     Class class1 = Class.forName("android.os.ServiceManager");
     Class aclass[] = new Class[1];
     aclass[0] = java.lang.String.class;
     Method method = class1.getMethod("getService", aclass);
     Object aobj[] = new Object[1];
     aobj[0] = "hardware";
     Object obj = method.invoke(null, aobj);
     hardwareService = android.os.IHardwareService.Stub.asInterface((IBinder)obj);
     flag = hardwareService != null;
   } catch (Exception exception) {
     flag = false;
   }
   return flag;
  }

  @Override
  public boolean isDimmable() {
    return false;
  }

  @Override
  public void turnOff() {
    // Does nothing unless an earlier turnOn succeeded.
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
      // enabled changes only after a successful binder call; a RemoteException leaves it as it
      // was.
      enabled = true;
    } catch (RemoteException e) {
    }
  }  
  

}
