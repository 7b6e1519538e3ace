/*
 * Writes one small .x model to a temporary directory and checks what Loader builds from it: one
 * shape per material with texture, transparency, normals and texture coordinates, a bind pose
 * placed by the frame matrices, and skinning driven by two animation sets, one named, one found by
 * position. Both tests share the file that writeModel writes once; extent and unitNormals measure
 * the loaded vertices after each runAnimation call.
 */
package belrelia.engine.loaders.xloader;

import static org.junit.Assert.*;

import belrelia.engine.TestSupport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.BeforeClass;
import org.junit.Test;

/** Every part of a .x file, and runAnimation by name and by index. */
public class LoaderTest {

    /**
     * Row-major 4x4 matrices as the .x format writes them, with translation in the last row.
     */
    private static final String IDENTITY = "1,0,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1;;";
    /**
     * Rows (1,0,0), (0,0,1) and (0,-1,0) make a quarter turn about x, which swaps the y and z
     * sizes of the box.
     */
    private static final String TURNED_ABOUT_X = "1,0,0,0, 0,0,1,0, 0,-1,0,0, 0,0,0,1;;";
    private static File file;

    /** A 2x4x6 box of 24 vertices, a face per material group, skinned to one bone 10 up. */
    @BeforeClass
    public static void writeModel() throws Exception {
        // The texture is copied next to the model so the TextureFilename "title.jpg" resolves
        // beside box.x.
        File dir = Files.createTempDirectory("xloader").toFile();
        Files.copy(new File("Resources/Simple/title.jpg").toPath(), new File(dir, "title.jpg").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Outward normals of the six faces; face f lies on axis f / 2, on its + side for even f
        // and - side for odd f.
        float[][] n = { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }, { 0, 0, 1 }, { 0, 0, -1 } };
        StringBuffer v = new StringBuffer(), vn = new StringBuffer(), faces = new StringBuffer(), tex = new StringBuffer();
        for (int f = 0; f < 6; f++) {
            for (int k = 0; k < 4; k++) {
                // the four corners of face f, around its normal
                float a = (k == 1 || k == 2) ? 1 : -1, b = (k >= 2) ? 1 : -1;
                float[] p = new float[3];
                // Example: face 2 (+y), corner 1 has a = 1, b = -1, axis 1, u 2, w 0, giving p =
                // (-1,1,1), written -1;2;3 once y is doubled and z tripled.
                int axis = f / 2, u = (axis + 1) % 3, w = (axis + 2) % 3;
                p[axis] = n[f][axis];
                p[u] = a;
                p[w] = b;
                // Scaling y by 2 and z by 3 makes the box 2 by 4 by 6; the last entry of each list
                // ends ";;" and every other ";,".
                v.append(p[0]).append(';').append(2 * p[1]).append(';').append(3 * p[2]).append(f == 5 && k == 3 ? ";;\n" : ";,\n");
                vn.append(n[f][0]).append(';').append(n[f][1]).append(';').append(n[f][2]).append(f == 5 && k == 3 ? ";;\n" : ";,\n");
                // Texture coordinates are 0 or 1 from the corner's signs, so each face maps the
                // whole image.
                tex.append(a > 0 ? 1 : 0).append(';').append(b > 0 ? 1 : 0).append(f == 5 && k == 3 ? ";;\n" : ";,\n");
            }
            // Each face is a quad of its own four vertices, 4f to 4f+3, so no vertex is shared
            // between faces.
            faces.append("4;").append(4 * f).append(',').append(4 * f + 1).append(',').append(4 * f + 2).append(',')
                    .append(4 * f + 3).append(f == 5 ? ";;\n" : ";,\n");
        }
        // Lists vertices 0 to 23 with weight 1.0 each, so every vertex follows the single bone
        // fully.
        StringBuffer all = new StringBuffer("0"), weights = new StringBuffer("1.0");
        for (int i = 1; i < 24; i++) {
            all.append(',').append(i);
            weights.append(",1.0");
        }
        // Body lifts its children 10 in y; faces 0 to 2 use the textured Photo and 3 to 5 the
        // Glass material, of alpha 0.5. The named set keys rotation (type 0), scale (1) and
        // position (2) at 1000, 2000 and 3000, its middle quaternion a quarter turn about y; the
        // unnamed set keys whole matrices (type 4).
        String x = "xof 0303txt 0032\n"
                + "template Mesh {\n <3D82AB44-62DA-11cf-AB39-0020AF71E433>\n DWORD nVertices;\n [...]\n}\n"
                + "Header {\n 1;\n 0;\n 1;\n}\n"
                + "Material Glass {\n 0.5;0.5;1.0;0.5;;\n 10.0;\n 0.0;0.0;0.0;;\n 0.0;0.0;0.0;;\n}\n"
                + "Frame Body {\n FrameTransformMatrix {\n 1,0,0,0, 0,1,0,0, 0,0,1,0, 0,10,0,1;;\n }\n"
                + " Frame Bone {\n  FrameTransformMatrix {\n  " + IDENTITY + "\n  }\n }\n"
                + " Mesh Box {\n 24;\n" + v + " 6;\n" + faces
                + " MeshNormals {\n 24;\n" + vn + " 6;\n" + faces + " }\n"
                + " MeshTextureCoords {\n 24;\n" + tex + " }\n"
                + " MeshVertexColors {\n 1;\n 0;1.0;0.0;0.0;1.0;;;\n }\n"
                + " VertexDuplicationIndices {\n 24;\n 24;\n " + all + ";\n }\n"
                + " MeshMaterialList {\n 2;\n 6;\n 0,0,0,1,1,1;;\n"
                + "  Material Photo {\n  1.0;1.0;1.0;1.0;;\n  5.0;\n  0.0;0.0;0.0;;\n  0.0;0.0;0.0;;\n"
                + "   TextureFilename {\n   \"title.jpg\";\n   }\n  }\n"
                + "  { Glass }\n }\n"
                + " XSkinMeshHeader {\n 1;\n 1;\n 1;\n }\n"
                + " SkinWeights {\n \"Bone\";\n 24;\n " + all + ";\n " + weights + ";\n " + IDENTITY + "\n }\n"
                + " }\n}\n"
                + "AnimationSet swim {\n Animation Legs {\n  { Bone }\n"
                + "  AnimationKey {\n  0;\n  3;\n  1000;4;1,0,0,0;;,\n  2000;4;0.7071068,0,0.7071068,0;;,\n  3000;4;1,0,0,0;;;\n  }\n"
                + "  AnimationKey {\n  1;\n  3;\n  1000;3;1,1,1;;,\n  2000;3;1,1,1;;,\n  3000;3;1,1,1;;;\n  }\n"
                + "  AnimationKey {\n  2;\n  3;\n  1000;3;0,0,0;;,\n  2000;3;0,0,0;;,\n  3000;3;0,0,0;;;\n  }\n"
                + "  AnimationOptions {\n  1;\n  0;\n  }\n"
                + " }\n}\n"
                + "AnimationSet {\n Animation {\n  { Bone }\n"
                + "  AnimationKey {\n  4;\n  3;\n  1000;16;" + IDENTITY + ",\n  2000;16;" + TURNED_ABOUT_X + ",\n  3000;16;" + IDENTITY + ";\n  }\n"
                + " }\n}\n";
        file = new File(dir, "box.x");
        FileWriter out = new FileWriter(file);
        out.write(x);
        out.close();
    }

