/*
 * A fixed-layout Swing panel that draws a dual-path storage controller: two adapter boxes, up to
 * five disk icons, a colour legend and the drive count. The getters build each child component the
 * first time they are called, and initialize() adds them all once. setPanelProperties() must run
 * before the panel is first painted, because paintComponent() reads the adapter it stores. Each
 * paint draws two L-shaped paths coloured by adapter state, and that colouring also recolours the
 * adapter boxes. It then shows the disk icons and writes the drive-count text.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

public class FCDualPathPanel extends JPanel {
	/**
	 * Loaded once, when the class is initialized, for the default locale; all the legend and title
	 * texts below are looked up from it by key.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	private JLabel ivjStorageControllerLabel = null;
	private JLabel ivjActiveControllerLabel = null;
	private JLabel ivjActiveLineLabel = null;
	private JLabel ivjAdapter1Label = null;
	private JLabel ivjAdapter2Label = null;
	private JLabel ivjBrokenLabel = null;
	private JLabel ivjDisk1Label = null;
	private JLabel ivjDisk2Label = null;
	private JLabel ivjDisk3Label = null;
	private JLabel ivjDisk4Label = null;
	private JLabel ivjDisk5Label = null;
	private JLabel ivjInactiveLineLabel = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JLabel ivjLegend = null;
	private JLabel ivjPrimaryLabel = null;
	private JLabel ivjSecondaryLabel = null;
	/**
	 * Painted directly onto the panel in paintComponent() as frames around the diagram and the
	 * legend, not installed as a component border.
	 */
	Border etched = BorderFactory.createEtchedBorder();
	/**
	 * Holds the Graphics of the paint in progress; it is reassigned on every paintComponent()
	 * call.
	 */
	private Graphics2D graph = null;
	/**
	 * Set by setPanelProperties(); paintComponent() dereferences it, so it must be non-null before
	 * the first paint.
	 */
	private LSIFCAdapter virtualAdapter = null;
	private JLabel ivjSecondaryLineLabel = null;
	private JLabel ivjBrokenControllerLabel = null;
	private JLabel ivjSecondaryController = null;
	private JLabel ivjAdapter1Name = null;
	private JLabel ivjAdapter2Name = null;
	/**
	 * Drive count copied from the adapter; it drives both which disk icons are shown and the
	 * number in the count text.
	 */
	private int numberOfDrives = 0;
	/**
	 * Path coordinates in panel pixels. The two path methods change some of them while building a
	 * shape and then set them back to these starting values, so every paint draws the same
	 * geometry.
	 */
	private int xLeftBottom = 168;
	private int xLeftTop = 120;
	private int xRightBottom = 196;
	private int xRightTop = 255;
	private int xSpacing = 10;
	/**
	 * Vertical step between disk icons: 210, 245, 280, 315 and 350 are each 35 apart.
	 */
	private int ySpacing = 35;
	private int yBottom = 223;
	private int yTop = 140;
	/**
	 * Side selectors passed to getDrawColor(); any other value falls through to its debug branch.
	 */
	private static int LEFT = 0;
	private static int RIGHT = 1;
	private JLabel ivjJLabel1 = null;

	public FCDualPathPanel() {
		super();
		initialize();
	}

	/**
	 * Builds the left path as an L shape. It starts at (100,140), just below the centre of the
	 * left adapter box (x 75–125, y 100–150), runs down to y 223, then runs right to x 168, inside
	 * the first disk icon (x 163–204, y 210–241).
	 */
	private java.awt.Shape drawLeftPath() {

		java.awt.geom.GeneralPath polyline = new java.awt.geom.GeneralPath();

		// left side path
		for (int ii = 0; ii < 1; ii++) {
			polyline.moveTo (100f, yTop);
			polyline.lineTo(100, yBottom);
			polyline.lineTo(xLeftBottom, yBottom);
			// These updates are undone by the resets after the loop, so the path returned is the
			// same on every call.
			xLeftTop = xLeftTop - this.xSpacing;
			yBottom = yBottom + this.ySpacing;
		}
		xLeftTop = 120;
		yBottom = 223;
		return polyline;
	}

	/**
	 * Builds the right path as the mirror of the left one. It goes from (275,140), the centre of
	 * the right adapter box (x 250–300), down to y 223, then left to x 196, ending inside the same
	 * disk icon.
	 */
	private java.awt.Shape drawRightPath() {

		java.awt.geom.GeneralPath polyline = new java.awt.geom.GeneralPath();

		// right side path
		for (int ii = 0; ii < 1; ii++) {
			polyline.moveTo (275f, yTop);
			polyline.lineTo(275, yBottom);
			polyline.lineTo(xRightBottom, yBottom);
			xRightTop = xLeftTop + this.xSpacing;
			yBottom = yBottom + this.ySpacing;
		}
		// Resets xRightTop and yBottom to their starting values so the next paint, and the left
		// path, start from the same geometry.
		xRightTop = 255;
		yBottom = 223;
		return polyline;
	}

	/**
	 * Every getter follows the same pattern: it creates and configures its component only while
	 * the field is null, and returns the cached one after that. A Throwable thrown while building
	 * is passed to handleException(), which does nothing. In that case the component keeps
	 * whatever properties were set before the failure.
	 */
	private JLabel getActiveControllerLabel() {
		if (ivjActiveControllerLabel == null) {
			try {
				ivjActiveControllerLabel = new JLabel();
				ivjActiveControllerLabel.setName("ActiveControllerLabel");
				ivjActiveControllerLabel.setIconTextGap(7);
				ivjActiveControllerLabel.setText(resMessageBundle.getString("Label34"));
				ivjActiveControllerLabel.setForeground(java.awt.Color.black);
				ivjActiveControllerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				// The icon is loaded from the classpath root; the text sits to its right with a
				// 7-pixel gap.
				ivjActiveControllerLabel.setIcon(new ImageIcon(getClass().getResource("/images/hbag19.gif")));
				ivjActiveControllerLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjActiveControllerLabel.setBounds(352, 124, 131, 21);
				ivjActiveControllerLabel.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjActiveControllerLabel;
	}

	private JLabel getActiveLineLabel() {
		if (ivjActiveLineLabel == null) {
			try {
				ivjActiveLineLabel = new JLabel();
				ivjActiveLineLabel.setName("ActiveLineLabel");
				ivjActiveLineLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
				ivjActiveLineLabel.setText("___");
				// Legend swatch: underscores drawn in green, matching the colour getDrawColor()
				// returns for a Primary adapter; it sits beside the Primary text at y 197.
				ivjActiveLineLabel.setBounds(351, 196, 25, 15);
				ivjActiveLineLabel.setForeground(java.awt.Color.green);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjActiveLineLabel;
	}

	private JLabel getAdapter1Label() {
		if (ivjAdapter1Label == null) {
			try {
				ivjAdapter1Label = new JLabel();
				ivjAdapter1Label.setName("Adapter1Label");
				ivjAdapter1Label.setIcon(new ImageIcon(getClass().getResource("/images/Ghba32.gif")));
				ivjAdapter1Label.setText("");
				// These bounds are relative to the 50×50 adapter box it is added to, so the 31×31
				// icon sits inside the box.
				ivjAdapter1Label.setBounds(10, 10, 31, 31);
				ivjAdapter1Label.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjAdapter1Label.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAdapter1Label;
	}

	private JLabel getAdapter1Name() {
		if (ivjAdapter1Name == null) {
			try {
				ivjAdapter1Name = new JLabel();
				ivjAdapter1Name.setName("Adapter1Name");
				ivjAdapter1Name.setText("");
				ivjAdapter1Name.setForeground(java.awt.Color.black);
				ivjAdapter1Name.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjAdapter1Name.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				// Placed just left of the left adapter box's right edge; setPanelProperties()
				// fills in its text.
				ivjAdapter1Name.setBounds(129, 101, 40, 14);
				ivjAdapter1Name.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAdapter1Name;
	}

	private JLabel getAdapter2Label() {
		if (ivjAdapter2Label == null) {
			try {
				ivjAdapter2Label = new JLabel();
				ivjAdapter2Label.setName("Adapter2Label");
				ivjAdapter2Label.setIcon(new ImageIcon(getClass().getResource("/images/Ghba32.gif")));
				ivjAdapter2Label.setText("");
				ivjAdapter2Label.setBounds(10, 10, 31, 31);
				ivjAdapter2Label.setHorizontalAlignment(SwingConstants.CENTER);
				ivjAdapter2Label.setHorizontalTextPosition(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAdapter2Label;
	}

	private JLabel getAdapter2Name() {
		if (ivjAdapter2Name == null) {
			try {
				ivjAdapter2Name = new JLabel();
				ivjAdapter2Name.setName("Adapter2Name");
				ivjAdapter2Name.setText("");
				ivjAdapter2Name.setForeground(java.awt.Color.black);
				ivjAdapter2Name.setHorizontalTextPosition(SwingConstants.RIGHT);
				ivjAdapter2Name.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				// Mirrors the first name label, but right-aligned next to the right adapter box.
				ivjAdapter2Name.setBounds(207, 101, 40, 14);
				ivjAdapter2Name.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAdapter2Name;
	}

	private JLabel getBrokenControllerLabel() {
		if (ivjBrokenControllerLabel == null) {
			try {
				ivjBrokenControllerLabel = new JLabel();
				ivjBrokenControllerLabel.setName("BrokenControllerLabel");
				ivjBrokenControllerLabel.setIconTextGap(7);
				ivjBrokenControllerLabel.setText(resMessageBundle.getString("Label35"));
				ivjBrokenControllerLabel.setForeground(java.awt.Color.black);
				ivjBrokenControllerLabel.setIcon(new ImageIcon(getClass().getResource("/images/hbar19.gif")));
				ivjBrokenControllerLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				// Third legend row; the rows are at y 124, 151 and 178 for the active, secondary
				// and broken controller entries.
				ivjBrokenControllerLabel.setBounds(352, 178, 145, 21);
				ivjBrokenControllerLabel.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBrokenControllerLabel;
	}

	private JLabel getBrokenLabel() {
		if (ivjBrokenLabel == null) {
			try {
				ivjBrokenLabel = new JLabel();
				ivjBrokenLabel.setName("BrokenLabel");
				ivjBrokenLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjBrokenLabel.setText(resMessageBundle.getString("Label36"));
				ivjBrokenLabel.setBounds(378, 234, 64, 21);
				ivjBrokenLabel.setForeground(java.awt.Color.black);
				ivjBrokenLabel.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBrokenLabel;
	}

	private JLabel getDisk1Label() {
		if (ivjDisk1Label == null) {
			try {
				ivjDisk1Label = new JLabel();
				ivjDisk1Label.setName("Disk1Label");
				ivjDisk1Label.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
				ivjDisk1Label.setText("");
				// Disk icons share the same x and step down by 35 pixels. All five start hidden;
				// makeDiskIconsVisible() turns them on according to the drive count.
				ivjDisk1Label.setBounds(163, 210, 41, 31);
				ivjDisk1Label.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDisk1Label;
	}

	private JLabel getDisk2Label() {
		if (ivjDisk2Label == null) {
			try {
				ivjDisk2Label = new JLabel();
				ivjDisk2Label.setName("Disk2Label");
				ivjDisk2Label.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
				ivjDisk2Label.setText("");
				ivjDisk2Label.setBounds(163, 245, 41, 31);
				ivjDisk2Label.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDisk2Label;
	}

	private JLabel getDisk3Label() {
		if (ivjDisk3Label == null) {
			try {
				ivjDisk3Label = new JLabel();
				ivjDisk3Label.setName("Disk3Label");
				ivjDisk3Label.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
				ivjDisk3Label.setText("");
				ivjDisk3Label.setBounds(163, 280, 41, 31);
				ivjDisk3Label.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDisk3Label;
	}

	private JLabel getDisk4Label() {
		if (ivjDisk4Label == null) {
			try {
				ivjDisk4Label = new JLabel();
				ivjDisk4Label.setName("Disk4Label");
				ivjDisk4Label.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
				ivjDisk4Label.setText("");
				ivjDisk4Label.setBounds(163, 315, 41, 31);
				ivjDisk4Label.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDisk4Label;
	}

	private JLabel getDisk5Label() {
		if (ivjDisk5Label == null) {
			try {
				ivjDisk5Label = new JLabel();
				ivjDisk5Label.setName("Disk5Label");
				ivjDisk5Label.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
				ivjDisk5Label.setText("");
				ivjDisk5Label.setBounds(163, 350, 41, 31);
				ivjDisk5Label.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDisk5Label;
	}

	/**
	 * Examples: (Secondary, LEFT) turns the left box blue and returns blue, and (Notknown, RIGHT)
	 * turns the right box red and returns red. LoadBalancing and unlisted states return orange
	 * without touching the box, so the box keeps its last colour (green or blue from construction
	 * on the first paint). Because it sets background colours, calling it during painting changes
	 * child components too.
	 */
	private java.awt.Color getDrawColor(int state, int side) {
		// picks the path color for the adapter state and tints the matching adapter panel

		if (side == LEFT) {
			// draw the left (red, blue, or green) path
			switch (state) {
				case LSIFCAdapter.Notknown:
					ivjJPanel1.setBackground(java.awt.Color.red);
					return(java.awt.Color.red);
				case LSIFCAdapter.Primary:
					ivjJPanel1.setBackground(java.awt.Color.green);
					return(java.awt.Color.green);
				case LSIFCAdapter.Secondary:
					ivjJPanel1.setBackground(java.awt.Color.blue);
					return(java.awt.Color.blue);
				case LSIFCAdapter.LoadBalancing:
					return(java.awt.Color.orange);
				default:
					return(java.awt.Color.orange);
			}
		}
		else if (side == RIGHT) {
			// draw right (red, blue, or green) path
			switch (state) {
				case LSIFCAdapter.Notknown:
					ivjJPanel2.setBackground(java.awt.Color.red);
					return(java.awt.Color.red);
				case LSIFCAdapter.Primary:
					ivjJPanel2.setBackground(java.awt.Color.green);
					return(java.awt.Color.green);
				case LSIFCAdapter.Secondary:
					ivjJPanel2.setBackground(java.awt.Color.blue);
					return(java.awt.Color.blue);
				case LSIFCAdapter.LoadBalancing:
					return(java.awt.Color.orange);
				default:
					return(java.awt.Color.orange);
			}
		}
		else {
			// Reached only for a side other than LEFT or RIGHT; the message is printed only when
			// the browser's debug flag is on.
			if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nAdapter color reached an error condition !!!");
			}
			return(java.awt.Color.orange);
		}
	}

	private JLabel getInactiveLineLabel() {
		if (ivjInactiveLineLabel == null) {
			try {
				ivjInactiveLineLabel = new JLabel();
				ivjInactiveLineLabel.setName("InactiveLineLabel");
				ivjInactiveLineLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjInactiveLineLabel.setText("___");
				// Red legend swatch for the Notknown state, placed beside the broken text at y
				// 234.
				ivjInactiveLineLabel.setBounds(351, 232, 25, 15);
				ivjInactiveLineLabel.setForeground(java.awt.Color.red);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjInactiveLineLabel;
	}

	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjJLabel1.setText("");
				// Shows the drive count under the left path. It overlaps the second disk icon's
				// area (y 245–276); that icon was added earlier, so it is painted above this
				// label.
				ivjJLabel1.setBounds(87, 243, 180, 14);
				ivjJLabel1.setForeground(Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setBorder(new EtchedBorder());
				// A null layout means children are placed only by their own setBounds() values.
				ivjJPanel1.setLayout(null);
				ivjJPanel1.setBackground(java.awt.Color.green);
				ivjJPanel1.setBounds(75, 100, 50, 50);
				// The nested getJPanel1() call does not recurse, because the field was already
				// assigned on the line above and the getter returns it directly.
				getJPanel1().add(getAdapter1Label(), getAdapter1Label().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setBorder(new EtchedBorder());
				ivjJPanel2.setLayout(null);
				// Starts blue, while the left box starts green; getDrawColor() overwrites both
				// once a known state is painted.
				ivjJPanel2.setBackground(java.awt.Color.blue);
				ivjJPanel2.setBounds(250, 100, 50, 50);
				getJPanel2().add(getAdapter2Label(), getAdapter2Label().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	private JLabel getLegend() {
		if (ivjLegend == null) {
			try {
				ivjLegend = new JLabel();
				ivjLegend.setName("Legend");
				ivjLegend.setText(resMessageBundle.getString("Label33"));
				ivjLegend.setForeground(java.awt.Color.black);
				ivjLegend.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjLegend.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				// Heading of the legend column, which sits inside the right etched frame (x
				// 340–500, y 85–265).
				ivjLegend.setBounds(348, 96, 51, 21);
				ivjLegend.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLegend;
	}

	private JLabel getPrimaryLabel() {
		if (ivjPrimaryLabel == null) {
			try {
				ivjPrimaryLabel = new JLabel();
				ivjPrimaryLabel.setName("PrimaryLabel");
				ivjPrimaryLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjPrimaryLabel.setText(resMessageBundle.getString("Status9"));
				ivjPrimaryLabel.setBounds(378, 197, 49, 21);
				ivjPrimaryLabel.setForeground(java.awt.Color.black);
				ivjPrimaryLabel.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPrimaryLabel;
	}

	private JLabel getSecondaryController() {
		if (ivjSecondaryController == null) {
			try {
				ivjSecondaryController = new JLabel();
				ivjSecondaryController.setName("SecondaryController");
				ivjSecondaryController.setIconTextGap(7);
				ivjSecondaryController.setText(resMessageBundle.getString("Label37"));
				ivjSecondaryController.setForeground(java.awt.Color.black);
				ivjSecondaryController.setIcon(new ImageIcon(getClass().getResource("/images/hbab19.gif")));
				ivjSecondaryController.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjSecondaryController.setBounds(352, 151, 146, 21);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSecondaryController;
	}

	private JLabel getSecondaryLabel() {
		if (ivjSecondaryLabel == null) {
			try {
				ivjSecondaryLabel = new JLabel();
				ivjSecondaryLabel.setName("SecondaryLabel");
				ivjSecondaryLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjSecondaryLabel.setText(resMessageBundle.getString("Status10"));
				ivjSecondaryLabel.setBounds(376, 215, 64, 21);
				ivjSecondaryLabel.setForeground(java.awt.Color.black);
				ivjSecondaryLabel.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSecondaryLabel;
	}

	private JLabel getSecondaryLineLabel() {
		if (ivjSecondaryLineLabel == null) {
			try {
				ivjSecondaryLineLabel = new JLabel();
				ivjSecondaryLineLabel.setName("SecondaryLineLabel");
				ivjSecondaryLineLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjSecondaryLineLabel.setText("___");
				// Blue legend swatch for Secondary, between the green row at 196 and the red row
				// at 232.
				ivjSecondaryLineLabel.setBounds(351, 214, 25, 15);
				ivjSecondaryLineLabel.setForeground(java.awt.Color.blue);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSecondaryLineLabel;
	}

	private JLabel getStorageControllerLabel() {
		if (ivjStorageControllerLabel == null) {
			try {
				ivjStorageControllerLabel = new JLabel();
				ivjStorageControllerLabel.setName("StorageControllerLabel");
				ivjStorageControllerLabel.setOpaque(false);
				ivjStorageControllerLabel.setText(resMessageBundle.getString("Dialog_Name4"));
				// Heading beside the controller icon, at the top left, above both etched frames.
				ivjStorageControllerLabel.setForeground(new java.awt.Color(64, 0, 128));
				ivjStorageControllerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				ivjStorageControllerLabel.setIcon(new ImageIcon(getClass().getResource("/images/dpa45.gif")));
				ivjStorageControllerLabel.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
				ivjStorageControllerLabel.setBounds(34, 29, 268, 40);
				ivjStorageControllerLabel.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStorageControllerLabel;
	}

	// exceptions raised while building the components are ignored
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Sets a fixed 540×470 size with absolute positioning and adds every child once. In Swing,
	 * components added earlier are painted above ones added later where they overlap.
	 */
	private void initialize() {
		try {
			this.setName("DualPathPanel");
			this.setBorder(new CompoundBorder());
			this.setLayout(null);
			this.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
			this.setSize(540, 470);
			this.setVisible(true);
			add(getStorageControllerLabel(), getStorageControllerLabel().getName());
			add(getJPanel1(), getJPanel1().getName());
			add(getJPanel2(), getJPanel2().getName());
			add(getDisk1Label(), getDisk1Label().getName());
			add(getDisk2Label(), getDisk2Label().getName());
			add(getDisk3Label(), getDisk3Label().getName());
			add(getDisk4Label(), getDisk4Label().getName());
			add(getDisk5Label(), getDisk5Label().getName());
			add(getLegend(), getLegend().getName());
			add(getActiveControllerLabel(), getActiveControllerLabel().getName());
			add(getBrokenControllerLabel(), getBrokenControllerLabel().getName());
			add(getPrimaryLabel(), getPrimaryLabel().getName());
			add(getActiveLineLabel(), getActiveLineLabel().getName());
			add(getInactiveLineLabel(), getInactiveLineLabel().getName());
			add(getBrokenLabel(), getBrokenLabel().getName());
			add(getSecondaryLineLabel(), getSecondaryLineLabel().getName());
			add(getSecondaryLabel(), getSecondaryLabel().getName());
			add(getSecondaryController(), getSecondaryController().getName());
			add(getAdapter1Name(), getAdapter1Name().getName());
			add(getAdapter2Name(), getAdapter2Name().getName());
			add(getJLabel1(), getJLabel1().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Math.min caps the count at five. For example, 7 drives shows all five icons but the text
	 * still reads "= 7". Zero or a negative count matches no case, so no icon is shown. Icons are
	 * only switched on here; a later, smaller count does not hide icons already shown.
	 */
	private void makeDiskIconsVisible() {

		switch (Math.min(numberOfDrives, 5)) {
			// note that this code will only visibly display 5 disks
			case 1:
				ivjDisk1Label.setVisible(true);
				break;
			case 2:
				ivjDisk1Label.setVisible(true);
				ivjDisk2Label.setVisible(true);
				break;
			case 3:
				ivjDisk1Label.setVisible(true);
				ivjDisk2Label.setVisible(true);
				ivjDisk3Label.setVisible(true);
				break;
			case 4:
				ivjDisk1Label.setVisible(true);
				ivjDisk2Label.setVisible(true);
				ivjDisk3Label.setVisible(true);
				ivjDisk4Label.setVisible(true);
				break;
			case 5:
				ivjDisk1Label.setVisible(true);
				ivjDisk2Label.setVisible(true);
				ivjDisk3Label.setVisible(true);
				ivjDisk4Label.setVisible(true);
				ivjDisk5Label.setVisible(true);
				break;
			default:
				break;
		}

		// show the number of drives on this adapter
		String name = "";
		// Built from the bundle text, " = " and the raw drive count. It is reset on every paint
		// because this method runs from paintComponent().
		String driveCountText = resMessageBundle.getString("Label32");
		driveCountText = driveCountText + " = " + numberOfDrives;
		getJLabel1().setText(driveCountText);
	}

	/**
	 * Painting order: super clears the background, then the two etched frames are drawn, then each
	 * path with its state colour, and last the disk icons and count text. This throws if
	 * setPanelProperties() has not yet supplied an adapter.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		graph = (Graphics2D) g;

		// draw the etched frames
		etched.paintBorder(this, graph, 60, 85, 255, 325);
		// The first frame (60,85,255×325) encloses the adapter boxes and disk column; this one
		// (340,85,160×180) encloses the legend.
		etched.paintBorder(this, graph, 340, 85, 160, 180);

		// setup the lines and colors
		Shape drawnLeftPath = drawLeftPath();
		// The colour is picked just before each draw, because the one Graphics is shared by both
		// paths.
		graph.setPaint(getDrawColor(virtualAdapter.getLeftAdapterState(), LEFT));
		graph.draw(drawnLeftPath);

		Shape drawnRightPath = drawRightPath();
		graph.setPaint(getDrawColor(virtualAdapter.getRightAdapterState(), RIGHT));
		graph.draw(drawnRightPath);

		makeDiskIconsVisible();
	}

	/**
	 * Stores the adapter and drive count for later paints. Nothing here repaints the panel, so the
	 * new state appears on the next paint.
	 */
	public void setPanelProperties (LSIFCAdapter adapter) {
		this.virtualAdapter = adapter;
		// Dereferences the argument at once, so a null adapter throws here.
		this.numberOfDrives = virtualAdapter.getNumberOfDrives();

		Iterator iter = this.virtualAdapter.getRealFibreChannelAdapters().iterator();

		int count = 0;
		String shortName = "";
		while (iter.hasNext()) {
			LSIFCAdapter realAdapter = (LSIFCAdapter)iter.next();
			String longName = realAdapter.getName();
			// Keeps the last six characters; for example, a 10-character name "abcdefghij" gives
			// substring(4,10) = "efghij". A name shorter than six characters makes substring throw
			// StringIndexOutOfBoundsException.
			shortName = longName.substring(longName.length() - 6, longName.length());
			// Only the first two real adapters get a label. Any further ones are counted but not
			// shown, and with fewer than two the unused label keeps its previous text.
			if (count ==0) {
				ivjAdapter1Name.setText(shortName);
			}
			else if (count ==1) {
				ivjAdapter2Name.setText(shortName);
			}
			count ++;
		}
	}
}
