/*
 * Opens a Swing window with a Java 3D canvas, loads one .x model through Loader, scales it by 7
 * and shows it under an ambient and a directional light. The lights hang from the view platform
 * transform, so they stay fixed to the viewer while OrbitBehavior lets the mouse orbit the camera,
 * which starts 30 units back along +z. initialize must run before setVisible so that the canvas
 * and scene exist when the window is shown.
 */
package belrelia.engine.loaders.xloader;

import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.vecmath.Vector3f;

/**
 * Clase temporal para probar el loader
 */
public class Test
   extends JFrame {
    private static final int J3DWINDOW_WIDTH = 500;
    private static final int J3DWINDOW_HEIGHT = 500;

    private Canvas3D canvas;
    private SimpleUniverse universe;

    public void initialize() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(J3DWINDOW_WIDTH, J3DWINDOW_HEIGHT);

        canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
        getContentPane().add(canvas);

        universe = new SimpleUniverse(canvas);
        TransformGroup tg = new TransformGroup();
        Transform3D t = new Transform3D();
        t.setScale(7.0);
        Loader test = new Loader();

        BranchGroup root = new BranchGroup();
        // If loading fails the stack trace is printed and the window still opens with lights and
        // camera, but with no model.
        try {
            BranchGroup bg = test.load("resources/dauphin/dauphin.x");

            tg.addChild(bg);
            tg.setTransform(t);
            root.addChild(tg);
            universe.addBranchGraph(root);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        AmbientLight al = new AmbientLight();
        DirectionalLight dl = new DirectionalLight();
        dl.setDirection(0.0f, 0.0f, -1.0f);
        BoundingSphere bs = new BoundingSphere();
        // An infinite radius lets both lights, and later the orbit behavior, act wherever the
        // scene or camera is.
        bs.setRadius(Double.POSITIVE_INFINITY);
        dl.setInfluencingBounds(bs);
        al.setInfluencingBounds(bs);
        al.setEnable(true);
        dl.setEnable(true);

        ViewingPlatform vp = universe.getViewingPlatform();
        BranchGroup lightGroup = new BranchGroup();
        lightGroup.addChild(al);
        lightGroup.addChild(dl);
        vp.getViewPlatformTransform().addChild(lightGroup);

        // REVERSE_ALL flips the mouse directions for rotate, translate and zoom; STOP_ZOOM halts
        // zooming at the minimum radius of 4 set below.
        OrbitBehavior orbit = new OrbitBehavior(canvas, OrbitBehavior.REVERSE_ALL | OrbitBehavior.STOP_ZOOM);
        orbit.setSchedulingBounds(bs);
        orbit.setMinRadius(4);

        Transform3D t3d = new Transform3D();
        Vector3f vec = new Vector3f(0.0f, 0.0f, 30.0f);
        t3d.setTranslation(vec);
        vp.getViewPlatformTransform().setTransform(t3d);
        vp.setViewPlatformBehavior(orbit);
    }

    public static void main(String[] args) {
        Test win = new Test();
        win.initialize();
        win.setVisible(true);
    }
}