    /** The size of all the model's vertices along x, y and z, and their lowest y. */
    private static float[] extent(BranchGroup bg) {
        // Starting bounds of plus and minus 1e9 lie beyond any coordinate the model has.
        float[] min = { 1e9f, 1e9f, 1e9f }, max = { -1e9f, -1e9f, -1e9f };
        Point3f p = new Point3f();
        for (int s = 0; s < bg.numChildren(); s++) {
            GeometryArray g = (GeometryArray) ((Shape3D) bg.getChild(s)).getGeometry();
            for (int i = 0; i < g.getVertexCount(); i++) {
                g.getCoordinate(i, p);
                min[0] = Math.min(min[0], p.x);
                max[0] = Math.max(max[0], p.x);
                min[1] = Math.min(min[1], p.y);
                max[1] = Math.max(max[1], p.y);
                min[2] = Math.min(min[2], p.z);
                max[2] = Math.max(max[2], p.z);
            }
        }
        // Sizes along x, y and z, then the lowest y.
        return new float[] { max[0] - min[0], max[1] - min[1], max[2] - min[2], min[1] };
    }

    /** Whether the bone's move left every normal a unit vector. */
    private static boolean unitNormals(BranchGroup bg) {
        Vector3f n = new Vector3f();
        for (int s = 0; s < bg.numChildren(); s++) {
            GeometryArray g = (GeometryArray) ((Shape3D) bg.getChild(s)).getGeometry();
            for (int i = 0; i < g.getVertexCount(); i++) {
                g.getNormal(i, n);
                if (Math.abs(n.length() - 1) > 1e-4f)
                    return false;
            }
        }
        return true;
    }

