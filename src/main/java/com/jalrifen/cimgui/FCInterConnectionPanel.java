/*
 * Builds a fixed-layout Swing panel that shows an adapter's type lists, capabilities, addresses
 * and two status values, then fills them from an LSIFCAdapter. Each component is built on first
 * use by its getter, which caches it in a field so later calls return the same instance. The
 * constructor runs initialize, which places every component. After that, setPanelProperties can be
 * called any number of times to replace what the panel shows. Caption texts come from a resource
 * bundle shared by all instances, and any Throwable raised while building components goes to
 * handleException, which ignores it.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIFCAdapter;

import java.awt.Color;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;

public class FCInterConnectionPanel extends javax.swing.JPanel {
    /**
     * Loaded once by the static block and read by every caption getter; if the bundle cannot be
     * found, getBundle throws during class initialization and the class cannot be used.
     */
    private static ResourceBundle resMessageBundle;
	/**
	 * Each component field stays null until its getter first runs, so null means "not built yet"
	 * rather than "absent".
	 */
	private javax.swing.JList ivjFC4TypesSupportedList = null;
	private javax.swing.JLabel ivjJLabel10 = null;
	private javax.swing.JLabel ivjStorageControllerLabel = null;
	private javax.swing.JLabel ivjAutoSenseField = null;
	private javax.swing.JLabel ivjFullDuplexField = null;
	private javax.swing.JLabel ivjJLabel3 = null;
	private javax.swing.JLabel ivjJLabel5 = null;
	private javax.swing.JLabel ivjJLabel6 = null;
	private javax.swing.JLabel ivjPermanentAddressField = null;
	private javax.swing.JList ivjCurrentFC4TypesList = null;
	private javax.swing.JLabel ivjJLabel101 = null;
	private javax.swing.JLabel ivjJLabel102 = null;
	private javax.swing.JLabel ivjJLabel31 = null;
	private javax.swing.JLabel ivjNetworkAddressField = null;
	private javax.swing.JList ivjCapabilitiesList = null;


/**
 * Value label on the row at y=400, lined up with the caption from getJLabel6; it shows "--" until
 * setPanelProperties replaces the text.
 */
