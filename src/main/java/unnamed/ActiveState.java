/*
 * Job-state marker with a shared ACTIVE instance whose text form is Active.
 */
package unnamed;

public final class ActiveState implements JobStateMarker {
   public static final ActiveState ACTIVE = new ActiveState();

   @Override
   public final String toString() {
      return "Active";
   }
}
