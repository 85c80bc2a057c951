package com.vellarex.rn.printet.printutil;

import android.graphics.Bitmap;

import com.vellarex.rn.printet.print.PrintPic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects ESC/POS bytes for one receipt. Text goes out in GBK, where a Chinese character takes two
 * columns and an ASCII one a single column, the same as on the printer's standard font.
 */
public abstract class PrinterWriter {
    public static final int HEIGHT_PARTING_DEFAULT = 255;
    private static final String CHARSET = "GBK";
    private final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    private final int heightParting;
    private final int width;
    private int fontSize;

    /** parting: rows per image chunk; width: image width in dots. */
    public PrinterWriter(int parting, int width) {
        heightParting = parting <= 0 || parting > 255 ? HEIGHT_PARTING_DEFAULT : parting;
        this.width = width <= 0 || width > getDrawableMaxWidth() ? getDrawableMaxWidth() : width;
    }

    /** Columns of the normal font on one line. */
    protected abstract int getLineWidth();

    /** Printable dots on one line. */
    protected abstract int getDrawableMaxWidth();

    private void write(int... bytes) {
        for (int b : bytes) bos.write(b);
    }

    public void setAlignLeft() {
        write(0x1B, 0x61, 0);
    }

    public void setAlignCenter() {
        write(0x1B, 0x61, 1);
    }

    /** 0 is normal; n magnifies width and height n+1 times (GS !). */
    public void setFontSize(int size) {
        fontSize = Math.max(0, Math.min(7, size));
        write(0x1D, 0x21, fontSize << 4 | fontSize);
    }

    public void print(String text) throws IOException {
        if (text != null) bos.write(text.getBytes(CHARSET));
    }

    public void printLineFeed() {
        write(0x0A);
    }

    public void printLine() throws IOException {
        print(fill('-', getLineWidth() / (fontSize + 1)));
    }

    /** left at the start, right at the end of one line. */
    public void printInOneLine(String left, String right, int textSize) throws IOException {
        int total = getLineWidth() / (textSize + 1);
        print(left + fill(' ', Math.max(1, total - columns(left) - columns(right))) + right);
    }

    /** Three columns: left, middle centred, right at the end of the line. */
    public void printInOneLine(String left, String middle, String right, int textSize) throws IOException {
        int total = getLineWidth() / (textSize + 1);
        int w1 = columns(left), w2 = columns(middle), w3 = columns(right);
        int mid = Math.max(w1 + 1, (total - w2) / 2);
        int end = Math.max(mid + w2 + 1, total - w3);
        print(left + fill(' ', mid - w1) + middle + fill(' ', end - mid - w2) + right);
    }

    /** GS V 66: feed to the cutter and cut leaving a hinge. */
    public void feedPaperCutPartial() {
        write(0x1D, 0x56, 66, 0);
    }

    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        return data;
    }

    /** The bitmap, scaled down to the paper if wider, as raster chunks of at most heightParting rows. */
    public List<byte[]> getImageByte(Bitmap bitmap) {
        List<byte[]> list = new ArrayList<>();
        if (bitmap == null) return list;
        Bitmap b = bitmap.getWidth() <= width ? bitmap
                : Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
        for (int y = 0; y < b.getHeight(); y += heightParting) {
            list.add(PrintPic.raster(b, y, Math.min(heightParting, b.getHeight() - y)));
        }
        return list;
    }

    private static int columns(String s) throws IOException {
        return s == null ? 4 : s.getBytes(CHARSET).length;
    }

    private static String fill(char c, int n) {
        char[] chars = new char[Math.max(0, n)];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }
}
