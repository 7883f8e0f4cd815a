package unnamed;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

public class HardwareAccelChecker {
   private static Boolean hardwareAccelerated = null;

   public static boolean isHardwareAccelerated(View view) {
      if(!DeviceUtils.supportsHardwareAccel()) {
         return false;
      } else {
         if(hardwareAccelerated == null) {
            try {
               hardwareAccelerated = (Boolean)ReflectionUtils.invokeMethod(view, "isHardwareAccelerated", (Class[])null, (Object[])null);
            } catch (InvocationTargetException e) {
               hardwareAccelerated = Boolean.valueOf(false);
            }
         }

         return hardwareAccelerated.booleanValue();
      }
   }
}
