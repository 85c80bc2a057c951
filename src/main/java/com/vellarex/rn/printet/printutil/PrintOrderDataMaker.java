/*
 * Builds the byte chunks for a thermal receipt from an order entity, and wraps a bitmap in printer
 * command bytes. getPrintData picks a 58mm or 80mm PrinterWriter. It writes a title, header, item
 * and gift tables, money totals, shop details and a footer, each chosen by the order's zhuangtai,
 * leixing, dj, bottomOrder and info fields, and for xiaoshou orders it may then write a second
 * bottom copy. Text is flushed into the returned list at fixed points, so the QR image chunks land
 * between text chunks in print order. An exception while writing yields an empty list, and
 * getPrintImage runs a bitmap through the PrintPic instance and frames it with reset and print
 * commands.
 */
package com.vellarex.rn.printet.printutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vellarex.rn.printet.entity.OrderInfoEntity;
import com.vellarex.rn.printet.print.GPrinterCommand;
import com.vellarex.rn.printet.print.PrintMsgEvent;
import com.vellarex.rn.printet.print.PrintPic;
import com.vellarex.rn.printet.util.SharedPreferencesUtil;
import com.vellarex.rn.printet.util.Util;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrintOrderDataMaker implements PrintDataMaker {
    private String qr;
    private int width;
    private int height;
    private OrderInfoEntity orderInfoEntity;
    /**
     * Deposit amount formatted by Util.decimalToDouble. It is set at the start of getPrintData
     * only when the entity's pre_price is above zero, and it is printed only under that same test,
     * so any value printed was set during the same call.
     */
    private String pre_price;
    /**
     * Context passed to SharedPreferencesUtil to read the operator name and the footer slogan; the
     * order entity does not supply these.
     */
    Context btService;

    /**
     * Keeps the printing parameters. The order is stored only when o is an OrderInfoEntity; any
     * other object, or null, leaves orderInfoEntity null. getPrintData reads that field before its
     * try block, so a missing order makes the call throw rather than return an empty list.
     */
    public PrintOrderDataMaker(Context btService, String qr, int width, int height, Object o) {
        this.qr = qr;
        this.width = width;
        this.height = height;
        this.btService = btService;
        if (o instanceof OrderInfoEntity) {
            orderInfoEntity = (OrderInfoEntity) o;
        }

    }

    /**
     * Returns the receipt as an ordered list of byte arrays: a first chunk flushed right after the
     * opening alignment, a chunk after the title block, text and image chunks around the QR code
     * for sales, and a last chunk that ends with the paper cut. Callers must send the chunks in
     * list order.
     */
    @Override
    public List<byte[]> getPrintData(int type) {
        List<byte[]> list = new ArrayList<>();
        // Runs before the try, so the deposit string is ready for both the customer receipt and
        // the bottom copy. A pre_price of zero or less leaves the field as it was, and the deposit
        // lines below are then skipped.
        if (orderInfoEntity.getPre_price() > 0) {
            pre_price = Util.decimalToDouble(BigDecimal.valueOf(orderInfoEntity.getPre_price()));
        }
        try {
            PrinterWriter printer;
            // Only the exact value 58 selects the 58mm writer; every other type, such as 80 or 0,
            // gets the 80mm layout.
            if (type == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }

            printer.setAlignCenter();
            // This first chunk holds only what the writer produced so far. Alignment is set again
            // afterwards, before the title is written in the larger font.
            list.add(printer.getDataAndReset());
            printer.setAlignCenter();
            printer.setFontSize(1);

            printer.printLineFeed();

            //设置标题
            if (!TextUtils.isEmpty(orderInfoEntity.getDj())) {
                // A presale receipt (dj not empty) gets its title only when bottomOrder is null or
                // "false". With "true" the customer receipt is skipped, and the bottom copy
                // further down prints its own presale title.
                if (orderInfoEntity.getBottomOrder() == null || TextUtils.equals(orderInfoEntity.getBottomOrder(), "false")) {
                    printer.print(orderInfoEntity.getTitle() + "预售单据");
                }
            } else {
                // For ordinary orders the title follows zhuangtai. A xiaoshou order with
                // bottomOrder "true" gets no title here, and a value with no branch, such as
                // tuihuo, prints no title at all.
                if (orderInfoEntity.getZhuangtai().equals("xiaoshou")) {
                    if (orderInfoEntity.getBottomOrder() == null || TextUtils.equals(orderInfoEntity.getBottomOrder(), "false")) {
                        printer.print(orderInfoEntity.getTitle() + "销售单据");
                    }
                } else if (orderInfoEntity.getZhuangtai().equals("jinhuo")) {
                    printer.print(orderInfoEntity.getTitle() + "进货单据");
                } else if (orderInfoEntity.getZhuangtai().equals("xstuihuo")) {
                    printer.print(orderInfoEntity.getTitle() + "销售退货单据");
                } else if (orderInfoEntity.getZhuangtai().equals("jhtuihuo")) {
                    printer.print(orderInfoEntity.getTitle() + "进货退货单据");
                } else if (orderInfoEntity.getZhuangtai().equals("huankuan")) {
                    printer.print(orderInfoEntity.getTitle() + "还款单据");
                }
            }

            // Gates the whole customer receipt on bottomOrder being null or "false". The bottom
            // copy is gated on null or "true", so null prints both, "false" only this receipt and
            // "true" only the copy. Any other string prints neither body, only the titles above
            // and the cut.
            if (orderInfoEntity.getBottomOrder() == null || TextUtils.equals(orderInfoEntity.getBottomOrder(), "false")) {
                printer.printLineFeed();

                printer.setFontSize(0);

                printer.setAlignCenter();
                // info may carry the literal flags true and false. Both substrings are removed
                // wherever they appear, so "shoptrue" prints as "shop" and "true" alone prints an
                // empty line.
                printer.print(orderInfoEntity.getInfo().replaceAll("true", "").replaceAll("false", ""));
                printer.printLineFeed();

                // Flushes the title and info lines as their own chunk before the left-aligned body
                // starts.
                list.add(printer.getDataAndReset());
                //起始线
                printer.setAlignLeft();
                printer.printLine();
                printer.printLineFeed();

                //时间
                printer.setAlignLeft();
                // Repayment receipts always show the current time. Other kinds use the order time
                // unless it is empty or the literal placeholder "time"; in that case they also
                // fall back to now, formatted as yyyy/MM/dd HH:mm in the default locale.
                if (!orderInfoEntity.getZhuangtai().equals("huankuan")) {
                    if (!TextUtils.isEmpty(orderInfoEntity.getTime()) && !TextUtils.equals(orderInfoEntity.getTime(), "time")) {
                        printer.print("时间: " + orderInfoEntity.getTime());
                    } else {
                        printer.print("时间: " + new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
                    }
                    printer.printLineFeed();
                } else {
                    printer.print("时间: " + new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
                    printer.printLineFeed();
                }
                //购买人
                if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "xiaoshou") || TextUtils.equals(orderInfoEntity.getZhuangtai(), "xstuihuo")) {
                    // The party label follows the order kind: customer for sales and sales
                    // returns, supplier for purchases and purchase returns. Repayments print the
                    // payer and, as payee, the phone field, each on its own line. Kinds with no
                    // branch print nothing here.
                    printer.print("客户: " + orderInfoEntity.getGoumairen());
                } else if (orderInfoEntity.getZhuangtai().equals("jinhuo")) {
                    printer.print("供应商: " + orderInfoEntity.getGoumairen());
                } else if (orderInfoEntity.getZhuangtai().equals("jhtuihuo")) {
                    printer.print("供应商: " + orderInfoEntity.getGoumairen());
                } else if (orderInfoEntity.getZhuangtai().equals("huankuan")) {
                    printer.print("还款人: " + orderInfoEntity.getGoumairen());
                    printer.printLineFeed();
                    printer.print("收款人: " + orderInfoEntity.getPhone());
                    printer.printLineFeed();
                }
                // This feed ends the party line. Repayments already fed after each of their lines,
                // so they get an extra blank line here.
                printer.printLineFeed();
                // The operator name comes from shared preferences through the stored context, not
                // from the order.
                printer.print("开单人: " + SharedPreferencesUtil.getUserName(btService));
                printer.printLineFeed();
                //结束线
                printer.printLine();
                printer.printLineFeed();

                //商品详情
                if (orderInfoEntity.getList() != null && orderInfoEntity.getList().size() > 0 && !TextUtils.equals(orderInfoEntity.getZhuangtai(), "huankuan")) {
                    // Only reached when the item list is non-null and non-empty and the order is
                    // not a repayment; otherwise the whole item table is left out.
                    printer.setAlignCenter();
                    printer.print("商品信息");
                    printer.printLineFeed();
                    printer.setAlignLeft();
                    printer.print("商品名称");
                    printer.printLineFeed();
                    // A non-empty all_pirce switches the table to three columns: unit price,
                    // quantity and subtotal. Without it the table shows unit price and quantity
                    // only. The loop repeats the same test, so header and rows always use the same
                    // column count.
                    if (!TextUtils.isEmpty(orderInfoEntity.getAll_pirce())) {
                        printer.printInOneLine("单价", "数量", "小计", 0);
                    } else {
                        printer.printInOneLine("单价", "数量", 0);
                    }
                    printer.printLineFeed();
                    // Each item prints its name, then its package product names on a separate line
                    // when present, then the price columns.
                    for (int j = 0; j < orderInfoEntity.getList().size(); j++) {
                        String dname = orderInfoEntity.getList().get(j).getName();
                        String packageIds = orderInfoEntity.getList().get(j).getStrPackageProductNames();
                        String dcount = orderInfoEntity.getList().get(j).getCount();
                        String dpirce = orderInfoEntity.getList().get(j).getPrice();
                        String dSinglePirce = orderInfoEntity.getList().get(j).getSinglePrice();
                        if (!TextUtils.isEmpty(orderInfoEntity.getAll_pirce())) {
                            //购买商品
                            //商品明细  打印名称  价格 和 数量
                            printer.print(dname);
                            printer.printLineFeed();
                            if (!TextUtils.isEmpty(packageIds)) {
                                printer.print(packageIds);
                                printer.printLineFeed();
                            }
                            // Row values are printed as the entity's strings, with no number
                            // formatting applied here.
                            printer.printInOneLine(dSinglePirce, dcount, dpirce, 0);
                            printer.printLineFeed();
                        } else {
                            //购买商品
                            //商品明细  打印名称  价格 和 数量
                            printer.print(dname);
                            printer.printLineFeed();
                            if (!TextUtils.isEmpty(packageIds)) {
                                printer.print(packageIds);
                                printer.printLineFeed();
                            }
                            printer.printInOneLine(dSinglePirce, dcount, 0);
                            printer.printLineFeed();
                        }
                    }
                    //起始线
                    printer.printLine();
                }
                //过滤订单中不存在赠品的情况
                if (orderInfoEntity.getCarList() != null && orderInfoEntity.getCarList().size() > 0 && !orderInfoEntity.getZhuangtai().equals("huankuan")) {
                    //赠品详情
                    printer.printLineFeed();
                    // The gift table appears only when carList is non-empty and the order is not a
                    // repayment. It always uses three columns, whatever all_pirce holds, and its
                    // rows follow the same name, package, price layout as items.
                    printer.setAlignCenter();
                    printer.print("赠品信息");
                    printer.printLineFeed();
                    printer.setAlignLeft();
                    printer.print("商品名称");
                    printer.printLineFeed();
                    printer.printInOneLine("单价", "数量", "小计", 0);
                    printer.printLineFeed();
                    for (int i = 0; i < orderInfoEntity.getCarList().size(); i++) {

                        String dname = orderInfoEntity.getCarList().get(i).getName();
                        String packageIds = orderInfoEntity.getCarList().get(i).getStrPackageProductNames();
                        String dcount = orderInfoEntity.getCarList().get(i).getCount();
                        String dpirce = orderInfoEntity.getCarList().get(i).getPrice();
                        String dSinglePirce = orderInfoEntity.getCarList().get(i).getSinglePrice();
                        //购买商品
                        //商品明细  打印名称  价格 和 数量
                        printer.print(dname);
                        printer.printLineFeed();
                        if (!TextUtils.isEmpty(packageIds)) {
                            printer.print(packageIds);
                            printer.printLineFeed();
                        }
                        printer.printInOneLine(dSinglePirce, dcount, dpirce, 0);
                        printer.printLineFeed();
                    }
                    //起始线
                    printer.printLine();
                }
                //还款详情
                if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "huankuan")) {
                    printer.setAlignLeft();
                    // The total line below adds shishou and youhui as doubles before "元" is
                    // appended, because + evaluates left to right. For example shishou "80" with
                    // youhui "20" prints "100.0元", and an empty youhui counts as 0.0, so "80"
                    // alone prints "80.0元".
                    printer.printInOneLine("实还金额：", "", orderInfoEntity.getShishou() + "元", 0);
                    printer.printLineFeed();
                    // Double.valueOf throws NumberFormatException on non-numeric text. That
                    // exception reaches the outer catch, so the whole method returns an empty
                    // list. The same applies to every amount parsed with Double.valueOf below.
                    if (!TextUtils.isEmpty(orderInfoEntity.getYouhui()) && Double.valueOf(orderInfoEntity.getYouhui()) > 0) {
                        //优惠金额
                        printer.printInOneLine("优惠金额：", "", orderInfoEntity.getYouhui() + "元", 0);
                        printer.printLineFeed();
                    }
                    //总计金额    实收+优惠，无优惠时按0计
                    printer.printInOneLine("总计金额：", "", Double.valueOf(orderInfoEntity.getShishou()) + (TextUtils.isEmpty(orderInfoEntity.getYouhui()) ? 0.0 : Double.valueOf(orderInfoEntity.getYouhui())) + "元", 0);
                    printer.printLineFeed();
                    //余欠金额
                    printer.printInOneLine("余欠金额：", "", orderInfoEntity.getQiankuan() + "元", 0);
                    printer.printLineFeed();
                    //结束线
                    printer.printLine();
                }

                //应付金额汇总
                if (!TextUtils.isEmpty(orderInfoEntity.getAll_pirce())) {
                    // The summary blocks are separate ifs, but each tests a different zhuangtai
                    // value, so at most one of them runs. All of them need a non-empty all_pirce;
                    // repayments have their own block above.
                    if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "jinhuo")) {
                        printer.setAlignLeft();
                        printer.printInOneLine("总计：", "", orderInfoEntity.getAll_pirce() + "元", 0);
                        printer.printLineFeed();
                        //实付金额
                        printer.printInOneLine("实付：", "", orderInfoEntity.getShishou() + "元", 0);
                        printer.printLineFeed();
                        //优惠
                        if (!TextUtils.isEmpty(orderInfoEntity.getYouhui())&& Double.valueOf(orderInfoEntity.getYouhui())>0) {
                            // The discount and the balance offset lines appear only when the value
                            // parses to more than zero. Debt is printed unconditionally for
                            // purchases, even when it is 0.
                            printer.printInOneLine("优惠：", "", orderInfoEntity.getYouhui() + "元", 0);
                            printer.printLineFeed();
                        }
                        //冲抵
                        if (!TextUtils.isEmpty(orderInfoEntity.getOrder_balance())&& Double.valueOf(orderInfoEntity.getOrder_balance())>0) {
                            printer.printInOneLine("抵扣：", "", orderInfoEntity.getOrder_balance() + "元", 0);
                            printer.printLineFeed();
                        }
                        //欠款值 有欠款时候显示  如果没欠款就是0
                        printer.printInOneLine("欠款：", "", orderInfoEntity.getQiankuan() + "元", 0);
                        printer.printLineFeed();
                        //结束线
                        printer.printLine();
                    }
                    // A purchase return shows the total, the amount actually received and the
                    // debt, with no discount or offset lines.
                    if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "jhtuihuo")) {
                        printer.setAlignLeft();
                        printer.printInOneLine("总计：", "", orderInfoEntity.getAll_pirce() + "元", 0);
                        printer.printLineFeed();
                        //实收金额
                        printer.printInOneLine("实收：", "", orderInfoEntity.getShishou() + "元", 0);
                        printer.printLineFeed();
                        //欠款值 有欠款时候显示  如果没欠款就是0
                        printer.printInOneLine("欠款：", "", orderInfoEntity.getQiankuan() + "元", 0);
                        printer.printLineFeed();
                        //结束线
                        printer.printLine();
                    }
                    // Sales returns, and the full-return kind tuihuo below, show only the total
                    // and the refunded amount.
                    if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "xstuihuo")) {
                        printer.setAlignLeft();
                        printer.printInOneLine("总计：", "", orderInfoEntity.getAll_pirce() + "元", 0);
                        printer.printLineFeed();
                        //实退金额
                        printer.printInOneLine("实退：", "", orderInfoEntity.getShishou() + "元", 0);
                        printer.printLineFeed();
                        //结束线
                        printer.printLine();
                    }
                    //退货全单
                    if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "tuihuo")) {
                        printer.setAlignLeft();
                        printer.printInOneLine("总计：", "", orderInfoEntity.getAll_pirce() + "元", 0);
                        printer.printLineFeed();
                        //实退金额
                        printer.printInOneLine("实退：", "", orderInfoEntity.getShishou() + "元", 0);
                        printer.printLineFeed();
                        //结束线
                        printer.printLine();
                    }
                    //销售全单
                    if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "xiaoshou")) {
                        // A presale sale shows the total, an optional discount, the payable amount
                        // yf, the deposit dj and the balance due wk. The normal-sale branch
                        // instead shows the offset, amount pending, payment method, amount
                        // received, deposit and debt.
                        if (!TextUtils.isEmpty(orderInfoEntity.getDj())) {
                            printer.setAlignLeft();
                            printer.printInOneLine("总计：", "", orderInfoEntity.getAll_pirce() + "元", 0);
                            printer.printLineFeed();
                            //优惠
                            if (!TextUtils.isEmpty(orderInfoEntity.getYouhui())&& Double.valueOf(orderInfoEntity.getYouhui())>0) {
                                printer.printInOneLine("优惠：", "", orderInfoEntity.getYouhui() + "元", 0);
                                printer.printLineFeed();
                            }
                            printer.printInOneLine("应付金额：", "", orderInfoEntity.getYf() + "元", 0);
                            printer.printLineFeed();
                            printer.printInOneLine("定金：", "", orderInfoEntity.getDj() + "元", 0);
                            printer.printLineFeed();
                            printer.printInOneLine("待收尾款：", "", orderInfoEntity.getWk() + "元", 0);
                            printer.printLineFeed();
                            //结束线
                            printer.printLine();
                        } else {
                            printer.setAlignLeft();
                            printer.printInOneLine("总计：", "", orderInfoEntity.getAll_pirce() + "元", 0);
                            printer.printLineFeed();
                            //优惠
                            if (!TextUtils.isEmpty(orderInfoEntity.getYouhui())&& Double.valueOf(orderInfoEntity.getYouhui())>0) {
                                printer.printInOneLine("优惠：", "", orderInfoEntity.getYouhui() + "元", 0);
                                printer.printLineFeed();
                            }
                            //余额冲抵
                            if (!TextUtils.isEmpty(orderInfoEntity.getOrder_balance())&& Double.valueOf(orderInfoEntity.getOrder_balance())>0) {
                                printer.printInOneLine("余额冲抵：", "", orderInfoEntity.getOrder_balance() + "元", 0);
                                printer.printLineFeed();
                            }
                            //待付
                            if (!TextUtils.isEmpty(orderInfoEntity.getCollection())) {
                                printer.printInOneLine("待付：", "", orderInfoEntity.getCollection() + "元", 0);
                                printer.printLineFeed();
                            }
                            //结算方式
                            if (!TextUtils.isEmpty(orderInfoEntity.getPayMethod())) {
                                printer.printInOneLine("结算方式：", "", orderInfoEntity.getPayMethod(), 0);
                                printer.printLineFeed();
                            }
                            //实收金额
                            printer.printInOneLine("实收：", "", orderInfoEntity.getShishou() + "元", 0);
                            printer.printLineFeed();
                            //如果有定金也要打印定金
                            if (orderInfoEntity.getPre_price() > 0) {
                                // pre_price was formatted at the top under the same
                                // greater-than-zero test, so it is always set when this line runs.
                                printer.printInOneLine("定金：", "", pre_price + "元", 0);
                                printer.printLineFeed();
                            }
                            //欠款值 有欠款时候显示
                            if (!TextUtils.isEmpty(orderInfoEntity.getQiankuan())&& Double.valueOf(orderInfoEntity.getQiankuan())>0) {
                                // Only the label of this amount depends on the orderState text.
                                // Text containing "余欠" labels it as debt, text containing "优惠"
                                // labels it as change, and anything else falls back to debt. For
                                // example orderState "优惠" with qiankuan "5" prints 找零：5元.
                                if (orderInfoEntity.getOrderState().contains("余欠")) {
                                    printer.printInOneLine("欠款：", "", orderInfoEntity.getQiankuan() + "元", 0);
                                } else if (orderInfoEntity.getOrderState().contains("优惠")) {
                                    printer.printInOneLine("找零：", "", orderInfoEntity.getQiankuan() + "元", 0);
                                } else {
                                    printer.printInOneLine("欠款：", "", orderInfoEntity.getQiankuan() + "元", 0);
                                }
                                printer.printLineFeed();
                            }
                            //积分
                            if (!TextUtils.isEmpty(orderInfoEntity.getIntegral())) {
                                // Points are printed exactly as given, without the currency
                                // suffix.
                                printer.printInOneLine("积分：", "", orderInfoEntity.getIntegral(), 0);
                                printer.printLineFeed();
                            }
                            //结束线
                            printer.printLine();
                        }
                    }
                }

                //打印出购买人
                if (!TextUtils.isEmpty(orderInfoEntity.getName())) {
                    // The buyer name is set off by a rule and a blank line so it stands apart from
                    // the totals.
                    printer.setAlignLeft();
                    printer.print("购买人：" + orderInfoEntity.getName());
                    printer.printLineFeed();
                    printer.printLine();
                    printer.printLineFeed();
                }
                //备注
                if (!TextUtils.equals(orderInfoEntity.getZhuangtai(), "huankuan") && !TextUtils.isEmpty(orderInfoEntity.getExplain()) && !TextUtils.equals(orderInfoEntity.getExplain(), "无其它备注事项")) {
                    // Remarks are skipped for repayments and for the exact placeholder 无其它备注事项;
                    // any other non-empty explain text is printed.
                    printer.setAlignLeft();
                    printer.print("备注：" + orderInfoEntity.getExplain());
                    printer.printLineFeed();
                }
                //下次用药时间
                if (!TextUtils.isEmpty(orderInfoEntity.getXiacitime())) {
                    // The next-use date is printed only when present, followed by a separating
                    // rule.
                    printer.print("下次用肥用药时间：" + orderInfoEntity.getXiacitime());
                    printer.printLineFeed();
                    printer.printLine();
                    printer.printLineFeed();
                }
                // Shop name, address and phone come from the order and print on every customer
                // receipt. For repayments the same phone field was also printed as the payee
                // above.
                printer.print("店铺名称: " + orderInfoEntity.getTitle());
                printer.printLineFeed();
                printer.print("店铺地址: " + orderInfoEntity.getAddress());
                printer.printLineFeed();
                printer.print("联系方式：" + orderInfoEntity.getPhone());
                printer.printLineFeed();
                //还款单签名
                if (orderInfoEntity.getZhuangtai().equals("huankuan")) {
                    // Repayment receipts leave a labelled line for the payee's signature.
                    printer.print("收款人签名:");
                    printer.printLineFeed();
                }
                printer.printLine();
                // For sales, the QR caption is flushed before the image chunks from getImageByte
                // are appended. The caption therefore comes before the image in the list, and the
                // rule written next goes into a later chunk after the image.
                if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "xiaoshou")) {
                    printer.setAlignCenter();
                    printer.print(orderInfoEntity.getRewema_string());
                    printer.printLineFeed();
                    list.add(printer.getDataAndReset());
                    list.addAll(printer.getImageByte(orderInfoEntity.getErwema_coder()));
                    printer.printLine();
                }
                // The footer depends on leixing, not zhuangtai. For 销售 an info of "true"
                // suppresses the usage notice and the thanks line. Otherwise the points message
                // replaces the thanks line when it is present.
                if (TextUtils.equals(orderInfoEntity.getLeixing(), "销售")) {
                    printer.setAlignLeft();
                    if (!TextUtils.equals(orderInfoEntity.getInfo(), "true")) {
                        printer.print("注意事项:请按照产品或标签说明正确使用");
                        printer.printLineFeed();
                        printer.setAlignCenter();
                        //判断有没有积分寄语 有就显示积分寄语
                        if (!TextUtils.isEmpty(orderInfoEntity.getIntegralTitle())) {
                            printer.print(orderInfoEntity.getIntegralTitle());
                        } else {
                            printer.printLineFeed();
                            printer.setAlignCenter();
                            printer.print("谢谢惠顾,欢迎再次光临");
                        }
                        printer.printLineFeed();
                    }
                    printer.setAlignCenter();
                    // The slogan comes from shared preferences; when it is empty, a built-in
                    // default line is printed instead.
                    String sysl = SharedPreferencesUtil.getKouHao(btService);
                    printer.print(TextUtils.isEmpty(sysl) ? "喜开单让记账更高效" : sysl);
                    printer.printLineFeed();
                    // Adds three blank lines when bottomOrder is null, empty or "false", or when
                    // info is "true". This leaves room before the cut, or before the bottom copy
                    // when that follows.
                    if (TextUtils.isEmpty(orderInfoEntity.getBottomOrder()) || TextUtils.equals(orderInfoEntity.getBottomOrder(), "false") || (TextUtils.equals(orderInfoEntity.getInfo(), "true"))) {
                        printer.printLineFeed();
                        printer.printLineFeed();
                        printer.printLineFeed();
                    }
                } else {
                    // Other leixing values start with a blank line. Here an info of "true" selects
                    // the points message when present, or the thanks line when it is absent; any
                    // other info prints the thanks line.
                    printer.printLineFeed();
                    if (!TextUtils.equals(orderInfoEntity.getInfo(), "true")) {
                        printer.setAlignCenter();
                        printer.print("谢谢惠顾,欢迎再次光临");
                        printer.printLineFeed();
                    } else {
                        printer.setAlignCenter();
                        if (!TextUtils.isEmpty(orderInfoEntity.getIntegralTitle())) {
                            printer.print(orderInfoEntity.getIntegralTitle());
                        } else {
                            printer.print("谢谢惠顾,欢迎再次光临");
                            printer.printLineFeed();
                        }
                        printer.printLineFeed();
                    }
                    printer.setAlignCenter();
                    String sysl = SharedPreferencesUtil.getKouHao(btService);
                    printer.print(TextUtils.isEmpty(sysl) ? "喜开单让记账更高效" : sysl);
                    printer.printLineFeed();
                    if (TextUtils.isEmpty(orderInfoEntity.getBottomOrder()) || TextUtils.equals(orderInfoEntity.getBottomOrder(), "false") || (TextUtils.equals(orderInfoEntity.getInfo(), "true"))) {
                        printer.printLineFeed();
                        printer.printLineFeed();
                        printer.printLineFeed();
                    }
                }
            }
            //打印销售或预售底单
            if ((orderInfoEntity.getBottomOrder() == null || TextUtils.equals(orderInfoEntity.getBottomOrder(), "true")) && (TextUtils.isEmpty(orderInfoEntity.getInfo()) || !TextUtils.equals(orderInfoEntity.getInfo(), "true"))) {
                // The bottom copy is built only for xiaoshou orders, and only when bottomOrder is
                // null or "true" and info is not "true". Other kinds get nothing here even when
                // that condition holds.
                if (TextUtils.equals(orderInfoEntity.getZhuangtai(), "xiaoshou")) {
                    printer.setAlignCenter();

                    // The larger font for the copy's title is set after two blank lines that
                    // separate it from any receipt above.
                    printer.setFontSize(1);

                    printer.printLineFeed();
                    printer.printLineFeed();

                    //设置标题
                    if (!TextUtils.isEmpty(orderInfoEntity.getDj())) {
                        printer.print(orderInfoEntity.getTitle() + "预售底单");
                    } else {
                        printer.print(orderInfoEntity.getTitle() + "销售底单");
                    }

                    printer.setFontSize(0);
                    printer.setAlignCenter();

                    // Unlike the customer receipt, info is printed as is here, except that the
                    // exact string "false" is skipped. "true" cannot reach this point because of
                    // the outer condition.
                    if (!TextUtils.equals(orderInfoEntity.getInfo(), "false")) {
                        printer.print(orderInfoEntity.getInfo());
                    }

                    printer.printLineFeed();

                    printer.printLine();
                    printer.printLineFeed();

                    //时间
                    printer.setAlignLeft();
                    if (!TextUtils.isEmpty(orderInfoEntity.getTime()) && !TextUtils.equals(orderInfoEntity.getTime(), "time")) {
                        printer.print("时间: " + orderInfoEntity.getTime());
                    } else {
                        printer.print("时间: " + new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
                    }
                    printer.printLineFeed();
                    // The copy names the customer and adds the customer's phone (kerendh), which
                    // the customer receipt does not print.
                    printer.print("客户: " + orderInfoEntity.getGoumairen());
                    printer.printLineFeed();
                    printer.print("客户联系方式: " + orderInfoEntity.getKerendh());
                    printer.printLineFeed();
                    //结束线
                    printer.printLine();
                    printer.printLineFeed();

                    //商品详情
                    if (orderInfoEntity.getList() != null && orderInfoEntity.getList().size() > 0) {

                        // The copy's item table leaves out package names and the gift list. Its
                        // columns follow the same all_pirce test as the receipt's table.
                        printer.setAlignCenter();
                        printer.print("商品信息");
                        printer.printLineFeed();
                        printer.setAlignLeft();
                        printer.print("商品名称");
                        printer.printLineFeed();
                        if (!TextUtils.isEmpty(orderInfoEntity.getAll_pirce())) {
                            printer.printInOneLine("单价", "数量", "小计", 0);
                        } else {
                            printer.printInOneLine("单价", "数量", 0);
                        }
                        printer.printLineFeed();
                        for (int j = 0; j < orderInfoEntity.getList().size(); j++) {
                            String dname = orderInfoEntity.getList().get(j).getName();
                            String dcount = orderInfoEntity.getList().get(j).getCount();
                            String dpirce = orderInfoEntity.getList().get(j).getPrice();
                            String dSinglePirce = orderInfoEntity.getList().get(j).getSinglePrice();

                            //购买商品
                            //商品明细  打印名称  价格 和 数量
                            printer.print(dname);
                            printer.printLineFeed();
                            if (!TextUtils.isEmpty(orderInfoEntity.getAll_pirce())) {
                                printer.printInOneLine(dSinglePirce, dcount, dpirce, 0);
                                printer.printLineFeed();
                            } else {
                                printer.printInOneLine(dSinglePirce, dcount, 0);
                                printer.printLineFeed();
                            }
                        }
                        //起始线
                        printer.printLine();
                    }
                    if (!TextUtils.isEmpty(orderInfoEntity.getAll_pirce())) {
                        // Without a deposit, these totals repeat the normal-sale block of the
                        // customer receipt line for line, including the debt or change label taken
                        // from orderState.
                        if (TextUtils.isEmpty(orderInfoEntity.getDj())) {
                            printer.setAlignLeft();
                            printer.printInOneLine("总计：", "", orderInfoEntity.getAll_pirce() + "元", 0);
                            printer.printLineFeed();
                            //优惠
                            if (!TextUtils.isEmpty(orderInfoEntity.getYouhui())&& Double.valueOf(orderInfoEntity.getYouhui())>0) {
                                printer.printInOneLine("优惠：", "", orderInfoEntity.getYouhui() + "元", 0);
                                printer.printLineFeed();
                            }
                            //余额冲抵
                            if (!TextUtils.isEmpty(orderInfoEntity.getOrder_balance())&& Double.valueOf(orderInfoEntity.getOrder_balance())>0) {
                                printer.printInOneLine("余额冲抵：", "", orderInfoEntity.getOrder_balance() + "元", 0);
                                printer.printLineFeed();
                            }
                            //待付
                            if (!TextUtils.isEmpty(orderInfoEntity.getCollection())) {
                                printer.printInOneLine("待付：", "", orderInfoEntity.getCollection() + "元", 0);
                                printer.printLineFeed();
                            }
                            //结算方式
                            if (!TextUtils.isEmpty(orderInfoEntity.getPayMethod())) {
                                printer.printInOneLine("结算方式：", "", orderInfoEntity.getPayMethod(), 0);
                                printer.printLineFeed();
                            }
                            //实收金额
                            printer.printInOneLine("实收：", "", orderInfoEntity.getShishou() + "元", 0);
                            printer.printLineFeed();
                            //如果有定金也要打印定金
                            if (orderInfoEntity.getPre_price() > 0) {
                                printer.printInOneLine("定金：", "", pre_price + "元", 0);
                                printer.printLineFeed();
                            }
                            //欠款值 有欠款时候显示
                            if (!TextUtils.isEmpty(orderInfoEntity.getQiankuan())&& Double.valueOf(orderInfoEntity.getQiankuan())>0) {
                                if (orderInfoEntity.getOrderState().contains("余欠")) {
                                    printer.printInOneLine("欠款：", "", orderInfoEntity.getQiankuan() + "元", 0);
                                } else if (orderInfoEntity.getOrderState().contains("优惠")) {
                                    printer.printInOneLine("找零：", "", orderInfoEntity.getQiankuan() + "元", 0);
                                } else {
                                    printer.printInOneLine("欠款：", "", orderInfoEntity.getQiankuan() + "元", 0);
                                }
                                printer.printLineFeed();
                            }
                            //积分
                            if (!TextUtils.isEmpty(orderInfoEntity.getIntegral())) {
                                printer.printInOneLine("积分：", "", orderInfoEntity.getIntegral(), 0);
                                printer.printLineFeed();
                            }
                            //结束线
                            printer.printLine();
                        } else {
                            // With a deposit, the copy prints the discount line even when it is
                            // empty or zero, whereas the customer receipt prints it only when it
                            // is above zero.
                            printer.setAlignLeft();
                            printer.printInOneLine("总计：", "", orderInfoEntity.getAll_pirce() + "元", 0);
                            printer.printLineFeed();
                            printer.printInOneLine("优惠：", "", orderInfoEntity.getYouhui() + "元", 0);
                            printer.printLineFeed();
                            printer.printInOneLine("应付金额：", "", orderInfoEntity.getYf() + "元", 0);
                            printer.printLineFeed();
                            printer.printInOneLine("定金：", "", orderInfoEntity.getDj() + "元", 0);
                            printer.printLineFeed();
                            printer.printInOneLine("待收尾款：", "", orderInfoEntity.getWk() + "元", 0);
                            printer.printLineFeed();
                            //结束线
                            printer.printLine();
                        }
                    }
                    //打印出购买人
                    if (!TextUtils.isEmpty(orderInfoEntity.getName())) {
                        printer.setAlignLeft();
                        printer.print("购买人：" + orderInfoEntity.getName());
                        printer.printLineFeed();
                        printer.printLine();
                        printer.printLineFeed();
                    }
                    // The remarks here use a usage-notes label and do not test zhuangtai, since
                    // only xiaoshou orders reach this block.
                    if (!TextUtils.isEmpty(orderInfoEntity.getExplain()) && !TextUtils.equals(orderInfoEntity.getExplain(), "无其它备注事项")) {
                        printer.setAlignLeft();
                        printer.print("使用方法备注：" + orderInfoEntity.getExplain());
                        printer.printLineFeed();
                    }
                    if (!TextUtils.isEmpty(orderInfoEntity.getXiacitime())) {
                        printer.print("下次用肥用药时间：" + orderInfoEntity.getXiacitime());
                        printer.printLine();
                        printer.printLineFeed();
                    }
                    // Four blank lines leave paper after the copy before the cut.
                    printer.printLineFeed();
                    printer.printLineFeed();
                    printer.printLineFeed();
                    printer.printLineFeed();
                }
            }
            // The cut and the final flush run on every path, including when both bodies were
            // skipped. getDataAndClose supplies the last chunk.
            printer.feedPaperCutPartial();
            list.add(printer.getDataAndClose());

            // The progress event is posted to the default EventBus with code 2, and only after all
            // data was built without an exception.
            EventBus.getDefault().post(new PrintMsgEvent(2, "打印小票中..."));
        } catch (Exception e) {
            // Any exception, such as a NumberFormatException from an amount or a null string
            // passed to equals or contains, discards the chunks collected so far. The caller then
            // gets an empty list and has nothing to send.
            Log.e("BtService", "order print data build failed", e);
            list = new ArrayList<>();
        }

        return list;
    }


    /**
     * Converts a bitmap into printer bytes. The PrintPic instance is initialised with the bitmap,
     * and the bitmap is recycled before printDraw runs, so printDraw works only from what init
     * kept. The caller must not use the bitmap afterwards. The result is four chunks in order:
     * reset, print, the image bytes, then print again.
     */
    @Override
    public List<byte[]> getPrintImage(int type, Bitmap bitmap) {

        PrintPic instance = PrintPic.getInstance();
        instance.init(bitmap);
        // The recycle step is skipped for a null bitmap or one that is already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        byte[] bytes = instance.printDraw();
        List<byte[]> tsc = new ArrayList<>();
        tsc.add(GPrinterCommand.reset);
        tsc.add(GPrinterCommand.print);
        tsc.add(bytes);
        // Logs the image byte count under the BtService tag, at error level.
        Log.e("BtService", "image bytes size is :" + bytes.length);
        tsc.add(GPrinterCommand.print);
        return tsc;
    }


}
