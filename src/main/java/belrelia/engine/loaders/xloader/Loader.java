/*
 * Reads an X model file into a Java 3D BranchGroup and later re-poses its skinned vertices from
 * key-framed animation. load works out the texture folder, sets up a StreamTokenizer and hands it
 * to parseFile. The block parsers parseMaterials, parseFrame, parseMesh and parseAnimationSet each
 * consume one brace block and leave the tokenizer on the token after it. Parsed data lands in
 * shared fields: frameBones maps frame names to Frame objects, globalMeshs collects meshes,
 * materialsReference holds top-level materials and animationsSets keeps sets in file order. draw
 * turns each mesh's face groups into Shape3D objects, keeps their rest geometry at matching
 * indices in initialGeometry and applies the weighted bone matrices once, while runAnimation and
 * animate, called after load, recompute bone matrices for a time and rebuild every shape from that
 * rest geometry.
 */
package belrelia.engine.loaders.xloader;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.image.TextureLoader;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Quat4f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**El Loader proporciona metodos utiles para importar modelos de X.*/
public class Loader{
    
    private StreamTokenizer st;
    private FileReader fr;
    /**
     * Maps each frame name to its Frame. A SkinWeights block can insert a placeholder here before
     * the frame itself is parsed, and parseFrame then merges it; both skinning loops and
     * calcAnimation look bones up here.
     */
    private Hashtable frameBones;
    /**
     * Every Mesh found inside any frame, in parse order; draw builds shapes from them.
     */
    private Vector globalMeshs;
    /**
     * Insertion-ordered so runAnimation(int) can pick a set by its position in the file.
     */
    private LinkedHashMap animationsSets;
    /**
     * Shapes built by createShape; index j here matches index j in initialGeometry, which draw and
     * animate rely on.
     */
    private Vector Shapes3D;
    /**
     * Rest geometry of each shape, only ever added to in createShape, so every animation frame is
     * skinned from the same starting coordinates.
     */
    private Vector initialGeometry;
    /**
     * Top-level materials by name, the lookup table for {Name} references inside a
     * MeshMaterialList.
     */
    private Hashtable materialsReference;
    /**
     * Folder prefix, ending in a separator or empty, put before texture file names in createShape.
     */
    protected String basePath = "";
    
    /**
     * Parses the file at fileName and returns its scene. IOExceptions during parsing surface as
     * ParsingErrorException from parseFile, and the reader is closed on every exit path, with
     * errors from close ignored.
     */
    public BranchGroup load(String fileName)
    throws FileNotFoundException, IncorrectFormatException,ParsingErrorException
    {
        int basePathPos;
        
        // Keeps everything up to and including the last separator. Example: where the separator is
        // a backslash, models/ship.x has none, so the fallback finds the slash at 6 and gives
        // models plus a backslash; where the separator is the slash itself, the first branch gives
        // models/.
        basePathPos = fileName.lastIndexOf(System.getProperty("file.separator"));
        if (basePathPos >= 0){
            basePath = fileName.substring(0, basePathPos+1);
        }else{
            basePathPos = fileName.lastIndexOf("/");
            if (basePathPos >= 0){
                basePath = fileName.substring(0, basePathPos) +
                System.getProperty("file.separator");
            }else{
                // A bare file name leaves the prefix empty, so texture names are used as given.
                basePath = "";
            }
        }
        
        fr=new FileReader(fileName);
        st= new StreamTokenizer(fr);
        // Semicolons and commas become separators, so the X list punctuation is never returned as
        // a token and parsers see only words, numbers, quoted names and braces; quoted strings
        // such as texture and bone names come back with their text in sval.
        st.whitespaceChars(';',';');
        st.whitespaceChars(',',',');
        // Lets underscores appear inside names such as bone identifiers.
        st.wordChars('_', '_');
        
        try{
            return parseFile(st);
        }finally{
            try{
                fr.close();
            }catch(IOException e){
            }
        }
    }
    
    /**
     * Resets all per-model state, then scans top-level tokens. Each inner while consumes
     * consecutive blocks of one kind because every parser returns with the tokenizer already on
     * the next block's first token. Only IOException is converted to ParsingErrorException, and
     * afterwards draw builds the scene from what was collected.
     */
    private BranchGroup parseFile(StreamTokenizer st) {//comienza a leer el archivo
        
        globalMeshs= new Vector();
        frameBones= new Hashtable();
        animationsSets = new LinkedHashMap();
        materialsReference=new Hashtable();
        Shapes3D = new Vector();
        initialGeometry = new Vector();
        
        try {
            while (st.nextToken()!=StreamTokenizer.TT_EOF) {
                if (st.ttype == StreamTokenizer.TT_WORD) {
                    // Template and Header blocks carry nothing the loader uses and are skipped
                    // whole.
                    while("template".equals(st.sval) || "Header".equals(st.sval)){//Obviando todo lo referente al template header
                        skipTemplate(st);
                    }
                    while("Material".equals(st.sval)){//Se carga el reference de todos los materiales
                        XMaterials mat;
                        mat=parseMaterials(st);
                        // Named top-level materials are stored so later {Name} references in
                        // meshes resolve to them.
                        materialsReference.put(mat.getMaterialName(),mat);
                    }
                    while("Frame".equals(st.sval)){//Aqui comienza a recorrer los Frames y carga sus propiedades
                        // Top-level frames get root as their parent name.
                        parseFrame("root",st);
                    }
                    while("AnimationSet".equals(st.sval)){
                        parseAnimationSet(st);
                    }
                }
            }
        }catch(IOException e){
            throw new ParsingErrorException(e.toString());
        }
        return draw();
    }
    
