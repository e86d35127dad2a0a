/*
 * Shows a list of InetAddress entries given by the caller, lets the user pick any number of them,
 * and records the outcome in a list the caller reads through getSelectedList. Each component is
 * built on first request by its getter, and initialize puts them into a flow-layout content pane.
 * Button clicks go through IvjEventHandler and the connEtoC wrappers, while Enter key presses call
 * the same connect and exit methods directly. Connect appends the selected addresses; exit
 * replaces the contents with the marker string "Cancelled". Any Throwable caught while building or
 * dispatching goes to handleException.
 */
package com.jalrifen.cimgui;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class SelectIPDialog extends javax.swing.JDialog {
	/**
	 * Loaded once for the class with the default locale; the title, label and button texts are all
	 * keys looked up here.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle
			.getBundle("MessageBundle", Locale.getDefault());
	private JButton ivjJButton1 = null;
	private JButton ivjJButton2 = null;
	private JPanel ivjJDialogContentPane = null;
	private JList ivjSysList = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JLabel ivjJLabel1 = null;
	/**
	 * Stays null until the three-argument constructor creates it. After that it holds either the
	 * chosen addresses or the single "Cancelled" marker.
	 */
	private ArrayList selectedList = null;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JLabel ivjJNumOfSystems = null;

	public SelectIPDialog() {
		super();
		initialize();
	}

	/**
	 * initialize runs first, so ivjSysList already exists when the model is set. count ends equal
	 * to the size of list, and the label shows it followed by num; for example, three addresses
	 * and num " systems" give "3 systems". An element that is not an InetAddress makes the cast
	 * throw out of the constructor.
	 */
	public SelectIPDialog(Dialog parent, ArrayList list, String num) {
		super(parent);
		initialize();
		selectedList = new ArrayList();
		int count = 0;
		DefaultListModel sysmodel = new DefaultListModel();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			sysmodel.add(count++, (InetAddress) iter.next());
		}
		ivjSysList.setModel(sysmodel);
		ivjJNumOfSystems.setText(count + num);
	}

	/**
	 * getSelectedIndices returns indices in ascending order, so addresses are added in list order.
	 * If nothing is selected, the list stays empty and the dialog still closes.
	 */
	public void ConnectButton_ActionPerformed() {
		int selectedIndices[] = ivjSysList.getSelectedIndices();
		DefaultListModel model = (DefaultListModel) ivjSysList.getModel();
		for (int i = 0; i < selectedIndices.length; i++) {
			selectedList.add((InetAddress) model.getElementAt(selectedIndices[i]));
		}
		this.dispose();
	}

	/**
	 * Clicks on the exit button arrive here, so a Throwable from the exit path goes to
	 * handleException instead of propagating.
	 */
	private void connEtoC1() {
		try {
			this.exitButton_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			this.ConnectButton_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void exitButton_ActionEvents() {
		// the "Cancelled" entry tells the caller that no selection was made
		selectedList.clear();
		selectedList.add("Cancelled");
		// The list is cleared first, so any addresses added before this call are discarded and
		// only the marker remains.
		super.dispose();
	}

	private static void getBuilderData() {
	}

	/**
	 * Same lazy pattern as the other getters: build once, then return the cached instance on every
	 * later call.
	 */
	private JButton getJButton1() {
		if (ivjJButton1 == null) {
			try {
				ivjJButton1 = new JButton();
				ivjJButton1.setName("JButton1");
				ivjJButton1.setIcon(new ImageIcon(getClass().getResource(
						"/images/greenball.gif")));
				ivjJButton1.setMnemonic('c');
				ivjJButton1.setText(resMessageBundle.getString("Menu_Name2"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton1;
	}

	private JButton getJButton2() {
		if (ivjJButton2 == null) {
			try {
				ivjJButton2 = new JButton();
				ivjJButton2.setName("JButton2");
				ivjJButton2.setIcon(new ImageIcon(getClass().getResource(
						"/images/redball.gif")));
				ivjJButton2.setMnemonic('e');
				ivjJButton2.setText(resMessageBundle.getString("Menu_Item6"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButton2;
	}

	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new FlowLayout());
				// The recursive getJDialogContentPane calls return the field assigned above, so
				// they do not build a second panel.
				getJDialogContentPane().add(getJLabel1(),
						getJLabel1().getName());
				getJDialogContentPane().add(getJScrollPane1(),
						getJScrollPane1().getName());
				getJDialogContentPane().add(getJNumOfSystems(),
						getJNumOfSystems().getName());
				getJDialogContentPane().add(getJButton1(),
						getJButton1().getName());
				getJDialogContentPane().add(getJButton2(),
						getJButton2().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setFont(new Font("dialog", 0, 12));
				ivjJLabel1.setText(resMessageBundle.getString("Label77"));
				ivjJLabel1.setForeground(java.awt.Color.black);
				ivjJLabel1.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	private JLabel getJNumOfSystems() {
		if (ivjJNumOfSystems == null) {
			try {
				ivjJNumOfSystems = new JLabel();
				ivjJNumOfSystems.setName("JNumOfSystems");
				ivjJNumOfSystems.setText(resMessageBundle
						.getString("Label78"));
				ivjJNumOfSystems.setMaximumSize(new java.awt.Dimension(370, 14));
				ivjJNumOfSystems.setForeground(java.awt.Color.black);
				ivjJNumOfSystems.setPreferredSize(new java.awt.Dimension(365,
						14));
				ivjJNumOfSystems
						.setFont(new java.awt.Font("Arial", 1, 12));
				ivjJNumOfSystems.setMinimumSize(new java.awt.Dimension(325, 14));
				ivjJNumOfSystems.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJNumOfSystems;
	}

	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(325, 95));
				// The getJScrollPane1 call returns the field just assigned, and getSysList creates
				// the list on its first call.
				getJScrollPane1().setViewportView(getSysList());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Returns the dialog's own list object, so its contents reflect whichever button was used
	 * last.
	 */
	public ArrayList getSelectedList() {
		return selectedList;
	}

	private JList getSysList() {
		if (ivjSysList == null) {
			try {
				ivjSysList = new JList();
				ivjSysList.setName("SysList");
				ivjSysList.setBounds(0, 0, 325, 95);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSysList;
	}

	/**
	 * Receives every Throwable caught in this class and does nothing with it.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	private void initConnections() throws java.lang.Exception {
		getJButton1().addActionListener(ivjEventHandler);
		getJButton2().addActionListener(ivjEventHandler);
	}

	/**
	 * The Enter key listeners call the connect and exit methods directly, bypassing the connEtoC
	 * wrappers. setContentPane builds every component through the getters before initConnections
	 * adds the click handler.
	 */
	private void initialize() {
		try {
			getJButton1().addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						ConnectButton_ActionPerformed();
					}
				}
			});

			getJButton2().addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						exitButton_ActionEvents();
					}
				}
			});

			setName("SelectIPDialog");
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(false);
			setSize(380, 213);
			setTitle(resMessageBundle.getString("Dialog_Name11"));
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Each getter returns the instance already built, so comparing the event source against it
	 * picks out which button was clicked.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == com.jalrifen.cimgui.SelectIPDialog.this
					.getJButton1())
				connEtoC2();
			if (e.getSource() == com.jalrifen.cimgui.SelectIPDialog.this
					.getJButton2())
				connEtoC1();
		};
	};
}
