/*
 * Puts every JToggleButton added to the panel into one ButtonGroup, so selecting one deselects the
 * others. Other components are added and removed normally.
 */
package com.jalrifen.cimgui;

import java.awt.Component;
import java.awt.LayoutManager;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ButtonGroupJPanel
    extends JPanel
    implements Serializable
{

  private ButtonGroup bg = new ButtonGroup();

  public ButtonGroupJPanel()
  {
    super();
  }

  public ButtonGroupJPanel(LayoutManager layout)
  {
    super(layout);
  }

  public ButtonGroupJPanel(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
  }

  public ButtonGroupJPanel(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
  }

  /**
   * Container routes every add overload through addImpl, so this override catches all of them.
   */
  protected void addImpl(Component comp, Object constraints, int index)
  {
    super.addImpl(comp, constraints, index);
    if (comp instanceof JToggleButton)
    {
      bg.add((JToggleButton) comp);
    }
  }

  public void remove(int index)
  {
    // The component is looked up before super.remove, because afterwards the index no longer
    // refers to it.
    Component comp = getComponent(index);
    if (comp instanceof JToggleButton)
    {
      bg.remove((JToggleButton) comp);
    }
    super.remove(index);
  }

  public void remove(Component comp)
  {
    if (comp instanceof JToggleButton)
    {
      bg.remove((JToggleButton) comp);
    }
    super.remove(comp);
  }

  public void removeAll()
  {
    super.removeAll();
    // A fresh group replaces the old one instead of removing each button from it.
    bg = new ButtonGroup();
  }

}
