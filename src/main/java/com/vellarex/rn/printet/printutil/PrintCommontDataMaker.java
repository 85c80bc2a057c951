/*
 * Builds the byte chunks for a supplier prepayment receipt, or for a bitmap print job, to be sent
 * to a printer. getPrintData picks a 58 mm or an 80 mm PrinterWriter and issues alignment, font
 * size, text and separator commands. It cuts the accumulated bytes into list entries with
 * getDataAndReset and ends with getDataAndClose after a partial paper cut. The receipt has a
 * shop-facing part followed by a second copy with customer details, and its slogan line comes from
 * SharedPreferencesUtil under the current store id. getPrintImage wraps the bytes PrintPic draws
 * from a bitmap between GPrinterCommand reset and print commands.
 */
package com.vellarex.rn.printet.printutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vellarex.rn.printet.entity.SupplierPaymentEntity;
import com.vellarex.rn.printet.print.GPrinterCommand;
import com.vellarex.rn.printet.print.PrintMsgEvent;
import com.vellarex.rn.printet.print.PrintPic;
import com.vellarex.rn.printet.util.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印通用数据
 */

public class PrintCommontDataMaker implements PrintDataMaker {
    private int width;
    private int height;
    /**
     * Used only to read the stored slogan while building the receipt.
     */
    Context btService;
    private SupplierPaymentEntity supplierEntity;

    /**
     * width and height are later passed to the PrinterWriter constructors as height first, then
     * width.
     */
    public PrintCommontDataMaker(Context btService,int width, int height, SupplierPaymentEntity supplierEntity) {
        this.width = width;
        this.height = height;
        this.btService = btService;
        this.supplierEntity = supplierEntity;
    }

    @Override
    public List<byte[]> getPrintData(int paperSize) {
        List<byte[]> datas = new ArrayList<>();
        try {
            PrinterWriter printer;
            // Only an exact 58 selects the narrow writer; every other value, including 0, falls to
            // the 80 mm writer.
            if (paperSize == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }
            PrintPic.getInstance();
            printer.setAlignCenter();
            // The first chunk holds just the centering command, sent before any text.
            datas.add(printer.getDataAndReset());

            printer.setAlignCenter();
            // The title alone uses the larger font, which is set back to size 0 before the chunk
            // is cut so the body prints at normal size.
            printer.setFontSize(1);
            printer.printLineFeed();
            if (supplierEntity != null) {
                printer.print(supplierEntity.storeName + "(预付款单据)");
            }
            printer.printLineFeed();
            printer.setFontSize(0);
            datas.add(printer.getDataAndReset());

            printer.setAlignLeft();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            printer.print("开单时间: " + supplierEntity.creatTime);
            printer.printLineFeed();
            printer.print("供应商: " + supplierEntity.supplierName);
            printer.printLineFeed();
            printer.print("开单人: " + supplierEntity.openName);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.print("账款类型: "+supplierEntity.type);

            printer.printLineFeed();
            printer.print("金额: "+supplierEntity.money);
            // The remark line is printed only when the remark is non-null and non-empty, so an
            // absent remark leaves no blank label.
            if (!TextUtils.isEmpty(supplierEntity.remark)) {
                printer.printLineFeed();
                printer.print("备注: "+supplierEntity.remark);
            }
            // An isBack of 1 adds the withdrawal name and time; any other value, such as 0, omits
            // both lines.
            if (supplierEntity.isBack == 1) {

                printer.printLineFeed();
                printer.print("撤单人: "+supplierEntity.backName);
                printer.printLineFeed();
                printer.print("撤单时间: "+supplierEntity.backTime);
            }

            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.print("店铺名字: "+supplierEntity.storeName);
            printer.printLineFeed();
            printer.print("店铺地址: "+supplierEntity.storeAdr);
            printer.printLineFeed();
            printer.print("联系方式: "+supplierEntity.stroePhone);


            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.print("谢谢惠顾,欢迎再次光临");
            printer.printLineFeed();
            printer.setAlignCenter();
            // The slogan is keyed per store, so the stored store id decides which slogan prints;
            // an empty or missing slogan falls back to the built-in text.
            String kouHao = SharedPreferencesUtil.getKouHao(btService);
            printer.print(TextUtils.isEmpty(kouHao) ? "喜开单让记账更高效" : kouHao);
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setFontSize(0);
            printer.printLineFeed();
            printer.printLineFeed();
            // The second copy begins here. It repeats time, type, amount, remark and withdrawal
            // lines, but shows the customer name and phone in place of supplier and issuer.
            if (supplierEntity != null) {
                printer.print("(预付款底单)");
            }
            printer.setFontSize(0);
            printer.setAlignCenter();
            printer.printLineFeed();

            printer.printLine();
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.print("开单时间: "+supplierEntity.creatTime);
            printer.printLineFeed();
            printer.print("客户: "+supplierEntity.name);
            printer.printLineFeed();
            printer.print("客户联系方式: "+supplierEntity.phone);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.print("账款类型: "+supplierEntity.type);

            printer.printLineFeed();
            printer.print("金额: "+supplierEntity.money);
            if (!TextUtils.isEmpty(supplierEntity.remark)) {
                printer.printLineFeed();
                printer.print("备注: "+supplierEntity.remark);
            }
            if (supplierEntity.isBack == 1) {
                printer.printLineFeed();
                printer.print("撤单人: "+supplierEntity.backName);
                printer.printLineFeed();
                printer.print("撤单时间: "+supplierEntity.backTime);
            }
            printer.printLineFeed();

            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            // The bytes written since the last reset become the third chunk, and this is the last
            // call made on the writer.
            datas.add(printer.getDataAndClose());
            // The progress event is posted only after every chunk is built, and never when
            // building throws.
            EventBus.getDefault().post(new PrintMsgEvent(2, "打印小票中..."));
        } catch (Exception e) {
            // Failure is logged and an empty list returned, so callers get no data rather than
            // part of a receipt.
            Log.e("BtService", "build print data failed", e);
            return new ArrayList<>();
        }

        return datas;
    }

    @Override
    public List<byte[]> getPrintImage(int paperSize, Bitmap bitmap) {
        PrintPic pg = PrintPic.getInstance();
        pg.init(bitmap);
        // The bitmap is recycled straight after init, so the caller must not use it once this
        // method is called.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        byte[] bytes = pg.printDraw();
        List<byte[]> list = new ArrayList<>();
        // The list is sent in order: reset, print, the image bytes, then print again.
        list.add(GPrinterCommand.reset);
        list.add(GPrinterCommand.print);
        list.add(bytes);
        Log.e("BtService", "image bytes size is :" + bytes.length);
        list.add(GPrinterCommand.print);
        return list;
    }
}
