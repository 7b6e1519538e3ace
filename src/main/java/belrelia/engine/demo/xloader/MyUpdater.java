package belrelia.engine.demo.xloader;

import belrelia.engine.core.Game;
import belrelia.engine.core.Updater;
import belrelia.engine.io.input.InputAction;

/*
 * This class represents an Updater of the tiny character
 * In this class you can notice how it is modeled the updater
 * behavior, Using InputAction class to see what kind
 * of key is now pressed
 */
public class MyUpdater extends Updater{

    //Reference to the parent of this object
    private SimpleObject parent;

    //Control variables
    public InputAction moveDown, moveUP, moveLEFT, moveRight, run, punch;

    private String state;
    private int speed = 7;
    private float auxTime;

    private MyView view;

    public MyUpdater(SimpleObject parent){
        this.parent = parent;
        moveDown = new InputAction(1, 0, "moveDown");
        moveUP = new InputAction(2, 0, "moveUP");
        moveLEFT = new InputAction(3, 0, "moveLEFT");
        moveRight = new InputAction(4, 0, "moveRight");

        // The parent's viewable must already be a MyView, since the cast throws otherwise.
        view = (MyView)parent.getViewable();


    }
    public void update(Game game, float timePassed){
        double x = parent.position.x;
        double z = parent.position.z;

        //Change angle of the character
        double angle = parent.rotation;

        // auxTime grows by timePassed times 1000 on each update and is never reset. The animation
        // gets speed times this value: an auxTime of 500 gives 3500.
        auxTime += timePassed*1000.0f;

        state = "walk";

        // Each update with a turn key held changes the angle by 0.1 radians. Holding both turn
        // keys cancels out.
        if(moveLEFT.getIntensity() > 0){
            //move left
            angle += 0.1;
            view.runAnimation(state,speed * auxTime);
        }

        if(moveRight.getIntensity() > 0){
            //move right
            angle -= 0.1;
            view.runAnimation(state,speed * auxTime);
        }

        if(moveUP.getIntensity() > 0){
            // Moves 0.03 * 7 = 0.21 units per update along the facing. At angle 0, forward is
            // toward negative z.
            z -= Math.cos(angle) * 0.03 * speed;
            x -= Math.sin(angle) * 0.03 * speed;
            view.runAnimation(state, speed * auxTime);
        }
        if(moveDown.getIntensity() > 0){
            z += Math.cos(angle) * 0.03 * speed;
            x += Math.sin(angle) * 0.03 * speed;
            view.runAnimation(state, speed * auxTime);
        }

        // Written back once, so turning and moving from several keys combine within one update.
        parent.rotation = angle;
        parent.position.set(
                x,
                parent.position.y,
                z);



    }
}
