package com.vellarex.rn.printet.print;

/** ESC/POS commands. */
public class GPrinterCommand {
    /** ESC @: initialise the printer. */
    public static final byte[] reset = {0x1B, 0x40};
    /** LF: print the buffer and feed one line. */
    public static final byte[] print = {0x0A};
}
