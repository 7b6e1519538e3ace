package belrelia.engine.demo.TwilightPredators;

import belrelia.engine.core.Game;
import belrelia.engine.core.Updater;
import belrelia.engine.io.sound.GameAudio;

import javax.vecmath.Point3d;

/**
 * Performs the tank's behavior.  Removes tank from game when disabled.  Each tank
 * moves in a square path.
 */
public class TankUpdater extends Updater
{
    private FighterObject obj; // Object this Updater is for
    private Point3d start; // Start point of square path
    private Point3d end; // End point of square path

    /**
     * Constructor.  Initializes required variables.
     */
    public TankUpdater(FighterObject parent, Point3d s, Point3d e)
    {
        setObj(parent);
        setStart(s);
        setEnd(e);

        // The tank keeps the start corner's height for its whole path.
        getObj().getPos().y = getStart().y;
        getObj().setV(20);

        // Math.random() is in [0, 1), so adding 0.5 and truncating gives 0 or 1 with about even
        // odds.
        int rand1 = (int)(Math.random() + 0.5); // Randomizes 1st choice side of square to start on
        // In [0.5, 1.5); its integer part picks the end of the side, and the value itself scales
        // the offset along it.
        double rand2 = Math.random() + 0.5; // Randomizes which end of that side to start
        int rand3 = (int)(Math.random() + 0.5); // Randomizes clockwise or counterclockwise

        if (rand1 == 1)
        {
            // The tank is placed on the side between its corners: with start z 100 and end z 200,
            // rand2 from 0.5 to 1.5 places it between z 125 and 175.
            getObj().getPos().z = getStart().z + (getEnd().z - getStart().z) * rand2 / 2.0;
            if ((int)rand2 == 1)
                getObj().getPos().x = getStart().x;
            else getObj().getPos().x = getEnd().x;

            // Heading uses x -= v sin(a), z -= v cos(a): 0 drives toward -z, PI toward +z, -PI/2
            // toward +x, PI/2 toward -x.
            if (rand3 == 1) getObj().setAngleXZ(0);
            else getObj().setAngleXZ(Math.PI);
        }
        else
        {
            getObj().getPos().x = getStart().x + (getEnd().x - getStart().x) * rand2 / 2.0;
            if ((int)rand2 == 1) getObj().getPos().z = getStart().z;
            else getObj().getPos().z = getEnd().z;

            if (rand3 == 1) getObj().setAngleXZ(-Math.PI / 2.0);
            else getObj().setAngleXZ(Math.PI / 2.0);
        }

        // Move the collider to the starting position
        GeneralCollider col = (GeneralCollider)getObj().getCollidable();
        // Sync the collider now so collisions match the tank's position from the first frame.
        col.getPos().x = getObj().getPos().x;
        col.getPos().y = getObj().getPos().y;
        col.getPos().z = getObj().getPos().z;
        col.getBounds().getTransform().setTranslation(col.getPos());
    }

