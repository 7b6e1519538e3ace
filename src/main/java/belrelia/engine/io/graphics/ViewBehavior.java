/*
 * A Java 3D behavior that wakes every frame and passes each registered Viewable the time elapsed
 * since the previous frame, read from the engine timer. Adds and removes from other threads go
 * into separately locked queues that are drained at the start of each frame, so the viewables list
 * itself changes only inside processStimulus.
 */
package belrelia.engine.io.graphics;

import belrelia.engine.core.Viewable;
import belrelia.engine.timer.Timer;
import belrelia.engine.timer.TimerFactory;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.WakeupOnElapsedFrames;

class ViewBehavior extends Behavior {

	private WakeupOnElapsedFrames	wk;
	private Timer timer;
	private boolean	steadyState;
	private long prevTime, currTime;

	private LinkedList viewables= new LinkedList();

	private LinkedList additionQueue = new LinkedList();
	private LinkedList removalQueue = new LinkedList();
	
	public ViewBehavior()
	{
		
	}
	
	public void initialize()
	{
		BoundingSphere b = new BoundingSphere();
		// An infinite radius keeps the behavior scheduled wherever the viewer is.
		b.setRadius(Double.POSITIVE_INFINITY);
		this.setSchedulingBounds(b);
		
		timer = TimerFactory.getTimer();
		
		steadyState	= false;
		
		// Zero elapsed frames with passive off means a wakeup on every rendered frame.
		wk = new WakeupOnElapsedFrames(0, false);   // wake up every frame
		wakeupOn(wk);
	}
	
	public void processStimulus(Enumeration e) {
		// The first wakeup only records the time, so no viewable gets a delta measured from zero;
		// timer readings 5000 then 5016 give a delta of 16.
		if (steadyState)
		{
			currTime = timer.currentTime();
			// Additions are applied before removals, so a viewable added and removed within one
			// frame ends up removed.
			this.processAdditionQueue();
			this.processRemovalQueue();
			this.updateAllViewables(currTime - prevTime);
			prevTime = currTime;
		}
		else
		{
			prevTime = timer.currentTime();
			steadyState = true;
		}
		// The wakeup condition has to be set again on each call, otherwise the behavior stops
		// running after this frame.
		wakeupOn(wk);
		
	}
	
	public void addViewable(Viewable v)
	{
		synchronized (additionQueue)
		{
			additionQueue.add(v);
		}
	}
	
	public void removeViewable(Viewable v)
	{
		synchronized (removalQueue)
		{
			removalQueue.add(v);
		}
	}
	
	private void processAdditionQueue()
	{
		Viewable v;
		synchronized (additionQueue)
		{
			while (!additionQueue.isEmpty())
			{
				v = (Viewable)additionQueue.removeFirst();
				viewables.add(v);
			}
		}
	}
	
	private void processRemovalQueue()
	{
		Viewable v;
		synchronized (removalQueue)
		{
			while (!removalQueue.isEmpty())
			{
				v = (Viewable)removalQueue.removeFirst();
				viewables.remove(v);
			}
		}
	}
	
	private void updateAllViewables(long delta)
	{
		Viewable viewable;
		Iterator viewIter = viewables.iterator();
		while (viewIter.hasNext())
		{
			viewable = (Viewable)viewIter.next();
			viewable.updateView(delta);
		}
	}
}