private javax.swing.JLabel getAutoSenseField() {

	if (ivjAutoSenseField == null) {
		try {
			ivjAutoSenseField = new javax.swing.JLabel();
			ivjAutoSenseField.setName("AutoSenseField");
			// Font style 0 is Font.PLAIN; the title label uses 1, which is Font.BOLD.
			ivjAutoSenseField.setFont(new java.awt.Font("dialog", 0, 12));
			ivjAutoSenseField.setText("--");
			ivjAutoSenseField.setBounds(175, 400, 340, 20);
			ivjAutoSenseField.setForeground(java.awt.Color.black);
			ivjAutoSenseField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAutoSenseField;
}


/**
 * The list must keep a DefaultListModel, because setPanelProperties casts the model to that class
 * to clear and append rows; another model type would make that cast fail.
 */
private javax.swing.JList getCapabilitiesList() {
	if (ivjCapabilitiesList == null) {
		try {
			ivjCapabilitiesList = new javax.swing.JList();
			ivjCapabilitiesList.setName("CapabilitiesList");
			ivjCapabilitiesList.setModel(new DefaultListModel());
			// If a setter here throws, the field is already assigned, so later calls return this
			// half-configured list instead of retrying.
			ivjCapabilitiesList.setOpaque(true);
			ivjCapabilitiesList.setVisibleRowCount(5);
			ivjCapabilitiesList.setBounds(107, 215, 259, 80);
			ivjCapabilitiesList.setRequestFocusEnabled(false);
			ivjCapabilitiesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCapabilitiesList;
}


/**
 * Placed in the left column under the caption from getJLabel101, which is at x=107, y=75; the
 * supported-types list is the right column at x=249.
 */
private javax.swing.JList getCurrentFC4TypesList() {
	if (ivjCurrentFC4TypesList == null) {
		try {
			ivjCurrentFC4TypesList = new javax.swing.JList();
			ivjCurrentFC4TypesList.setName("CurrentFC4TypesList");
			ivjCurrentFC4TypesList.setModel(new DefaultListModel());
			ivjCurrentFC4TypesList.setOpaque(true);
			ivjCurrentFC4TypesList.setBackground(java.awt.Color.white);
			ivjCurrentFC4TypesList.setBounds(108, 96, 120, 80);
			ivjCurrentFC4TypesList.setEnabled(true);
			ivjCurrentFC4TypesList.setRequestFocusEnabled(false);
			ivjCurrentFC4TypesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCurrentFC4TypesList;
}


/**
 * Right-hand list, below the caption from getJLabel10, which shares its x=249 and 120-pixel width
 * so that the caption centres over it.
 */
private javax.swing.JList getFC4TypesSupportedList() {
	if (ivjFC4TypesSupportedList == null) {
		try {
			ivjFC4TypesSupportedList = new javax.swing.JList();
			ivjFC4TypesSupportedList.setName("FC4TypesSupportedList");
			ivjFC4TypesSupportedList.setModel(new DefaultListModel());
			ivjFC4TypesSupportedList.setOpaque(true);
			ivjFC4TypesSupportedList.setVisibleRowCount(5);
			ivjFC4TypesSupportedList.setBounds(249, 95, 120, 80);
			ivjFC4TypesSupportedList.setRequestFocusEnabled(false);
			ivjFC4TypesSupportedList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFC4TypesSupportedList;
}


private javax.swing.JLabel getFullDuplexField() {
	if (ivjFullDuplexField == null) {
		try {
			ivjFullDuplexField = new javax.swing.JLabel();
			ivjFullDuplexField.setName("FullDuplexField");
			ivjFullDuplexField.setFont(new java.awt.Font("dialog", 0, 12));
			ivjFullDuplexField.setText("--");
			ivjFullDuplexField.setBounds(175, 375, 340, 20);
			ivjFullDuplexField.setForeground(java.awt.Color.black);
			ivjFullDuplexField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFullDuplexField;
}


/**
 * Caption for the supported-types list; CENTER alignment within the same 120-pixel width as the
 * list centres the text over that column.
 */
private javax.swing.JLabel getJLabel10() {
	if (ivjJLabel10 == null) {
		try {
			ivjJLabel10 = new javax.swing.JLabel();
			ivjJLabel10.setName("JLabel10");
			ivjJLabel10.setText(resMessageBundle.getString("Label38"));
			ivjJLabel10.setForeground(java.awt.Color.black);
			ivjJLabel10.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel10.setAlignmentX(0.5F);
			ivjJLabel10.setBounds(249, 75, 120, 20);
			ivjJLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel10;
}


/**
 * Caption centred over the current-types list at x=107.
 */
private javax.swing.JLabel getJLabel101() {
	if (ivjJLabel101 == null) {
		try {
			ivjJLabel101 = new javax.swing.JLabel();
			ivjJLabel101.setName("JLabel101");
			ivjJLabel101.setText(resMessageBundle.getString("Label42"));
			ivjJLabel101.setForeground(java.awt.Color.black);
			ivjJLabel101.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel101.setAlignmentX(0.5F);
			ivjJLabel101.setBounds(107, 75, 120, 20);
			ivjJLabel101.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel101;
}


/**
 * Caption spanning the full 259-pixel width of the capabilities list below it at y=215.
 */
private javax.swing.JLabel getJLabel102() {
	if (ivjJLabel102 == null) {
		try {
			ivjJLabel102 = new javax.swing.JLabel();
			ivjJLabel102.setName("JLabel102");
			ivjJLabel102.setText(resMessageBundle.getString("Label43"));
			ivjJLabel102.setForeground(java.awt.Color.black);
			ivjJLabel102.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel102.setAlignmentX(0.5F);
			ivjJLabel102.setBounds(108, 193, 259, 20);
			ivjJLabel102.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel102;
}


/**
 * First of four left-hand captions at x=30, spaced 25 pixels apart (325, 350, 375, 400); each
 * shares its y with one value label at x=175.
 */
private javax.swing.JLabel getJLabel3() {
	if (ivjJLabel3 == null) {
		try {
			ivjJLabel3 = new javax.swing.JLabel();
			ivjJLabel3.setName("JLabel3");
			ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel3.setText(resMessageBundle.getString("Label39"));
			ivjJLabel3.setBounds(30, 325, 130, 20);
			ivjJLabel3.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel3;
}


/**
 * Caption for the network address row at y=350.
 */
private javax.swing.JLabel getJLabel31() {
	if (ivjJLabel31 == null) {
		try {
			ivjJLabel31 = new javax.swing.JLabel();
			ivjJLabel31.setName("JLabel31");
			ivjJLabel31.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel31.setText(resMessageBundle.getString("Label44"));
			ivjJLabel31.setBounds(30, 350, 130, 20);
			ivjJLabel31.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel31;
}


/**
 * Caption for the full-duplex row at y=375.
 */
private javax.swing.JLabel getJLabel5() {
	if (ivjJLabel5 == null) {
		try {
			ivjJLabel5 = new javax.swing.JLabel();
			ivjJLabel5.setName("JLabel5");
			ivjJLabel5.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel5.setText(resMessageBundle.getString("Label40"));
			ivjJLabel5.setBounds(30, 375, 130, 20);
			ivjJLabel5.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel5;
}


/**
 * Caption for the auto-sense row at y=400, the lowest row; its bottom edge at 420 fits inside the
 * panel's 470-pixel height.
 */
private javax.swing.JLabel getJLabel6() {
	if (ivjJLabel6 == null) {
		try {
			ivjJLabel6 = new javax.swing.JLabel();
			ivjJLabel6.setName("JLabel6");
			ivjJLabel6.setFont(new java.awt.Font("dialog", 0, 12));
			ivjJLabel6.setText(resMessageBundle.getString("Label41"));
			ivjJLabel6.setBounds(30, 400, 130, 20);
			ivjJLabel6.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel6;
}


/**
 * Starts as "--" and changes only when setPanelProperties finds at least one network address.
 */
private javax.swing.JLabel getNetworkAddressField() {
	if (ivjNetworkAddressField == null) {
		try {
			ivjNetworkAddressField = new javax.swing.JLabel();
			ivjNetworkAddressField.setName("NetworkAddressField");
			ivjNetworkAddressField.setFont(new java.awt.Font("dialog", 0, 12));
			ivjNetworkAddressField.setText("--");
			ivjNetworkAddressField.setBounds(175, 350, 340, 20);
			ivjNetworkAddressField.setForeground(java.awt.Color.black);
			ivjNetworkAddressField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNetworkAddressField;
}


/**
 * Value label for the row at y=325; setPanelProperties always overwrites its text.
 */
private javax.swing.JLabel getPermanentAddressField() {
	if (ivjPermanentAddressField == null) {
		try {
			ivjPermanentAddressField = new javax.swing.JLabel();
			ivjPermanentAddressField.setName("PermanentAddressField");
			ivjPermanentAddressField.setFont(new java.awt.Font("dialog", 0, 12));
			ivjPermanentAddressField.setText("--");
			ivjPermanentAddressField.setBounds(175, 325, 340, 20);
			ivjPermanentAddressField.setForeground(java.awt.Color.black);
			ivjPermanentAddressField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPermanentAddressField;
}


/**
 * Bold title with an icon, with the text to the right of the icon.
 */
private javax.swing.JLabel getStorageControllerLabel() {
	if (ivjStorageControllerLabel == null) {
		try {
			ivjStorageControllerLabel = new javax.swing.JLabel();
			ivjStorageControllerLabel.setName("StorageControllerLabel");
			ivjStorageControllerLabel.setText(resMessageBundle.getString("Dialog_Name5"));
			ivjStorageControllerLabel.setForeground(new Color(64,0,128));
			ivjStorageControllerLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			// The image is loaded from the classpath root; if loading fails, the exception skips
			// the font and bounds calls below, and the cached label then has zero size under the
			// null layout.
			ivjStorageControllerLabel.setIcon(new ImageIcon(this.getClass().getResource("/images/Ghba32.gif")));
			ivjStorageControllerLabel.setFont(new java.awt.Font("dialog", 1, 14));
			ivjStorageControllerLabel.setBounds(29, 23, 331, 44);
			ivjStorageControllerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStorageControllerLabel;
}


/**
 * Receives every Throwable caught by the getters and initialize, and its empty body discards them.
 */
private void handleException(java.lang.Throwable exception) {
}

	static {
		// Runs once when the class is loaded and uses the default locale at that moment; a later
		// change of locale does not reload the captions.
		resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	}

/**
 * After construction all components exist and are added, so setPanelProperties can be called
 * straight away.
 */
public FCInterConnectionPanel() {
	super();
	initialize();
}


/**
 * Positions depend only on each component's setBounds because the layout is null; 540x470 holds
 * the widest value labels, whose right edge is 175+340=515.
 */
private void initialize() {
	try {
		setName("FCIntPanel");
		setLayout(null);
		setSize(540, 470);
		// The first getter call builds and caches the component, so the second call returns the
		// same instance to supply the name; with a null layout, that name constraint has no effect
		// on placement.
		add(getStorageControllerLabel(), getStorageControllerLabel().getName());
		add(getFC4TypesSupportedList(), getFC4TypesSupportedList().getName());
		add(getJLabel10(), getJLabel10().getName());
		add(getJLabel3(), getJLabel3().getName());
		add(getJLabel5(), getJLabel5().getName());
		add(getJLabel6(), getJLabel6().getName());
		add(getJLabel101(), getJLabel101().getName());
		add(getCurrentFC4TypesList(), getCurrentFC4TypesList().getName());
		add(getJLabel102(), getJLabel102().getName());
		add(getCapabilitiesList(), getCapabilitiesList().getName());
		add(getJLabel31(), getJLabel31().getName());
		add(getPermanentAddressField(), getPermanentAddressField().getName());
		add(getNetworkAddressField(), getNetworkAddressField().getName());
		add(getFullDuplexField(), getFullDuplexField().getName());
		add(getAutoSenseField(), getAutoSenseField().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * The adapter and each collection it returns must be non-null, and so must every element, because
 * toString is called on each; failures here are not caught and reach the caller.
 */
public void setPanelProperties(LSIFCAdapter adapter)
{
	String itemText;
	Iterator iterator;

	((DefaultListModel) getFC4TypesSupportedList().getModel()).removeAllElements();
	// Each list is cleared before it is filled, so repeated calls replace rows instead of adding
	// to them, and rows follow the collection's iteration order; for example, two capabilities
	// give exactly two rows.
	for ( iterator = adapter.getFC4TypesSupported().iterator( ); iterator.hasNext(); ){
		itemText = iterator.next().toString();
		((DefaultListModel)getFC4TypesSupportedList().getModel()).addElement(itemText);
	}

	((DefaultListModel) getCurrentFC4TypesList().getModel()).removeAllElements();
	// Same clear-then-append pattern for the current-types list; an empty collection leaves the
	// list blank.
	for ( iterator = adapter.getCurrentFC4Types().iterator( ); iterator.hasNext(); ){
		itemText = iterator.next().toString();
		((DefaultListModel)getCurrentFC4TypesList().getModel()).addElement(itemText);
	}

	((DefaultListModel) getCapabilitiesList().getModel()).removeAllElements();
	// Capabilities are shown the same way, one row per element's toString.
	for ( iterator = adapter.getCapabilities().iterator( ); iterator.hasNext(); ){
		itemText = iterator.next().toString();
		((DefaultListModel)getCapabilitiesList().getModel()).addElement(itemText);
	}

	// Replaces the "--" placeholder on every call.
	this.getPermanentAddressField().setText(adapter.getPermanentAddress());

	// only the first network address is shown
	iterator = adapter.getNetworkAddresses().iterator();
	// With no addresses, the label keeps its earlier text: "--" on the first call, or the previous
	// adapter's address when the panel is reused.
	if(iterator.hasNext()){
		itemText = iterator.next().toString();
		this.getNetworkAddressField().setText(itemText);
	}

	// Concatenating with "" turns the returned value into text, whatever its type; for example, a
	// boolean true is shown as "true".
	this.getFullDuplexField().setText(adapter.getFullDuplex() + "");
	this.getAutoSenseField().setText(adapter.getAutoSense() + "");
}
}
