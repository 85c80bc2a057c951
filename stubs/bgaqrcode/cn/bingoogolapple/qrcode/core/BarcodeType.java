// Stand-in for BGAQRCode's BarcodeType (cn.bingoogolapple.qrcode.core): the code formats a scanner looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Every format zxing reads. */
    ALL
}