    /**
     * Defines the tank's behavior
     */
    public void update(Game g, float delta)
    {
        // A corner counts as reached within 0.1 of it or past it; start must hold the smaller x
        // and z and end the larger for these tests to work.
        double dTol = 0.1; // Tolerance for tank direction determination

        // In Quadrant 1 moving further from Quadrant 1
        if (getObj().getPos().x - dTol < getStart().x && getObj().getPos().z - dTol < getStart().z)
        {
            // Turning at a corner rotates PI/2 per unit of delta and returns without moving.
            // Clamping to the exact target heading makes this range test fail on the next call, so
            // the tank drives on.
            if (getObj().getAngleXZ() <= 0 && getObj().getAngleXZ() > -Math.PI / 2.0)
            {
                getObj().setAngleXZ(getObj().getAngleXZ() - (Math.PI / 2.0) * delta);
                if (getObj().getAngleXZ() < -Math.PI / 2.0)
                    getObj().setAngleXZ(-Math.PI / 2.0);
                return;
            }
            else if (getObj().getAngleXZ() >= Math.PI / 2.0 && getObj().getAngleXZ() < Math.PI)
            {
                getObj().setAngleXZ(getObj().getAngleXZ() + (Math.PI / 2.0) * delta);
                if (getObj().getAngleXZ() > Math.PI)
                    getObj().setAngleXZ(Math.PI);
                return;
            }
        }

        // In Quadrant 2 moving further from Quadrant 2
        if (getObj().getPos().x - dTol < getStart().x && getObj().getPos().z + dTol > getEnd().z)
        {
            if (getObj().getAngleXZ() >= Math.PI && getObj().getAngleXZ() < Math.PI * 3.0/2.0)
            {
                getObj().setAngleXZ(getObj().getAngleXZ() + (Math.PI / 2.0) * delta);
                // 3PI/2 is stored as -PI/2, the same heading, keeping angles inside the ranges the
                // other corners test.
                if (getObj().getAngleXZ() >= Math.PI * 3.0/2.0)
                    getObj().setAngleXZ(-Math.PI / 2.0);
                return;
            }                
            else if (getObj().getAngleXZ() <= Math.PI / 2.0 && getObj().getAngleXZ() > 0)
            {
                getObj().setAngleXZ(getObj().getAngleXZ() - (Math.PI / 2.0) * delta);
                if (getObj().getAngleXZ() < 0)
                    getObj().setAngleXZ(0);
                return;
            }
        }

        // In Quadrant 3 moving further from Quadrant 3
        if (getObj().getPos().x + dTol > getEnd().x && getObj().getPos().z + dTol > getEnd().z)
        {
            if (getObj().getAngleXZ() <= Math.PI && getObj().getAngleXZ() > Math.PI / 2.0)
            {
                getObj().setAngleXZ(getObj().getAngleXZ() - (Math.PI / 2.0) * delta);
                if (getObj().getAngleXZ() < Math.PI / 2.0)
                    getObj().setAngleXZ(Math.PI / 2.0);
                return;
            }
            else if (getObj().getAngleXZ() >= -Math.PI / 2.0 && getObj().getAngleXZ() < 0)
            {
                getObj().setAngleXZ(getObj().getAngleXZ() + (Math.PI / 2.0) * delta);
                if (getObj().getAngleXZ() > 0)
                    getObj().setAngleXZ(0);
                return;
            }
        }

        // In Quadrant 4 moving further from Quadrant 4
        if (getObj().getPos().x + dTol > getEnd().x && getObj().getPos().z - dTol < getStart().z)
        {
            if (getObj().getAngleXZ() >= 0 && getObj().getAngleXZ() < Math.PI / 2.0)
            {
                getObj().setAngleXZ(getObj().getAngleXZ() + (Math.PI / 2.0) * delta);
                if (getObj().getAngleXZ() > Math.PI / 2.0)
                    getObj().setAngleXZ(Math.PI / 2.0);
                return;
            }
            else if (getObj().getAngleXZ() <= -Math.PI / 2.0 && getObj().getAngleXZ() > -Math.PI)
            {
                getObj().setAngleXZ(getObj().getAngleXZ() - (Math.PI / 2.0) * delta);
                // -PI is stored as PI, the same heading, for the same reason.
                if (getObj().getAngleXZ() <= -Math.PI)
                    getObj().setAngleXZ(Math.PI);
                return;
            }
        }

        // Moving down a side
        getObj().getPos().x -= getObj().getV() * Math.sin(getObj().getAngleXZ()) * delta;
        getObj().getPos().z -= getObj().getV() * Math.cos(getObj().getAngleXZ()) * delta;

        GeneralCollider col = (GeneralCollider)getObj().getCollidable();
        col.getPos().x = getObj().getPos().x;
        col.getPos().y = getObj().getPos().y;
        col.getPos().z = getObj().getPos().z;
        col.getBounds().getTransform().setTranslation(col.getPos());

        // If the tank is hit (collision ID 3), it gets destroyed
        if (col.getCollisionID() == 3)
        {
            GameAudio.getInstance().playSoundEffect(3);
            col.setCollisionID(-1);
            g.removeObject(getObj());
            ((TPGame)g.getState()).nTanks--;
        }
    }

    void setObj(FighterObject obj)
    {
        this.obj = obj;
    }

    FighterObject getObj()
    {
        return obj;
    }

    void setStart(Point3d start)
    {
        this.start = start;
    }

    Point3d getStart()
    {
        return start;
    }

    void setEnd(Point3d end)
    {
        this.end = end;
    }

    Point3d getEnd()
    {
        return end;
    }
}