    /**
     * Parses one Frame block starting at its keyword, recursing into child frames and collecting
     * meshes. The frame is registered under its name only after its body is done, so children
     * enter frameBones before their parent.
     */
    private void parseFrame(String frameFathersName,StreamTokenizer st) throws IOException{
        Frame frame=new Frame();
        frame.setFrameFather(frameFathersName);
        String name=null;
        st.nextToken();//Lee el nombre
        if(st.ttype==StreamTokenizer.TT_WORD){
            name=st.sval;
            frame.setFrameName(name);
            st.nextToken();//Lee el {
        } else {
            // An unnamed frame is named after its parent, e.g. sonOfroot for an unnamed top-level
            // frame; two unnamed siblings get the same key, and the later one replaces the earlier
            // in frameBones.
            name=new StringBuffer("sonOf").append(frameFathersName).toString();
            frame.setFrameName(name);
        }
        
        // Moves from the opening brace to the first child keyword or the closing brace.
        st.nextToken();
        
        while(st.ttype != 125){         //Mientras sea diferente al }
            if("FrameTransformMatrix".equals(st.sval)){
                // Skips the block's opening brace and lands on the first of the 16 values.
                st.nextToken();
                st.nextToken();
                float matrixElements[] = new float[16];
                for (int i = 0; i < 16; i++){
                    matrixElements[i] = (float)st.nval;
                    st.nextToken();
                }
                frame.transformMatrix = new Matrix4f(matrixElements);
                // Matrix4f(float[]) fills row by row, so after transposing, the file's first four
                // values form the first column.
                frame.transformMatrix.transpose();
                // Moves past the matrix block's closing brace.
                st.nextToken();
            }
            else if("Frame".equals(st.sval)){//Si es un frame se llama a sí mismo
                parseFrame(frame.getFrameName(),st);
            }
            else if("Mesh".equals(st.sval)){//Parsea los Meshs y los agrega de forma global
                Mesh meshAux=parseMesh(st);
                globalMeshs.add(meshAux);
            }
            else skipTemplate(st);//Salta cualquier otro bloque hasta su }
        }//Al final lee el }
        // Leaves the tokenizer after this frame's closing brace, as the callers expect.
        st.nextToken();//Pasa al siguiente frame
        // A SkinWeights block parsed earlier, for example in this frame's own meshes, may already
        // have stored a placeholder under this name; its skin offset matrix, vertex indices and
        // weights are copied onto the fully parsed frame before it replaces the placeholder.
        if(frameBones.get(name)!=null){
            frame.skinOffSetMatrix= ((Frame)frameBones.get(name)).skinOffSetMatrix;
            frame.setVertexIndex(((Frame)frameBones.get(name)).getVertexIndex());
            frame.setWeights(((Frame)frameBones.get(name)).getWeights());
        }
        frameBones.put(name,frame);
    }
    
    /**
     * Advances to the first closing brace and then one token past it, counting no nesting on the
     * way.
     */
    private void skipTemplate(StreamTokenizer st) throws IOException{
        while (st.ttype!=125)
            st.nextToken();
        st.nextToken();
    }
    
    /**
     * Parses either a full Material block or a {Name} reference and returns with the tokenizer
     * past the block. For a reference the name is read as a word, the closing brace follows at
     * once, and the result is whatever materialsReference holds under that name, so the named
     * material must have been declared at top level earlier in the file.
     */
    private XMaterials parseMaterials(StreamTokenizer st) throws IOException{
        st.nextToken();//material nombre o {
        float r,g,b,a;
        XMaterials mat=new XMaterials();
        if(st.ttype==StreamTokenizer.TT_WORD){
            mat.setMaterialName(st.sval);
            st.nextToken();//{
        }
        if(st.ttype==125){//Si es }
            st.nextToken();//lee el siguiente token
            return (XMaterials)materialsReference.get(mat.getMaterialName());         //encontrar material con el mismo nombre
        }
        // Moves from the opening brace to the first colour value.
        st.nextToken();
        r=(float)st.nval;
        st.nextToken();
        g=(float)st.nval;
        st.nextToken();
        b=(float)st.nval;
        st.nextToken();
        a=(float)st.nval;
        // The face colour's RGB becomes the ambient colour, and only an alpha below 1, such as
        // 0.5, is passed to setTransparencyAttributes.
        mat.setAmbientColor(new Color3f(r,g,b));
        if(a<1f)
            mat.setTransparencyAttributes(a);
        
        st.nextToken();
        // The specular power is used as the shininess.
        mat.setShininess((float)st.nval);
        
        st.nextToken();
        r=(float)st.nval;
        st.nextToken();
        g=(float)st.nval;
        st.nextToken();
        b=(float)st.nval;
        mat.setSpecularColor(new Color3f(r,g,b));
        
        st.nextToken();
        r=(float)st.nval;
        st.nextToken();
        g=(float)st.nval;
        st.nextToken();
        b=(float)st.nval;
        mat.setEmissiveColor(new Color3f(r,g,b));
        // Lands on either TextureFilename or the material's closing brace.
        st.nextToken();
        if("TextureFilename".equals(st.sval)){
            // Skips the inner opening brace to the quoted file name, then moves over the inner
            // closing brace onto the material's own one.
            st.nextToken();
            st.nextToken();
            mat.textureFile=st.sval;
            st.nextToken();
            st.nextToken();
        }
        // Steps past the material's closing brace.
        st.nextToken();
        return mat;
    }
    
