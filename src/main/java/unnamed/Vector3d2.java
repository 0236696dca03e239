/*
 * Plain mutable holder for three doubles, each starting at zero.
 */
package unnamed;

public class Vector3d2 {
   public double z = 0.0;
   public double y = 0.0;
   public double x = 0.0;
}
