// Stand-in for BGAQRCode's BarcodeType (cn.bingoogolapple.qrcode.cores): the code formats a scanner looks for.
package cn.bingoogolapple.qrcode.cores;

public enum BarcodeType {
    /** Every format zxing reads. */
    ALL
}
