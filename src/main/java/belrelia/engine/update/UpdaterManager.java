package belrelia.engine.update;

import belrelia.engine.core.Game;
import belrelia.engine.core.Updater;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Manages a set of Updaters which can be added and
 * removed as needed. Once added, an Updater can update
 * itself via the method "update()".
 */
public final class UpdaterManager {
    private LinkedList updaters;

    public UpdaterManager() {
        updaters =  new LinkedList();
    }

    /**
    *    Adds an Updater to the internal set of Updaters.
    *    You can have the same Updater multiple times in
    *    the set.
    */
    public void addUpdater(Updater obj) {
        synchronized(updaters){
            // No duplicate check, so an updater added twice is updated twice per updateAllObjects
            // call.
            updaters.add(obj);
        }
    }

    /** 
     * Removes an Updater from the internal set of Updaters.
     * If there is the Updater 4 times in the set and you
     * call this method, 3 instances of that same Updater
     * are still in the set.
     */
    public void removeUpdater(Updater obj) {
        synchronized(updaters){
            updaters.remove(obj);
        }
    }

    /**
     * Updates all Updaters that are currently in the internal set. 
     * The Updaters will be updated in the order in which they
     * were added to this UpdateManagers internal set.
     */
    public void updateAllObjects(Game gc, float tpf){
            
        // The pass runs over a copy taken under the lock, so addUpdater or removeUpdater may run
        // during it, even from inside update(); their change shows from the next pass.
        Iterator objIter;
        synchronized(updaters){
            objIter = ((LinkedList)updaters.clone()).iterator();
        }

        while(objIter.hasNext()){
            ((Updater)objIter.next()).update(gc, tpf);
        }  
    }
}
