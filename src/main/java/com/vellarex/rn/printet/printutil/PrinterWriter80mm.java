/*
 * Sets the two size hooks that PrinterWriter asks its subclasses for. The constructor passes
 * parting and width through unchanged.
 */
package com.vellarex.rn.printet.printutil;

/** 80 mm paper: 576 dots, 48 columns. */
public class PrinterWriter80mm extends PrinterWriter {
    public PrinterWriter80mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }

    @Override
    protected int getDrawableMaxWidth() {
        return 576;
    }
}