    /** The mesh's vertex colours are a block the loader skips. */
    @Test(timeout = 20000)
    public void readsEveryPart() throws Exception {
        Loader loader = new Loader();
        BranchGroup bg = loader.load(file.getPath());
        try {
            ((Reader) TestSupport.field(loader, "fr")).read();
            fail("the file is left open");
        } catch (IOException closed) {
        }
        assertEquals("a shape per material", 2, bg.numChildren());
        Shape3D photo = (Shape3D) bg.getChild(0), glass = (Shape3D) bg.getChild(1);
        assertNotNull(photo.getAppearance().getTexture());
        // The 0.5 comes from Glass's alpha.
        assertEquals(0.5f, glass.getAppearance().getTransparencyAttributes().getTransparency(), 1e-6f);
        GeometryArray g = (GeometryArray) photo.getGeometry();
        assertTrue((g.getVertexFormat() & GeometryArray.NORMALS) != 0);
        assertTrue((g.getVertexFormat() & GeometryArray.TEXTURE_COORDINATE_2) != 0);

        // The bind pose stands where the frames' matrices put it: 10 up, through Body.
        float[] e = extent(bg);
        // The box is 2, 4 and 6 across, and its lowest y is 10 - 2 = 8.
        assertEquals(2f, e[0], 1e-4f);
        assertEquals(4f, e[1], 1e-4f);
        assertEquals(6f, e[2], 1e-4f);
        assertEquals(8f, e[3], 1e-4f);
        assertTrue(unitNormals(bg));
    }

    @Test(timeout = 20000)
    public void animationsRunByNameAndByIndex() throws Exception {
        Loader loader = new Loader();
        BranchGroup bg = loader.load(file.getPath());

        loader.runAnimation("swim", 500f);
        // At 500, before the first key at 1000, the pose holds the first key, the identity.
        assertEquals("before the first key", 2f, extent(bg)[0], 1e-3f);
        loader.runAnimation("swim", 2000f);
        // A quarter turn about y swaps the x and z sizes, 2 and 6.
        assertEquals("turned a quarter about y", 6f, extent(bg)[0], 1e-3f);
        assertEquals(2f, extent(bg)[2], 1e-3f);
        loader.runAnimation("swim", 1500f);
        // At 1500 the turn is an eighth, so the x size is 2 cos 45 + 6 sin 45 = 8 / sqrt(2), about
        // 5.657.
        assertEquals("half way, an eighth", 8f / Math.sqrt(2), extent(bg)[0], 1e-3f);
        assertTrue(unitNormals(bg));

        // The unnamed set is named by its position, and its matrix keys turn the bone about x.
        loader.runAnimation("1", 500f);
        // At 500 the set still holds its identity key, so y keeps its size 4; at 2000 the turn
        // about x makes it 6.
        assertEquals(4f, extent(bg)[1], 1e-3f);
        loader.runAnimation("1", 2000f);
        assertEquals(6f, extent(bg)[1], 1e-3f);

        // By index, the sets come in the file's order.
        loader.runAnimation(0, 2000f);
        assertEquals(6f, extent(bg)[0], 1e-3f);
        loader.runAnimation(1, 2000f);
        assertEquals(6f, extent(bg)[1], 1e-3f);
    }
}
