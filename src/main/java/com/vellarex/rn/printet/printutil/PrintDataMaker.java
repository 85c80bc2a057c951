/*
 * Builds receipt bytes as chunks; BtService passes 58 or 80 as type and sends the chunks in order.
 */
package com.vellarex.rn.printet.printutil;

import android.graphics.Bitmap;

import java.util.List;

public interface PrintDataMaker {
    List<byte[]> getPrintData(int type);

    List<byte[]> getPrintImage(int type, Bitmap bitmap);
}
