/*
 * Heads-up display drawn with Java2D: a fixed score line and an energy bar, plus a blue line with
 * the mouse values, which are read from the owning OverDemoState on each draw.
 */
package belrelia.engine.demo.overlay;

import belrelia.engine.io.graphics.Overlay;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A Heads-Up Display (HUD) that shows some nice info on the screen
 * */
public class SimpleOverlay implements Overlay {

	private OverDemoState parent;
	
	public SimpleOverlay(OverDemoState parent) {
		this.parent=parent;
	}
	
	public void draw(Graphics2D g2d) {
		g2d.setColor(Color.WHITE);
		g2d.drawString("SCORE: 9999", 10, 20);
		g2d.drawString("Energy:", 10, 40);
		g2d.setColor(Color.RED);
		// The red bar spans x 60 to 160 and y 30 to 40, just right of the Energy label.
		g2d.fillRect(60, 30, 100, 10);
		
		StringBuffer s=new StringBuffer("Mouse X:");
		s.append(Integer.toString(parent.getMouseX()));
		s.append(" / Y: ");
		s.append(Integer.toString(parent.getMouseY()));
		
		g2d.setColor(Color.BLUE);
		g2d.drawString(s.toString(), 10, 60);
		
	}

}
