/*
 * Holds one mesh read by the loader: each array is sized by its setNum... method and then filled
 * in order by the matching add... method, whose private cursor moves one slot per call. The
 * setNum... call must come first, since the add... methods write straight into the array, and a
 * call past the declared count throws ArrayIndexOutOfBoundsException. Faces are first collected in
 * one Face, allFaces, as boxed Integer vectors; groupFaces then moves them out from the front of
 * allFaces into one Face per material, leaving allFaces empty.
 */
package belrelia.engine.loaders.xloader;

import java.util.Vector;

import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

public class Mesh {
	public Face allFaces;
	public Face[] faceGroup;
	public Point3f[]      vertexCoord;
	public Vector3f[]     normalsCoord;
	public TexCoord2f[] texCoord;

	public int[]   faceMaterial;    //the index for the material to group de faces.

	public String meshName;

	public Vector materials;
	public int numMaterials;

	public int numFaces;
	public int numNormalFaces;

	/**
	 * Write cursors for addVertice, addNormal, addTexCoord and addFaceMaterialIndex; nothing
	 * resets them, so each array can be filled only once per Mesh.
	 */
	private int indexVertice = 0; 
	private int indexNormal = 0;
	private int indexTextCoord = 0;
	private int indexMaterial = 0;

	public Mesh(){
		allFaces = new Face();
		materials = new Vector();
	}

    public void setNumVertexes(int numVertexes) {
   		vertexCoord = new Point3f[numVertexes];
   
    }
    
    public void setNumNormals(int numNormals) {
    	normalsCoord = new Vector3f[numNormals];
    }

    public void setNumTextCoord(int numText) {
    	texCoord = new TexCoord2f[numText];
    }

    public void addVertice(Point3f point) {
    	vertexCoord[indexVertice] = point;
    	indexVertice++;
    }
    
    public void addTexCoord(TexCoord2f textCoord){
    	texCoord[indexTextCoord] = textCoord;
    	indexTextCoord++;
    }
    
    public void setFaceMaterialArraySize(int size){
    	faceMaterial = new int[size];
    }
    
    public void addFaceMaterialIndex(int materialIndex){
    	faceMaterial[indexMaterial] = materialIndex;
    	indexMaterial++;
    }
    
    public void addNormal(Vector3f normal){
    	normalsCoord[indexNormal] = normal;
    	indexNormal++;
    }   
    
    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }
    
    public void setNumFaces(int numFaces){
    	this.numFaces = numFaces;
    }
    
    public void setNumNormalFaces(int numNormalFaces){
    	this.numNormalFaces = numNormalFaces;
    }
    
    /**
     * numMaterials must be set beforehand and every faceMaterial entry must be below it, or the
     * faceGroup lookup throws. For each face, in file order, the strip count at the front of
     * allFaces says how many vertex indices (and normal indices, when there are any) belong to
     * that face, and all of them move to the group of that face's material. Example: strip counts
     * 3 and 4 with faceMaterial {1, 0} move the first 3 vertex indices to group 1 and the next 4
     * to group 0.
     */
    public void groupFaces(){
    	int aux = 0;
    	    	
    	faceGroup = new Face[this.numMaterials];
    	
    	for (int count = 0; count < this.numMaterials; count++)
    		faceGroup[count] = new Face();
    	
    	for (int x = 0; x < faceMaterial.length; x++){
    		int auxStripCount = allFaces.getStripCountValue(0);
    		aux = x * auxStripCount;
    		faceGroup[faceMaterial[x]].stripCount.add(this.allFaces.stripCount.get(0));
    		this.allFaces.stripCount.remove(0);   		
    		
    		// Normal data is moved only when allFaces still holds normal indices, so a mesh
    		// without normals is grouped by vertex indices alone.
    		if (this.allFaces.normalIndex.size() != 0){
    			faceGroup[faceMaterial[x]].normalStripCount.add(this.allFaces.normalStripCount.get(0));
    			this.allFaces.normalStripCount.remove(0);
    		}
    		
    		for (int y = 0; y < auxStripCount; y++){
    			if (this.allFaces.normalIndex.size() != 0){
    				faceGroup[faceMaterial[x]].normalIndex.add(this.allFaces.normalIndex.get(0));
					this.allFaces.normalIndex.remove(0);
    			}
				faceGroup[faceMaterial[x]].vertexIndex.add(this.allFaces.vertexIndex.get(0));
				this.allFaces.vertexIndex.remove(0);           
    		}
    	}
    }
    /**
     * One set of faces as boxed Integer lists: each stripCount entry is the number of vertex
     * indices one face takes up in vertexIndex, and normalStripCount and normalIndex follow the
     * same layout for normals.
     */
    public class Face{
    	public Vector stripCount;
    	public Vector vertexIndex;
    	public Vector normalIndex;
    	public Vector normalStripCount;
    	
    	  public Face() {
  	        stripCount = new Vector();
  	        vertexIndex = new Vector();
  	        normalIndex = new Vector();
  	        normalStripCount = new Vector();
    	  }
  	  
  	  private int getStripCountValue(int i) {
  	        return ((Integer) stripCount.get(i)).intValue();
  	    }

  	  public int[] getStripCount() {
  	        return vectorToInt(stripCount);
  	    }

  	  public int[] getVertexIndex() {
  	        return vectorToInt(vertexIndex);
  	    }

  	  public int[] getNormalIndex() {
  	        return vectorToInt(normalIndex);
  	    }

  	  public int[] getNormalStripCount() {
  	        return vectorToInt(normalStripCount);
  	    }

  	  /**
  	   * Unboxes each element in order; any element that is not an Integer makes the cast throw
  	   * ClassCastException.
  	   */
  	  private int[] vectorToInt(Vector vector) {
  	        int[] a = new int[vector.size()];
  	         
  	        for (int x = 0; x < vector.size(); x++)
  	          a[x] = ((Integer) vector.get(x)).intValue();

  	        return a;
  	    }
}
}
