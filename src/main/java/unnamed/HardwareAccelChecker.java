/*
 * Answers whether views are hardware accelerated. Devices that DeviceUtils rules out always get
 * false. Otherwise View.isHardwareAccelerated is called once by reflection, and the first view's
 * answer is cached for every later view; a RuntimeException is cached as false.
 */
package unnamed;

import android.view.View;

public class HardwareAccelChecker {
   private static Boolean hardwareAccelerated = null;

   public static boolean isHardwareAccelerated(View view) {
      if(!DeviceUtils.supportsHardwareAccel()) {
         return false;
      } else {
         if(hardwareAccelerated == null) {
            try {
               hardwareAccelerated = Boolean.TRUE.equals(ReflectionUtils.invokeMethod(view, "isHardwareAccelerated", (Class[])null, (Object[])null));
            } catch (RuntimeException e) {
               hardwareAccelerated = Boolean.valueOf(false);
            }
         }

         return hardwareAccelerated.booleanValue();
      }
   }
}
