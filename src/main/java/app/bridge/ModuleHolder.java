/*
 * Holds a view, a model and a registry created with the holder.
 */
package app.bridge;

public final class ModuleHolder {

   public View view;
   public Model model;
   public final Registry registry = new Registry();

   /**
    * Returns true when value equals threshold too, for example 5 and 5.
    */
   public static boolean isGreaterOrEqual(int value, int threshold) {
      return value >= threshold;
   }
}
