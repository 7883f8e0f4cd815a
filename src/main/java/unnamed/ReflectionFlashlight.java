package unnamed;

import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Torch through a setFlashlightEnabled(boolean) method found by reflection on the Vibrator's
 * private mService object.
 */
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
    boolean flag = false;
    try {
      Vibrator mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
      Class class1 = Class.forName(mVibrator.getClass().getName());
      Field field = class1.getDeclaredField("mService");
      field.setAccessible(true);
      Object obj = field.get(mVibrator);
      Class class2 = obj.getClass();
      // The service and method are cached for invokeSetFlashlight. Any failure to find or invoke
      // them makes isAvailable return false.
      Method method = class2.getMethod("setFlashlightEnabled", new Class[] {
        Boolean.TYPE
      });
      this.setFlashlightMethod = method;
      this.service = obj;
      // Availability is proven by switching on and then off. The following turnOff keeps the
      // enabled flag in step with the light, which is now off.
      method.invoke(obj, new Object[] {
        Boolean.valueOf(true)
      });
      method.invoke(obj, new Object[] {
        Boolean.valueOf(false)
      });
      turnOff();
      flag = true;
    } catch (Exception exception) {
    }
    return flag;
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
    // The enabled flag makes repeated turnOn and turnOff calls no-ops.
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
  
  private void invokeSetFlashlight(boolean z) {
    try {
      setFlashlightMethod.invoke(service, z);
      enabled = true;
    } catch (Exception e) {
    }
}

}
