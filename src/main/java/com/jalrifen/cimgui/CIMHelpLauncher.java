/*
 * Opens a help window in which a read-only JEditorPane inside a scroll pane fills the frame, with
 * a Close button in a white strip below. Widgets are built lazily by cached getters. initialize
 * assembles them, wires the Close button to the shared IvjEventHandler, sets the window icon from
 * a class-path image and adds listeners to the editor pane. Callers load content through loadURL,
 * and activated hyperlinks then load their targets into the same pane. Clicking Close, pressing
 * Enter on it, or pressing Enter in the editor pane disposes the frame.
 */
package com.jalrifen.cimgui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;

public class CIMHelpLauncher extends JFrame {

	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	private JEditorPane ivjJEditorPane1 = null;

	private JPanel ivjJFrameContentPane = null;

	private JScrollPane ivjJScrollPane1 = null;

	private JPanel ivjJPanel1 = null;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JButton ivjcloseButton = null;

	/**
	 * Caches the CIMLSIBrowser class, resolved on first use in initialize, for loading the icon
	 * resource.
	 */
	static Class cimLSIBrowserClass;

	public CIMHelpLauncher() {
		super();
		initialize();
	}

	/**
	 * Only Enter closes the frame; other keys on the Close button are ignored.
	 */
	public void closeButton_KeyPressed(java.awt.event.KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			this.dispose();
		}
	}

	/**
	 * Both connEtoC wrappers forward an event to its handler and pass any Throwable to
	 * handleException.
	 */
	private void connEtoC1(java.awt.event.ActionEvent event) {
		try {

			this.jButton1_ActionPerformed(event);

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.KeyEvent event) {
		try {

			this.closeButton_KeyPressed(event);

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}

	private static void getBuilderData() {
	}

	private JButton getcloseButton() {
		if (ivjcloseButton == null) {
			try {
				ivjcloseButton = new JButton();
				ivjcloseButton.setName("closeButton");
				ivjcloseButton.setMnemonic('C');
				ivjcloseButton.setText(resMessageBundle.getString("Close_Button"));

				ivjcloseButton.setBackground(new Color(204, 204, 204));

				ivjcloseButton.setAlignmentX(0.5f);

				// Leaves 5 pixels above and below the text and 14 on each side.
				ivjcloseButton.setMargin(new Insets(5, 14, 5, 14));

				ivjcloseButton.setHorizontalAlignment(JButton.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcloseButton;
	}

	/**
	 * Return the JEditorPane1 property value.
	 * 
	 * @return javax.swing.JEditorPane
	 */
	private JEditorPane getJEditorPane1() {
		if (ivjJEditorPane1 == null) {
			try {
				HTMLDocument htmlDoc = new HTMLDocument();
				ivjJEditorPane1 = new JEditorPane();
				ivjJEditorPane1.setName("JEditorPane1");
				ivjJEditorPane1.setDocument(htmlDoc);
				ivjJEditorPane1.setPreferredSize(new java.awt.Dimension(600, 435));
				ivjJEditorPane1.setBounds(0, 0, 600, 433);
				ivjJEditorPane1.setMinimumSize(new java.awt.Dimension(300, 240));
				ivjJEditorPane1.setEditable(false);
				// Switching to text/plain installs the plain-text editor kit; setPage later picks
				// the kit from the loaded page's content type.
				ivjJEditorPane1.setContentType("text/plain");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJEditorPane1;
	}

	/**
	 * Return the JFrameContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setPreferredSize(new java.awt.Dimension(600, 480));
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				ivjJFrameContentPane.setMinimumSize(new java.awt.Dimension(300, 240));
				// BorderLayout gives the scroll pane all space not taken by the button strip; the
				// preferred heights of 435 and 45 add up to the 480 pixel frame.
				getJFrameContentPane().add(getJScrollPane1(), "Center");
				getJFrameContentPane().add(getJPanel1(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the JPanel1 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setPreferredSize(new java.awt.Dimension(600, 45));
				ivjJPanel1.setLayout(new java.awt.FlowLayout());
				ivjJPanel1.setBackground(Color.white);
				ivjJPanel1.setMinimumSize(new java.awt.Dimension(300, 25));
				getJPanel1().add(getcloseButton(), getcloseButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Return the JScrollPane1 property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setAutoscrolls(true);
				ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(600, 435));
				ivjJScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(300, 240));
				// The editor pane becomes the scroll pane's view, so long pages scroll instead of
				// growing the frame.
				getJScrollPane1().setViewportView(getJEditorPane1());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * 
	 * @param ivjExc
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable ivjExc) {
	}

	/**
	 * Called once from initialize, after the content pane exists. The Close button gets the shared
	 * handler for both clicks and key presses.
	 */
	private void initConnections() throws java.lang.Exception {

		getcloseButton().addActionListener(ivjEventHandler);
		getcloseButton().addKeyListener(ivjEventHandler);
	}

	private void initialize() {
		try {

			setName("CIMHelpLauncher");
			// Closing the window disposes only this frame; it does not exit the application.
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			setSize(600, 480);
			setTitle(resMessageBundle.getString("Dialog_Name19"));
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs after the try block, so an exception while loading the icon is not passed to
		// handleException and leaves the constructor. The leading slash resolves the image from
		// the root of the CIMLSIBrowser class's loader.
		setIconImage(
				new ImageIcon(
						(cimLSIBrowserClass == null
								? (cimLSIBrowserClass = loadClass("com.jalrifen.cimgui.CIMLSIBrowser"))
								: cimLSIBrowserClass)
								.getResource("/images/LSILogo.gif"))
						.getImage());

		// follow activated links and show a hand cursor over them
		getJEditorPane1().addHyperlinkListener(
				new javax.swing.event.HyperlinkListener() {
					public void hyperlinkUpdate(
							javax.swing.event.HyperlinkEvent hle) {
						if (hle.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
							try {
								// The link target replaces the shown page in the same pane; if it
								// cannot be loaded, the stack trace is printed.
								getJEditorPane1().setPage(hle.getURL());
							} catch (Exception x) {
								x.printStackTrace();
							}
						}
						if (hle.getEventType() == HyperlinkEvent.EventType.ENTERED) {
							// Shows a hand cursor while the pointer is over a link and restores
							// the default cursor when it leaves.
							getJEditorPane1().setCursor(new Cursor(Cursor.HAND_CURSOR));
						}
						if (hle.getEventType() == HyperlinkEvent.EventType.EXITED) {
							getJEditorPane1().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
					}
				});

		getJEditorPane1().addKeyListener(new KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e) {
				// Enter while the editor pane has focus closes the window, like the Close button.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					CIMHelpLauncher.this.dispose();
				}
			}
		});

	}

	public void jButton1_ActionPerformed(java.awt.event.ActionEvent event) {
		this.dispose();
	}

	/**
	 * Method load URL into the editor pane.
	 * 
	 * @param url
	 *            URL path to be loaded
	 * 
	 * @exception Exception
	 */
	public void loadURL(java.net.URL url) throws Exception {
		// Any exception from setPage, such as one for an unreadable URL, is rethrown unchanged to
		// the caller.
		try {

			getJEditorPane1().setPage(url);

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * lookup can be used inside an expression.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Matches the event source against the cached Close button, forwarding clicks to connEtoC1 and
	 * key presses to connEtoC2. Key releases and typed keys are ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == CIMHelpLauncher.this.getcloseButton())
				connEtoC1(e);
		}

		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == CIMHelpLauncher.this.getcloseButton())
				connEtoC2(e);
		}

		public void keyReleased(java.awt.event.KeyEvent e) {
		}

		public void keyTyped(java.awt.event.KeyEvent e) {
		}
	}
}
