/*
 * Sets the two size hooks that PrinterWriter asks its subclasses for. The constructor passes
 * parting and width through unchanged.
 */
package com.vellarex.rn.printet.printutil;

/** 58 mm paper: 384 dots, 32 columns. */
public class PrinterWriter58mm extends PrinterWriter {
    public PrinterWriter58mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getLineWidth() {
        return 32;
    }

    @Override
    protected int getDrawableMaxWidth() {
        return 384;
    }
}