    /**
     * Parses one Mesh block: vertices, then faces, then any child blocks up to the mesh's closing
     * brace, returning with the tokenizer past that brace. Skin weights found here are attached to
     * bones in frameBones rather than to the Mesh.
     */
    private Mesh parseMesh(StreamTokenizer st) throws IOException{//Parsea todo lo
        // referente al mesh
        st.nextToken();         //Lee el nombre del mesh
        Mesh m=new Mesh();
        if(st.ttype==StreamTokenizer.TT_WORD){
            m.setMeshName(st.sval);
            st.nextToken();     //Obtiene el {
        }
        // Skips the opening brace to the vertex count.
        st.nextToken();         //Lee la coordenada de vertices
        m.setNumVertexes((int)st.nval);
        st.nextToken();         //Lee el ;
        // The loop runs over m.vertexCoord.length, so it relies on setNumVertexes having sized
        // that array from the count. Each pass reads x, y and z and then steps to the next
        // vertex's x; after the last it rests on the face count.
        for (int i=0; i<m.vertexCoord.length;i++){  //Ciclo para leer todas las coords
            float x=(float)st.nval;
            st.nextToken();
            float y=(float)st.nval;
            st.nextToken();
            float z=(float)st.nval;
            m.addVertice(new Point3f(x,y,z));
            st.nextToken();     //Lee el ; o ,
        }//salta a leer el numero de caras
        m.setNumFaces((int)st.nval);//Hay un n numero de definiciones de caras
        st.nextToken(); //Proximo
        // Each face is a vertex count n followed by n indices; e.g. 3 0 1 2 adds 3 to stripCount
        // and 0, 1, 2 to vertexIndex. After the last face the tokenizer is on the mesh's closing
        // brace or the first child block name.
        for(int i=0;i<m.numFaces;i++){//m.numFaces=#caras
            m.allFaces.stripCount.add(new Integer((int)st.nval));        //Lee cuantos vertices hay en esta cara
            int numV=(int)st.nval;
            st.nextToken();
            for(int j=0; j<numV;j++){
                m.allFaces.vertexIndex.add(new Integer((int)st.nval));    //Lee el indice del vertice
                st.nextToken();     //Lee el / o ;
            }
        }
        
        while(st.ttype!=125){//Mientras no sea el } de Mesh
            if("MeshMaterialList".equals(st.sval)){//Lee los materiales
                // Skips the keyword and brace to the material count.
                st.nextToken();
                st.nextToken();//Esta en el numero de Materiales
                m.numMaterials=(int)st.nval;
                st.nextToken();
                m.setFaceMaterialArraySize((int)st.nval);
                st.nextToken();
                // One material index per face, bounded by the array setFaceMaterialArraySize built
                // from the count just read.
                for (int i=0;i<m.faceMaterial.length;i++){             //Lee todos los materiales de todas
                    m.addFaceMaterialIndex((int)st.nval);             //las caras
                    st.nextToken();
                }
                // Inline Material blocks are parsed in full; the next loop handles {Name}
                // references, each resolved through materialsReference.
                while("Material".equals(st.sval)){//Parsear los materiales
                    m.materials.add(parseMaterials(st));
                }
                while(st.ttype==123){
                    m.materials.add(parseMaterials(st));
                }
                // Moves past the list's closing brace.
                st.nextToken();//El }
            }
            else if("MeshNormals".equals(st.sval)){                 //Lee las normales
                st.nextToken();
                st.nextToken();             //Esta en la coord de vertices
                m.setNumNormals((int)st.nval);
                st.nextToken();             //Lee el ;
                for (int i=0; i<m.normalsCoord.length;i++){   //Lee # normales
                    float x=(float)st.nval;
                    st.nextToken();
                    float y=(float)st.nval;
                    st.nextToken();
                    float z=(float)st.nval;
                    m.addNormal(new Vector3f(x,y,z));
                    st.nextToken();         //Lee el ; o ,
                }//salta a leer el numero de caras
                m.setNumNormalFaces((int)st.nval);
                st.nextToken(); //Proximo
                // Runs m.numFaces times rather than the normal face count just read, so the two
                // counts must agree in the file.
                for(int i=0;i<m.numFaces;i++){//<NRofFaceNormals;;> numero de caras
                    m.allFaces.normalStripCount.add(new Integer((int)st.nval)); //Lee cuantos vertices hay en esta cara
                    int numV=(int)st.nval;
                    st.nextToken();
                    for(int j=0; j<numV;j++){
                        m.allFaces.normalIndex.add(new Integer((int)st.nval));    //Lee el indice de la normal
                        st.nextToken(); //Lee el / o ;;
                    }
                }
                // Steps past the normals block's closing brace.
                st.nextToken();//el }
            }
            else if("MeshTextureCoords".equals(st.sval)){
                st.nextToken();
                st.nextToken();//Esta en la coord de vertices
                m.setNumTextCoord((int)st.nval);
                st.nextToken();//lee ;
                for (int i=0; i<m.texCoord.length;i++){  //Ciclo para leer todas las coords
                    float u=(float)st.nval;
                    st.nextToken();
                    float v=(float)st.nval;
                    st.nextToken();
                    // The v coordinate is negated, flipping the texture's vertical axis; (0.25,
                    // 0.75) is stored as (0.25, -0.75).
                    m.addTexCoord( new TexCoord2f(u,-v));
                }
                // The last pass left the tokenizer on the block's closing brace, which this steps
                // over.
                st.nextToken();//el }
            }
            else if("VertexDuplicationIndices".equals(st.sval)){
                while(st.ttype!=125) st.nextToken();//{
                st.nextToken();//avanza
            }
            else if("SkinWeights".equals(st.sval)){
                // Skips the brace onto the quoted bone name.
                st.nextToken();
                st.nextToken();//el nombre
                String name=st.sval;
                // If no frame of that name exists yet, a placeholder Frame is registered to hold
                // the weights; parseFrame copies them over when the real frame closes.
                Frame auxFrame=(Frame)frameBones.get(st.sval);
                if(auxFrame==null){
                    auxFrame=new Frame();
                    auxFrame.setFrameName(name);
                    frameBones.put(name,auxFrame);
                }
                st.nextToken();//representa el valor en nval
                int vertexAffected=(int)st.nval;//safa el valor de vertices afectados
                auxFrame.setNumVertexesAffected(vertexAffected);//Asigna el num de vertices afectados

                // Indices and weights are read as two runs of equal length, so weight i belongs to
                // vertex index i.
                for (int i=0;i<vertexAffected;i++){ //El num de vertices afectados es el length de cada arrego
                    st.nextToken();//lee el numero de vertice
                    auxFrame.addVertexesAffected((int)st.nval);
                }

                for (int i=0;i<vertexAffected;i++){
                    st.nextToken();//Lee el peso
                    auxFrame.addWeights( (float)st.nval);
                }
                // Moves from the last weight to the first of the 16 offset-matrix values.
                st.nextToken();//Lee el ;
                float matrixElements[] = new float[16];//Lee la matriz de 16 floats
                for (int i = 0; i < 16; i++){
                    matrixElements[i] = (float)st.nval;
                    st.nextToken();
                }
                // Built and transposed like FrameTransformMatrix, so the file's first four values
                // become the first column.
                auxFrame.skinOffSetMatrix=new Matrix4f(matrixElements);
                auxFrame.skinOffSetMatrix.transpose();
                // The matrix loop stopped on the SkinWeights closing brace; this steps past it.
                st.nextToken();//lee }
            }
            else if("XSkinMeshHeader".equals(st.sval)){
                while(st.ttype!=125) st.nextToken();//{
                st.nextToken();//avanza
            }
            else skipTemplate(st);//Salta cualquier otro bloque hasta su }
        }
        // Steps past the mesh's closing brace.
        st.nextToken();//avanzea
        return m;
    }
    
