/*
 * Describes an object's collision volume as one or more Java 3D Bounds in local coordinates, plus
 * a transform that places them in the world. Two ObjectBounds intersect when any transformed piece
 * of one meets any transformed piece of the other. The pieces are cloned before being transformed,
 * so the stored ones are never changed.
 */
package belrelia.engine.collision;

import javax.media.j3d.Bounds;
import javax.media.j3d.Transform3D;

public class ObjectBounds
{
   private Bounds[] bd;
   private Transform3D transform;
   
   public ObjectBounds()
   {
      bd = null;
      this.transform = new Transform3D();
      this.transform.setIdentity();
   }
   
   public ObjectBounds(Bounds[] b)
   {
      this();
      setBounds(b);
   }
   
   public ObjectBounds(Bounds b)
   {
      this();
      setBounds(b);
   }

   public Bounds[] getBounds()
   {
      return bd;
   }
   
   public void setBounds(Bounds[] b)
   {
      bd = b;
   }
   
   public void setBounds(Bounds b)
   {
      bd = new Bounds[1];
      bd[0] = b;
   }
   
   /**
    * Places each of the other object's pieces in world space using that object's own transform. It
    * then checks the piece against this object's transformed pieces and returns true on the first
    * hit.
    */
   public boolean intersect(ObjectBounds b)
   {
      Bounds[] otherBounds = b.getBounds();
      for (int i = 0; i < otherBounds.length; i++)
      {
         Bounds otherB = (Bounds)otherBounds[i].clone();
         otherB.transform(b.transform);
         if (this.intersect(otherB))
         {
            return true;
         }
      }
      return false;
   }
   
   /**
    * Treats b as already in world coordinates and transforms only this object's pieces.
    */
   public boolean intersect(Bounds b)
   {
      for (int n = 0; n < bd.length; n++)
      {
         Bounds temp = (Bounds)bd[n].clone();
         // Criamos uma copia do bounding box n e aplicamos a transformacao:
         temp.transform(this.transform);
         if (temp.intersect(b))
         {
            return true;
         }
      }
      return false;
   }
   
   public Transform3D getTransform()
   {
      return transform;
   }
   
   /**
    * Copies t's values into the owned transform, so the caller can keep changing t afterwards
    * without moving these bounds.
    */
   public void setTransform(Transform3D t)
   {
      this.transform.set(t);
   }
}
