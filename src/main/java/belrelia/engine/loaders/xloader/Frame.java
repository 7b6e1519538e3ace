package belrelia.engine.loaders.xloader;

import java.util.Hashtable;
import java.util.Vector;

import javax.vecmath.Matrix4f;

/**
 * One bone of the skeleton; the parent is looked up by name in a table of frames, not held as a
 * reference.
 */
public class Frame {
	//The transform to apply to the vertexes of this bone in its frame of reference
    public Matrix4f transformMatrix;
    //It allows to go of the skeleton of bones space to the space of the mesh 
    public Matrix4f skinOffSetMatrix;
    //the frame of the father (it's used in Animation)
    private String frameFather;
    //A Vector with the mesh assigned to this frame
    public Vector meshes = new Vector();
    
    private String frameName;

    //all the vertexes in the Mesh affected by this bone
    private int[] vertexIndex;
    //The presicion of every vertex affected
    private float[] weights;

    private int vertexesIndex;
    private int weightIndex;

    public Matrix4f combined_Matrix;
    
    private Matrix4f final_Matrix;    //the final matrix to apply to the vertexes
    private Matrix4f boneMatrixTransform;

    
    /**
     * Both matrices start as identity, so a frame with no transform or skin offset read leaves
     * vertices where they are.
     */
    public Frame() {
        transformMatrix = new Matrix4f();
        skinOffSetMatrix = new Matrix4f();
        transformMatrix.setIdentity();
        skinOffSetMatrix.setIdentity();

        combined_Matrix = new Matrix4f();

        boneMatrixTransform = new Matrix4f();
        boneMatrixTransform.setIdentity();

    }

    /**
     * Keeps the given object, so later changes to m change this bone's transform.
     */
    public void setBoneMatrixTransform(Matrix4f m) {
        boneMatrixTransform = m;
    }

    public Matrix4f getBoneMatrixTransform() {
        return boneMatrixTransform;
    }

    /**
	 * @param frameName The frameName to set.
	 */
	public void setFrameName(String frameName) {
	    this.frameName = frameName;
	}
	/**
	   * @return Returns the frameName.
	   */
	public String getFrameName() {
	    return frameName;
	}

	/**
	   * Prepares the arrays that will have all the info of how many vertexes
	   * are affected by this bone, and the precision of the afectation
	   * @param num the number of vertexes affected
	   */
	public void setNumVertexesAffected(int num) {
	    // Must run before addVertexesAffected and addWeights; num is the most entries either one
	    // can take.
	    vertexIndex = new int[num];
	    weights = new float[num];
	}
	
	/**
	   * Save in the array the vertex that will be afected
	   * to apply the animation for the bone
	   * @param vertex the index of the vertex affected
	   */
	public void addVertexesAffected(int vertex) {
	    // This cursor is separate from the weight cursor, so the i-th vertex pairs with the i-th
	    // weight only if both lists are added in the same order.
	    vertexIndex[vertexesIndex] = vertex;
	    vertexesIndex++;
	}

	
	/**
	   * Save the vertex weight in an array, to do a little precision to 
	   * get a nice animation
	   * 
	   * @param weight the weight of the next vertex
	   */
	public void addWeights(float weight) {
	    weights[weightIndex] = weight;
	    weightIndex++;
	}

	
	   /**
	    * @return Returns the frameFather.
	    */
	public String getFrameFather() {
	    return frameFather;
	}
	/**
	 * @param frameFather The frameFather to set.
	 */
	public void setFrameFather(String frameFather) {
	    this.frameFather = frameFather;
	}
	
	/**
	   * @return Returns the vertexIndex.
	   */
	public int[] getVertexIndex() {
	    return vertexIndex;
	}
		
	/**
	   * @param weights The weights to set.
	   */
	public void setWeights(float[] weights) {
	    this.weights = weights;
	}
	
	/**
	   * @return Returns the weights.
	   */
	public float[] getWeights() {
	    return weights;
	}

	/**
	 * @param vertexIndex The vertexIndex to set.
	 */
	public void setVertexIndex(int[] vertexIndex) {
	    this.vertexIndex = vertexIndex;
	}

    /**
     * we transform the frame when the animation is played
     * @param frameBones
     */
    public void calcAnimation(Hashtable frameBones) {

        /*multiply all matrix until the root
         * cM<-b1m * b2m * b3m * .... bnm
         */
        combined_Matrix.setIdentity();
        // Walks up the parent chain, multiplying each bone on the left. For this -> A -> B with
        // B's father "root", the result is B * A * this.
        Frame auxFrame = this;

        while (auxFrame.getFrameFather() != "root") {
            // mul(a, b) sets the matrix to a * b, so passing combined_Matrix as the second operand
            // puts the parent on the left.
            combined_Matrix.mul(auxFrame.getBoneMatrixTransform(),
                    combined_Matrix);
            // Every parent name must be a key in frameBones; a missing one gives null and the next
            // loop test throws.
            auxFrame = (Frame) frameBones.get(auxFrame.getFrameFather());
        }

        //now multiply the last
        combined_Matrix.mul(auxFrame.getBoneMatrixTransform(), combined_Matrix);

        //calculate the final matrix to apply to the vertex. 
        calcFinalMatrix();
    }

    /**
     * This function multiply the combined matrix of this frame, but the matrix
     * used to apply is the transformation Matrix
     * param: the frames from where we get the father of
     */
    public void calcCombined_Matrix(Hashtable frameBones) {

        //start to multiply all the Matrices of all the parent bones
        // cM<-mB1 * mB2 * mB3 * ... mBn
        combined_Matrix.setIdentity();
        // Same walk as calcAnimation, but it uses the bind transforms instead of the animated bone
        // transforms.
        Frame auxFrame = this;

        while (auxFrame.getFrameFather() != "root") {
            combined_Matrix.mul(auxFrame.transformMatrix, combined_Matrix);
            auxFrame = (Frame) frameBones.get(auxFrame.getFrameFather());
        }

        //multiply the last component of the function
        combined_Matrix.mul(auxFrame.transformMatrix, combined_Matrix);

        calcFinalMatrix();
    }

    private void calcFinalMatrix() {
        // A new object on each call, so a matrix returned earlier by getFinal_Matrix is not
        // changed.
        final_Matrix = new Matrix4f();
        // The skin offset is applied first, moving mesh vertices into bone space, and then the
        // combined matrix moves them to model space.
        final_Matrix.mul(combined_Matrix, skinOffSetMatrix);
    }

    /**
     * @return Returns the combined_Matrix.
     */
    public Matrix4f getCombined_Matrix() {
        return combined_Matrix;
    }

    /**
     * @return Returns the final_Matrix.
     */
    public Matrix4f getFinal_Matrix() {
        // Null until calcAnimation or calcCombined_Matrix has run.
        return final_Matrix;
    }

}