    /**
     * Splits the mesh into face groups via groupFaces and builds one Shape3D per group, pairing
     * group i with entry i of m.materials, so the mesh needs at least as many materials as groups.
     * All groups share the mesh's whole vertex, normal and texture arrays and differ only in their
     * indices.
     */
    private void createShape(Mesh m){
        
        m.groupFaces();
        
        for(int i=0;i<m.faceGroup.length;i++){ //El ciclo recorre todos los grupos
            
            //creación de un Geometry para almacenar la información
            GeometryModelInformation auxGeometry= new GeometryModelInformation();
            
            auxGeometry.setCoordinates(m.vertexCoord);
            auxGeometry.setStripCounts(m.faceGroup[i].getStripCount());
            auxGeometry.setCoordinateIndices(m.faceGroup[i].getVertexIndex());
            if(m.normalsCoord!=null){
                auxGeometry.setNormals(m.normalsCoord);
                auxGeometry.setNormalIndices(m.faceGroup[i].getNormalIndex());
            }
            if(m.texCoord!=null){
                auxGeometry.setTextureCoordinates(m.texCoord);
                // Texture coordinates are indexed with the vertex indices, one coordinate per
                // vertex.
                auxGeometry.setTextureCoordinateIndices(m.faceGroup[i].getVertexIndex());
            }
            
            Appearance ap= new Appearance();
            XMaterials mat=(XMaterials)m.materials.get(i);
            // A texture path is resolved against basePath; transparency is applied only when the
            // material has no texture.
            if(mat.textureFile!=null){
                TextureLoader tl= new TextureLoader(basePath + mat.textureFile,"RGB",null);
                ap.setTexture( tl.getTexture() );
            }else
            if(mat.ta!=null){
                ap.setTransparencyAttributes(mat.ta);
            }
            Geometry geom=createGeometry(auxGeometry);
            // The XMaterials object is given to setMaterial, so it serves as the Java 3D Material
            // itself.
            ap.setMaterial(mat);
            Shape3D shape=new Shape3D(geom,ap);
            // These let draw and animate replace the shape's geometry once it is part of a live
            // scene.
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
            // Both lists grow together here, keeping shape j paired with its rest geometry j.
            Shapes3D.add(shape);
            initialGeometry.add(auxGeometry);
            
        }
    }
    
