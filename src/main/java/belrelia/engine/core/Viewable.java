/*
 * Provides a Java 3D scene branch for drawing and refreshes it after each interval.
 */
package belrelia.engine.core;

import javax.media.j3d.BranchGroup;

public abstract class Viewable
{
   public abstract void updateView(long interval);
   public abstract BranchGroup getView();
}
