/*
 * Keeps a Swing text document to whole numbers no greater than 255 by parsing, before each
 * insertion, what the full text would become. Non-numeric input is dropped silently, while a
 * result above 255 or one that fails to parse is refused with a beep.
 */
package com.jalrifen.cimgui;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerIPDocument extends PlainDocument {

    //--- Constructor
    public IntegerIPDocument() {}

    public void insertString(int offset, String  str, AttributeSet attr ) throws BadLocationException {

        // a non-number was entered
        try {
            Integer.parseInt(str);
        }
        catch (Exception e) { return;}

        // No valid address can be made from this string
        try {
            // Example: "25" with "6" inserted at the end gives 256, so it is refused, while "5"
            // gives 255 and is kept.
            Integer test = Integer.valueOf(getText(0, offset)+str+getText(offset, getLength()-offset));
            if ( test.intValue() > 255 ) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        super.insertString(offset, str, attr);
    }

    protected IntegerIPDocument(AbstractDocument.Content content) {
        super(content);
    }
}
