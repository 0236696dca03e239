/*
 * Holds a Term target together with an integer priority and level; all three fields are final and
 * are set once in the constructor.
 */
package unnamed;

public class TargetSelection {
   private final int priority;
   private final Term target;
   private final int level;

   public int getPriority() {
      return this.priority;
   }

   public Term getTarget() {
      return this.target;
   }

   public int getLevel() {
      return this.level;
   }

   public TargetSelection(int priority, Term target, int level) {
      this.target = target;
      this.priority = priority;
      this.level = level;
   }
}
