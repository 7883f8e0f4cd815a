package unnamed;

public class Flags {
   public static boolean dirty = false;
   public static boolean pending = false;
   public static boolean loaded = false;
}