    /**
     * Builds a polygon GeometryArray from the stored arrays. When the mesh had no normals,
     * NormalGenerator creates them and they are written back into geom, because draw and animate
     * read geom's normals and normal indices and would otherwise find null.
     */
    private Geometry createGeometry(GeometryModelInformation geom) {
        GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
        
        gi.setCoordinates(geom.getCoord());
        gi.setStripCounts( geom.getStripCounts() );
        gi.setCoordinateIndices( geom.getCoordinatesIndex() );
        
        if(geom.normal!=null){
            gi.setNormals(geom.getNormals());
            gi.setNormalIndices(geom.getNormalIndices());
        } else {
            NormalGenerator ng = new NormalGenerator();
            ng.generateNormals(gi);
            geom.setNormalIndices( gi.getNormalIndices());
            geom.setNormals(gi.getNormals());
        }
        if(geom.texCoord!=null){
            // One texture coordinate set with two components per coordinate.
            gi.setTextureCoordinateParams(1, 2);
            gi.setTextureCoordinates(0, geom.getTextureCoordinates());
            gi.setTextureCoordinateIndices(0, geom.getTextureCoordinateIndices());
        }
        return gi.getGeometryArray();
    }
    
    
    /**
     * Creates shapes for every mesh, then poses each one with the bones' matrices and adds it to a
     * new BranchGroup.
     */
    private BranchGroup draw(){
        BranchGroup bg=new BranchGroup();
        for(int i=0;i<globalMeshs.size();i++){//Crea todos los shapes
            createShape((Mesh)globalMeshs.get(i));
        }
        for(int j=0;j<Shapes3D.size();j++){
            Shape3D s=(Shape3D)Shapes3D.get(j);
            
            GeometryModelInformation g=(GeometryModelInformation) initialGeometry.get(j);
            
            // newVertexesCoord starts at zero to hold weighted sums; auxVertexesCoord starts as
            // the rest coordinates and is used unchanged if no bone carries vertex indices.
            Point3f [] newVertexesCoord = new Point3f[g.getCoord().length];
            Point3f p1 = new Point3f(),p2 = new Point3f();
            Point3f [] auxVertexesCoord = new Point3f[g.getCoord().length];
            
            for(int i=0;i<(g.getCoord()).length;i++){
                auxVertexesCoord[i]= g.getCoord()[i];
                newVertexesCoord[i]=new Point3f();
            }
            
            Vector3f [] newNormalsCoord = new Vector3f[g.getNormals().length];
            Vector3f n1 = new Vector3f(),n2 = new Vector3f();
            Vector3f [] auxNormalsCoord = new Vector3f[g.getNormals().length];
            
            for(int i=0;i<(g.getNormals()).length;i++){
                auxNormalsCoord[i]= g.getNormals()[i];
                newNormalsCoord[i]=new Vector3f();
            }
            
            // Every bone in frameBones is applied to every shape, its vertex indices read as
            // positions in the shape's full mesh vertex array.
            Enumeration e=frameBones.elements();
            while(e.hasMoreElements()){
                int [] auxIndex;
                Frame auxFrame= (Frame) e.nextElement();
                // Computes the bone's combined matrix from the hierarchy in frameBones before its
                // final matrix is used below.
                auxFrame.calcCombined_Matrix(frameBones);
                auxIndex=auxFrame.getVertexIndex();
                if(auxIndex!=null){
                    for(int i=0;i<auxIndex.length;i++){
                        // Each affected vertex is transformed by the bone's final matrix and added
                        // in scaled by its weight. Example: weight 0.7 on bone A and 0.3 on bone B
                        // gives 0.7·A(p) + 0.3·B(p), with no normalising. The Point3f overload of
                        // transform includes translation, while the Vector3f overload used for the
                        // normal applies only the 3x3 part.
                        p1.set(g.getCoord()[auxIndex[i]] );
                        n1.set(g.getNormals()[auxIndex[i]] );
                        (auxFrame.getFinal_Matrix()).transform(p1);
                        (auxFrame.getFinal_Matrix()).transform(n1);
                        p2.scale(auxFrame.getWeights()[i],p1);
                        n2.scale(auxFrame.getWeights()[i],n1);
                        newVertexesCoord[auxIndex[i]].add(p2);
                        newNormalsCoord[auxIndex[i]].add(n2);
                    }
                    // Once any bone has contributed, the shape uses the accumulated arrays, and
                    // vertices that no bone lists stay at the origin.
                    auxVertexesCoord = newVertexesCoord;
                    auxNormalsCoord = newNormalsCoord;
                }
            }
            GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            
            gi.setCoordinates(auxVertexesCoord);
            gi.setStripCounts( g.getStripCounts() );
            gi.setCoordinateIndices( g.getCoordinatesIndex() );
            gi.setNormalIndices( g.getNormalIndices());
            gi.setNormals(auxNormalsCoord);
            
            if(g.texCoord!=null){
                gi.setTextureCoordinateParams(1, 2);
                gi.setTextureCoordinates(0, g.getTextureCoordinates());
                gi.setTextureCoordinateIndices(0, g.getTextureCoordinateIndices());
            }
            // The geometry from createShape is replaced by the skinned one before the shape joins
            // the group.
            s.removeAllGeometries();
            s.addGeometry(gi.getGeometryArray());
            bg.addChild(s);
        }
        return bg;
    }
    
