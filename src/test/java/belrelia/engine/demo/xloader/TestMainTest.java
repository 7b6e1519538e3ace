package belrelia.engine.demo.xloader;

import static belrelia.engine.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;

import org.junit.Test;

/** UP moves the loaded tiny.x model and its walk animation re-skins the mesh. */
public class TestMainTest {

    @Test
    public void upMovesTheModelAndWalkChangesItsGeometry() throws Exception {
        final Probe game = keyboardGame(640, 480, "xLoader test");
        loop(game, 30, new GameStage());
        assertTrue(waitFor(() -> game.find(SimpleObject.class, MyUpdater.class) != null, 5000));
        final SimpleObject tiny = (SimpleObject) game.find(SimpleObject.class, MyUpdater.class);

        // root > position > rotation > the loaded model, whose first child is the skinned mesh
        BranchGroup root = tiny.getViewable().getView();
        Group model = (Group) ((Group) ((Group) root.getChild(0)).getChild(0)).getChild(0);
        final Shape3D mesh = (Shape3D) model.getChild(0);
        final Geometry before = mesh.getGeometry();

        assertTrue(hold(KeyEvent.VK_UP, () -> tiny.getPosition().z < -1, 5000));
        assertNotSame(before, mesh.getGeometry());
        assertEquals(0, tiny.getPosition().x, 1e-9);
    }
}
