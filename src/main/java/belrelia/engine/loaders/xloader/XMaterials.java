package belrelia.engine.loaders.xloader;

import javax.media.j3d.Material;
import javax.media.j3d.TransparencyAttributes;

/**
 * Clase para contener los valores de los materiales
 */
public class XMaterials
    extends Material {
	
	//the file of the texturing
    public String textureFile;
  //the name of the material in the .x file
    private String materialName;
    //the transparency of the material
    public TransparencyAttributes ta;

    public XMaterials() {
        super();
    }
    
   	/**
		 * @param matName
		 *            The materialName to set.
		 */
	public void setMaterialName(String matName) {
	    this.materialName = matName;
	}
	
	/**
	 * 
	 * @return Returns the materialName.
	 */
	public String getMaterialName() {
	    return materialName;
	}

    /**
     * num is opacity, so it is turned into transparency: 1 gives 0 and 0.25 gives 0.75.
     */
    public void setTransparencyAttributes(float num) {
   	 	ta = new TransparencyAttributes();
   	 	//force the transparency to work all the time
   	 	ta.setTransparencyMode(TransparencyAttributes.NICEST);
   	 	ta.setTransparency(1-num);
    }
   
}