    /**
     * Parses one AnimationSet block into an AnimationSet stored in animationsSets under its name;
     * an unnamed set takes the current set count as text, so an unnamed set in an empty map is 0.
     * Each Animation inside is read key block by key block, and the tokenizer is left after the
     * set's closing brace.
     */
    private void parseAnimationSet(StreamTokenizer st)throws IOException{
        AnimationSet animSet=new AnimationSet();
        st.nextToken();
        String name=null;
        if(st.ttype == StreamTokenizer.TT_WORD){//pasar al siguiente
            name=st.sval;
            animSet.setName(name);
            st.nextToken();
        }else{
            name=new StringBuffer().append(animationsSets.size()).toString();
            animSet.setName(name);
        }//ignorar el nombre si hay o pasar al token que sigue
        // Moves from the opening brace to the first Animation keyword.
        st.nextToken();//Pasa al siguiente token
        animationsSets.put(name,animSet);
        while(st.ttype!=125){//Mientras no sea un }
            if("Animation".equals(st.sval)){
                st.nextToken();//pasa al nombre del hueso afectado
                Animation anim = new Animation();
                if(st.ttype == StreamTokenizer.TT_WORD){//pasar al siguiente
                    name=st.sval;
                    anim.setName(name);
                    st.nextToken();
                    //avanza un token
                }else{//como no hay nombre pues no lo lee
                    name="1";
                    animSet.setName(name);
                }
                animSet.animations.add(anim);
                // Moves past the Animation's brace to either a {BoneName} reference or the first
                // child block.
                st.nextToken();//pasa al nombre del hueso afectado
                
                // A leading {BoneName} names the bone this animation drives; calcAnimation later
                // looks it up in frameBones.
                if(st.ttype==123){//Como el nombre puede venir o no
                    st.nextToken();//Avanza un token
                    anim.setBoneName(st.sval);//a un { le saca el name
                    st.nextToken();//Pasa al }
                    st.nextToken();
                }//En este punto es el }
                
                while(st.ttype!=125){
                    if("AnimationKey".equals(st.sval)){
                        st.nextToken();//Pasa al tipo de llave
                        // Steps over the brace to the key type; setNumberOfKeys must size timming
                        // and the per-key arrays indexed below.
                        st.nextToken();//Pasa al valor #
                        int keyType=(int)st.nval;//Tipo de llave que es
                        st.nextToken();//Pasa al numero de llaves
                        int numberofKeys=(int)st.nval;
                        anim.setNumberOfKeys(numberofKeys);
                        // Moves to the first key's time.
                        st.nextToken();//Pasa al numero de key
                        if(keyType==0){//llaves de rotacion
                            for(int i=0;i<numberofKeys;i++){
                                // Each rotation key is a time, a value count of 4, then w, x, y,
                                // z; the count is skipped.
                                anim.timming[i]=(int)st.nval;//Lee el tiempo en que ocurre
                                st.nextToken();
                                //El numero de elementos que va a leer
                                float rot[]=new float[4];
                                st.nextToken();//Lee el primer elemento
                                // The file lists w first while Quat4f(float[]) takes x, y, z, w,
                                // so w goes to index 3; negating x, y and z stores the conjugate
                                // quaternion.
                                rot[3]=(float)st.nval;
                                st.nextToken();
                                for(int j=0;j<3;j++){
                                    rot[j]=-(float)st.nval;
                                    st.nextToken();
                                }
                                anim.setAnimationRotation(i,new Quat4f(rot));//Aqui ingresa el quaternion
                                
                            }
                        }
                        if(keyType==1){//llaves de escala
                            for(int i=0;i<numberofKeys;i++){
                                anim.timming[i]=(int)st.nval;
                                st.nextToken();
                                //El numero de elementos que va a leer
                                double scale[]=new double[3];
                                // Skips the value count of 3 to the x scale.
                                st.nextToken();//Lee el primer elemento
                                for( int j=0;j<3;j++){
                                    scale[j]=st.nval;
                                    st.nextToken();
                                }
                                anim.setAnimationScale(i,new Vector3d(scale));
                            }
                        }
                        if(keyType==2){//llaves de traslacion
                            for(int i=0;i<numberofKeys;i++){
                                anim.timming[i]=(int)st.nval;
                                st.nextToken();
                                //El numero de elementos que va a leer
                                float trans[]=new float[3];
                                // Skips the value count of 3 to the x translation.
                                st.nextToken();//Lee el primer elemento
                                for( int j=0;j<3;j++){
                                    trans[j]=(float)st.nval;
                                    st.nextToken();
                                }
                                anim.setAnimationTranslation(i,new Vector3f(trans));
                            }
                        }
                        if(keyType==4 || keyType==3){//llaves de matriz
                            for(int i=0;i<numberofKeys;i++){
                                anim.timming[i]=(int)st.nval;
                                st.nextToken();
                                float matrixElements[] = new float[16];
                                // Skips the value count of 16 to the first matrix element.
                                st.nextToken();//lee el segundo
                                for (int j = 0; j < 16; j++){
                                    matrixElements[j] = (float)st.nval;
                                    st.nextToken();
                                }
                                Matrix4f m=new Matrix4f(matrixElements);
                                // Transposed as elsewhere, then split by Transform3D into scale,
                                // rotation and translation, so matrix keys fill the same three
                                // arrays interpolation reads.
                                m.transpose();
                                Transform3D auxTrans = new Transform3D(m);
                                Quat4f rot=new Quat4f();
                                Vector3f translation=new Vector3f();
                                Vector3d scale=new Vector3d();
                                auxTrans.getScale(scale);
                                auxTrans.get(rot,translation);
                                anim.setAnimationTranslation(i,translation);
                                anim.setAnimationRotation(i,rot);
                                anim.setAnimationScale(i,scale);
                            }
                        }
                    }
                    // A {BoneName} can also follow the keys; the step at the end of the loop moves
                    // past its closing brace.
                    if(st.ttype==123){//Este parse es para cuando esta con nombre
                        st.nextToken();//La llave tiene el boneName
                        anim.setBoneName(st.sval);
                        st.nextToken();//paso al siguiente
                    }
                    // Options are skipped up to their closing brace, which the step below then
                    // passes.
                    if("AnimationOptions".equals(st.sval)){
                        while(st.ttype!=125)
                            st.nextToken();//{/}
                    }
                    // Moves past whatever closing brace ended the part just read: a key block, a
                    // bone reference or the options.
                    st.nextToken();//avanzo
                }//cuando acabe los keys debo tener un }
                // Steps past the Animation's closing brace.
                st.nextToken();//paso al siguiente token
            }
        }
        // Steps past the set's closing brace.
        st.nextToken();//avanzo
    }
    
