/*
 * Drives the flash through a setFlashlightEnabled(boolean) method, found by reflection on the
 * mService field of the system Vibrator object. isAvailable finds and caches both the method and
 * the service object, so it must succeed before turnOn or turnOff can do anything. The enabled
 * flag makes turnOn and disableFlashlight act only when the state really changes.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionFlashlight extends FlashlightDevice {
  private Context context;
  private Object service;
  private Method setFlashlightMethod;
  private boolean enabled = false;
  
  
  ReflectionFlashlight(Context context){
    this.context = context;
  }
  
  @Override
  public boolean isAvailable() {
    boolean available = false;
    try {
      Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
      // The runtime class of the Vibrator instance is used because getDeclaredField searches only
      // that exact class, not its superclasses.
      Class vibratorClass = Class.forName(vibrator.getClass().getName());
      Field field = vibratorClass.getDeclaredField("mService");
      field.setAccessible(true);
      Object vibratorService = field.get(vibrator);
      Class serviceClass = vibratorService.getClass();
      Method method = serviceClass.getMethod("setFlashlightEnabled", new Class[] {
        Boolean.TYPE
      });
      this.setFlashlightMethod = method;
      this.service = vibratorService;
      // Availability is proven by switching on and then off. The following turnOff keeps the
      // enabled flag in step with the light, which is now off.
      method.invoke(vibratorService, new Object[] {
        Boolean.valueOf(true)
      });
      method.invoke(vibratorService, new Object[] {
        Boolean.valueOf(false)
      });
      turnOff();
      available = true;
    } catch (Exception exception) {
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
  
  @Override
  public void turnOn() {
    if(!enabled){
    invokeSetFlashlight(true);
    enabled = true;
    }
  }
  
  public void disableFlashlight() {
    if(enabled){
    invokeSetFlashlight(false);
    enabled = false;
    }
  }
  
  private void invokeSetFlashlight(boolean on) {
    try {
      setFlashlightMethod.invoke(service, on);
      enabled = true;
    } catch (Exception e) {
    }
}

}