    /**
     * Runs the set stored under this name by parseAnimationSet: the file's set name, or the count
     * text for an unnamed set.
     */
    public void runAnimation(String animationSetName,float time){
        AnimationSet animSet=(AnimationSet)animationsSets.get(animationSetName);
        animate(animSet,time);
    }
    
    /**
     * Picks the set at position i in file order by advancing i+1 times; if i is past the end the
     * last set is used, and with no sets the newly built AnimationSet is passed. Example: i = 0
     * takes one step and yields the first set.
     */
    public void runAnimation(int i,float time){
        Enumeration e=Collections.enumeration(animationsSets.values());//enumerador que devuelve todos los elem., en el orden del archivo
        AnimationSet animSet=new AnimationSet();
        for(int j=0;j<=i ;j++)//ciclo para ir al i elemento
            if(e.hasMoreElements())
                animSet=(AnimationSet)e.nextElement();//una vez en el i hace scnext y devuelve el i
        animate(animSet,time);
    }
    
    /**
     * Updates bone matrices for time via calcAnimation, then re-skins every shape from its rest
     * geometry in initialGeometry as draw does, using each bone's final matrix as calcAnimation
     * left it instead of recomputing combined matrices.
     */
    public void animate(AnimationSet animSet,float time){
        
        calcAnimation(animSet,time);
        
        for(int j=0;j<Shapes3D.size();j++){
            Shape3D s=(Shape3D)Shapes3D.get(j);
            
            GeometryModelInformation g=(GeometryModelInformation) initialGeometry.get(j);
            
            Point3f [] newVertexesCoord = new Point3f[g.getCoord().length];
            Point3f p1 = new Point3f(),p2 = new Point3f();
            Point3f [] auxVertexesCoord = new Point3f[g.getCoord().length];
            
            for(int i=0;i<(g.getCoord()).length;i++){
                auxVertexesCoord[i]= g.getCoord()[i];
                newVertexesCoord[i]=new Point3f();
            }
            
            Vector3f [] newNormalsCoord = new Vector3f[g.getNormals().length];
            Vector3f n1 = new Vector3f(),n2 = new Vector3f();
            Vector3f [] auxNormalsCoord = new Vector3f[g.getNormals().length];
            
            for(int i=0;i<(g.getNormals()).length;i++){
                auxNormalsCoord[i]= g.getNormals()[i];
                newNormalsCoord[i]=new Vector3f();
            }
            
            // Accumulation matches draw: each listed vertex and normal gets the weighted
            // final-matrix transform of every bone that names it.
            Enumeration e=frameBones.elements();
            while(e.hasMoreElements()){
                int [] auxIndex;
                Frame auxFrame= (Frame) e.nextElement();
                auxIndex=auxFrame.getVertexIndex();
                if(auxIndex!=null){
                    for(int i=0;i<auxIndex.length;i++){
                        p1.set(g.getCoord()[auxIndex[i]] );
                        n1.set(g.getNormals()[auxIndex[i]] );
                        (auxFrame.getFinal_Matrix()).transform(p1);
                        (auxFrame.getFinal_Matrix()).transform(n1);
                        p2.scale(auxFrame.getWeights()[i],p1);
                        n2.scale(auxFrame.getWeights()[i],n1);
                        newVertexesCoord[auxIndex[i]].add(p2);
                        newNormalsCoord[auxIndex[i]].add(n2);
                    }
                    auxVertexesCoord = newVertexesCoord;
                    auxNormalsCoord = newNormalsCoord;
                }
            }
            
            GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            
            gi.setCoordinates(auxVertexesCoord);
            gi.setStripCounts( g.getStripCounts() );
            gi.setCoordinateIndices( g.getCoordinatesIndex() );
            gi.setNormals(auxNormalsCoord);
            gi.setNormalIndices( g.getNormalIndices());
            
            if(g.texCoord!=null){
                gi.setTextureCoordinateParams(1, 2);
                gi.setTextureCoordinates(0, g.getTextureCoordinates());
                gi.setTextureCoordinateIndices(0, g.getTextureCoordinateIndices());
            }
            // Adding the new array before removing index 0 drops the previous one while the shape
            // keeps one geometry between calls; this relies on the write capability set in
            // createShape.
            s.addGeometry(gi.getGeometryArray());
            s.removeGeometry(0);
        }
    }
    
    /**
     * For each animation, interpolates its bone's local matrix at time and hands it to the Frame
     * named by getBoneName, whose calcAnimation then updates it using frameBones; every bone name
     * must be a key there.
     */
    private void calcAnimation(AnimationSet animSet,float time){
        for(int i=0;i<animSet.animations.size();i++){//Para todas las animaciones
            Animation anim=(Animation) animSet.animations.get(i);
            Matrix4f auxMatrix=interpolation(anim,time);
            Frame boneAffected = (Frame)frameBones.get(anim.getBoneName());
            boneAffected.setBoneMatrixTransform(auxMatrix);
            boneAffected.calcAnimation(frameBones);
        }
    }
    
    /**
     * Wraps time into the key range, finds the first key at or after it and blends it with the one
     * before. Example: keys at 0, 40, 80 and time 100 wrap to 20; the search stops at i = 1, so
     * delta = (20 - 0) / (40 - 0) = 0.5. The wrapped time stays below the last key time, so the
     * search never runs past the array. Time 0 or any multiple of 80 takes the i = 0 branch and
     * returns key 0, which still reads key 1, so each animation needs at least two keys with
     * rotation, scale and translation all set.
     */
    private Matrix4f interpolation(Animation anim,float time){
        /*Interpolar toma la matriz que dentro sus animaciones, el tiempo actual y la
         *interpolacion entre cada valor de la posicion, orientacion de las frames.
         *Tambien obtiene la matriz de transformacion actual*/
        int i=0;
        time%=anim.timming[anim.timming.length - 1];
        while(time>anim.timming[i])i++;
        Matrix4f interpolatedMatrix= new Matrix4f();
        Transform3D auxTransform3D = new Transform3D();
        Quat4f interpolatedQuat=new Quat4f();
        Vector3d interpolatedScale= new Vector3d();
        Vector3f interpolatedTranslation= new Vector3f();
        
        if(i>0){
            float delta=(time - anim.timming[i-1])/(anim.timming[i] - anim.timming[i-1]);
            interpolatedQuat.interpolate(anim.rotation[i-1],anim.rotation[i],delta);
            interpolatedScale.interpolate( anim.scaling[i-1],anim.scaling[i],delta);
            interpolatedTranslation.interpolate(anim.translation[i-1],anim.translation[i],delta);
        } else {
            float delta=0;//antes de la primera llave vale la primera
            interpolatedQuat.interpolate(anim.rotation[i],anim.rotation[i+1],delta);
            interpolatedScale.interpolate( anim.scaling[i],anim.scaling[i+1],delta);
            interpolatedTranslation.interpolate(anim.translation[i],anim.translation[i+1],delta);
        }
        // Each setter replaces only its own component, so the matrix holds translation, rotation
        // and scale together.
        auxTransform3D.setRotation(interpolatedQuat);
        auxTransform3D.setScale(interpolatedScale);
        auxTransform3D.setTranslation(interpolatedTranslation);
        auxTransform3D.get(interpolatedMatrix);
        return interpolatedMatrix;
    }
    
    /** GeometryModel  es una clase que mantiene un Geometry de forma individual
     *pues un shape3D puede tener n numero de estos con caracteristicas de
     * Render propias*/
    private class GeometryModelInformation{
        /**
         * One vertex count per face of this group, matching coordIndex in order.
         */
        private int [] stripCount;
        private int [] coordIndex;
        /**
         * For a group made by createShape this is the whole mesh vertex array, shared by every
         * group of that mesh.
         */
        private Point3f[] coord;
        /**
         * createShape stores the mesh normals here when it has them, and otherwise createGeometry
         * fills it with generated ones.
         */
        private Vector3f[] normal;
        private int [] normalIndex;
        private int [] normalStripCount;
        private TexCoord2f [] texCoord;
        /**
         * createShape sets this to the same array as coordIndex.
         */
        private int [] texCoordIndices;
        GeometryModelInformation(){
            
        }
        public Point3f[] getCoord() {
            return coord;
        }
        
        public void setCoordinates(Point3f[] coord) {
            this.coord = coord;
        }
        
        public int []  getCoordinatesIndex(){
            return coordIndex;
        }
        
        public void setCoordinateIndices( int [] coordIndex){
            this.coordIndex= coordIndex;
        }
        
        public int [] getNormalIndices(){
            return normalIndex;
        }
        
        public void setNormalIndices( int [] normalIndex){
            this.normalIndex = normalIndex;
        }
        
        public int [] getNormalStripCount(){
            return normalStripCount;
        }
        
        public void setNormalStripCount( int [] normalStripCount){
            this.normalStripCount = normalStripCount;
        }
        
        public int [] getStripCounts(){
            return stripCount;
        }
        
        public void setStripCounts( int [] stripCount ){
            this.stripCount= stripCount;
        }
        
        
        public TexCoord2f[] getTextureCoordinates(){
            return texCoord;
        }
        
        public void setTextureCoordinates(TexCoord2f[] texCoord){
            this.texCoord=texCoord;
        }
        
        public int [] getTextureCoordinateIndices(){
            return texCoordIndices;
        }
        
        public void setTextureCoordinateIndices(int [] texCoordIndexes){
            this.texCoordIndices=texCoordIndexes;
        }
        
        public Vector3f [] getNormals(){
            return normal;
        }
        
        public void setNormals( Vector3f [] normal){
            this.normal=normal;
        }
    }
}
