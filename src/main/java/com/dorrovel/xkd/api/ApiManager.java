/*
 * Central table of the app's network endpoints and local storage folders, kept as public static
 * String fields that other code reads directly by class name. Nearly every field is a full HTTPS
 * address on one host and port 8090 under the /manage/app/ path, followed by a module segment such
 * as customer, supplier, product, order, agency or store, and then an action name. Two fields are
 * folders on external storage and one is a version code. No value is computed per call: all of
 * them are fixed when the class is first loaded. Because the fields are not final, an assignment
 * anywhere changes what every later reader gets.
 */
package com.dorrovel.xkd.api;

import android.os.Environment;

/**
 * Holds only static fields and declares no methods or constructor, so the compiler supplies a
 * public no-argument constructor, but an instance carries no state of its own. Java runs the field
 * initializers in textual order on first access to any field, so reading even one URL also runs
 * both Environment.getExternalStorageDirectory() calls. Each folder path is that File's string
 * with a segment appended that starts and ends with a slash, so callers can append a file name
 * without adding a separator. None of the fields is final, so none is a compile-time constant and
 * every use reads the current value. Each string repeats the full host and port, so moving to
 * another server means editing or reassigning every field separately.
 */
public class ApiManager {
    /**
     * Kept as text, not as a number. String.compareTo compares character by character, so "10"
     * sorts before "9". A numeric check needs Integer.parseInt first, and that throws
     * NumberFormatException if the field is ever set to something that is not a number.
     */
    public static String versionCode = "10";
    //缓存路径
    public static String DIR_CACHE = Environment.getExternalStorageDirectory()+"/xkd/cache/";
    //普通登录
    public static String Log ="https://app.server.example:8090/manage/app/user/login";
    //首页数据内容
    public static String Shouye ="https://app.server.example:8090/manage/app/agency/findAgencyCount";
    //图片缓存路径
    public static String DIR_IMAGES = Environment.getExternalStorageDirectory()+"/xkd/images/";

    //注册
    public static String Zuce ="https://app.server.example:8090/manage/app/user/newRegister";
    //查询我开通的店
    public static String Chaxun ="https://app.server.example:8090/manage/app/user/findMyStoreUser";
    //判断是否打开其他店铺
    public static String Judge ="https://app.server.example:8090/manage/app/user/Judge";

    //顾客列表
    public static String CustomerList ="https://app.server.example:8090/manage/app/customer/findCustomer";
    /**
     * A customer-module address with no label of its own. Its last path segment is spelled exactly
     * like the field name, so renaming the field in Java is harmless, but editing the string
     * changes which server action is called. It shares the customer prefix with the list and
     * search addresses around it. Which parameters it expects is decided by the code that sends
     * requests to it, not here.
     */
    public static String findQuanBu ="https://app.server.example:8090/manage/app/customer/findQuanBu";
    /**
     * Also under the customer module and unlabeled. Keep it apart from the total-money addresses
     * further down, findOrderTotalMoney under order and findSuppliedTotalMoney under supplier.
     * Those go to different modules on the server, so passing one field where another is meant
     * would still reach a valid address but would query the wrong module without any error on the
     * client side.
     */
    public static String findTotalMoneyCustomer ="https://app.server.example:8090/manage/app/customer/findTotalMoneyCustomer";
    //顾客查询
    public static String CustomerListSearch ="https://app.server.example:8090/manage/app/customer/findLikeCustomer";
    //供应商查询
    public static String findlikeSupplier ="https://app.server.example:8090/manage/app/supplier/findlikeSupplier";
    //顾客单个添加
    public static String AddCustomerAddOne ="https://app.server.example:8090/manage/app/customer/saveCustomer";
    //顾客多个添加
    public static String AddCustomerAddMore ="https://app.server.example:8090/manage/app/customer/batchSaveCustomer";
    //供应商列表
    public static String findRelation ="https://app.server.example:8090/manage/app/supplier/findRelation";
    //供应详情
    public static String findSupplierRelation ="https://app.server.example:8090/manage/app/supplier/findSupplierRelation";
    //关联商品接口
    public static String RelationProduct ="https://app.server.example:8090/manage/app/supplier/RelationProduct";
    //顾客详情信息
    public static String CustomerDetail ="https://app.server.example:8090/manage/app/customer/findCustomerId";
    //顾客订单列表
    public static String CustomerOrder ="https://app.server.example:8090/manage/app/order/findCustomerOrder";
    //顾客信息编辑
    public static String CustomerEdit ="https://app.server.example:8090/manage/app/customer/editCustomer";
    //供应商编辑接口
    public static String editSupplier ="https://app.server.example:8090/manage/app/supplier/editSupplier";
    //供应商添加接口
    public static String saveSupplier ="https://app.server.example:8090/manage/app/supplier/saveSupplier";
    //顾客删除
    public static String CustomerDel ="https://app.server.example:8090/manage/app/customer/deleteCustomer";
    //撤销供应商开单
    public static String revokesOrder ="https://app.server.example:8090/manage/app/supplier/revokesOrder";
    //供应商退货撤销
    public static String RevokesRetrunSupplierOrderInfo ="https://app.server.example:8090/manage/app/supplier/RevokesRetrunSupplierOrderInfo";
    //撤销退货开单
    public static String revokesReturnOrderInfo ="https://app.server.example:8090/manage/app/return/revokesReturnOrderInfo";
    //撤销开单
    public static String revokesOrderInfo ="https://app.server.example:8090/manage/app/order/revokesOrderInfo";

    //微信分享
    public static String shareWeChat ="https://app.server.example:8090/manage/app/order/shareWeChat";

    //日记账权限的商品列表
    public static String ProductList ="https://app.server.example:8090/manage/app/product/findProductList";
    //商品分类
    public static String findProductType ="https://app.server.example:8090/manage/app/product/findProductType";
    //供应商关联商品
    public static String findNotRelationProduct ="https://app.server.example:8090/manage/app/product/findNotRelationProduct";
    //库存列表
    public static String findKunCun ="https://app.server.example:8090/manage/app/product/findKunCun";
    //模糊查询关联商品
    public static String findlikeNongYao ="https://app.server.example:8090/manage/app/" +
            "nongyao/findlikeNongYao";

    //库存编辑
    public static String editKunCunNew ="https://app.server.example:8090/manage/app/productNew/editKunCun";
    //供应商分析
    public static String findSupplierAnalysisId ="https://app.server.example:8090/manage/app/order/findSupplierAnalysisId";
    //供应商分析子链销售详情
    public static String findProductSaleDetails ="https://app.server.example:8090/manage/app/order/findProductSaleDetails";

//商品搜索关键字搜索
    public static String ProductSearch ="https://app.server.example:8090/manage/app/product/findlikeProduct";
    //商品分类编辑
    public static String update ="https://app.server.example:8090/manage/app/user/update";
    //此供应商关联的其他商品
    public static String findlikeNotRelationProduct ="https://app.server.example:8090/manage/app/product/findlikeNotRelationProduct";
    //供应商列表
    public static String findSupplier ="https://app.server.example:8090/manage/app/supplier/findSupplier";
    //供应商欠款列表
    public static String findOweSupplier ="https://app.server.example:8090/manage/app/supplier/findOweSupplier";
    //查询上次预开单的打印内容
    public static String findSupplierPreTotalMoney ="https://app.server.example:8090/manage/app/supplier/findSupplierPreTotalMoney";

    //商品模块添加商品夫
    public static String ProductAdd ="https://app.server.example:8090/manage/app/product/saveProduct";
    //商品模块添加商品新
    public static String ProductAddNew ="https://app.server.example:8090/manage/app/productNew/saveProduct";
    //商品模块导入商品列表
    public static String DaoruList ="https://app.server.example:8090/manage/app/product/findWProductList";
    //商品模块商品详情
    public static String ProductDetail ="https://app.server.example:8090/manage/app/product/findProductId";
    //编辑供应商模块根据供应商id查看详情
    public static String findSuppId ="https://app.server.example:8090/manage/app/supplier/findSupplierDetails";
    //商品模块编辑商品夫
    public static String ProductEdit ="https://app.server.example:8090/manage/app/product/updateProduct";
    //商品模块编辑商品新
    public static String ProductEditNew ="https://app.server.example:8090/manage/app/productNew/updateProduct";
    //商品模块删除商品
    public static String ProductDel ="https://app.server.example:8090/manage/app/product/deleteProduct";

    //编辑供应商模块删除供应商
    public static String deleteSupplier ="https://app.server.example:8090/manage/app/supplier/deleteSupplier";

    //查询商品利润
    public static String findProductProfitList ="https://app.server.example:8090/manage/app/product/findWholeProductProfit";
    //查询商品利润新
    public static String findWholeProductProfitss ="https://app.server.example:8090/manage/app/product/findWholeProductProfitss";
    //查询商品费洗
    public static String findProductFeiXis ="https://app.server.example:8090/manage/app/product/findProductFeiXis";
    //顾客欠款列表
    public static String OweCustomer ="https://app.server.example:8090/manage/app/customer/findOweCustomer";
    //模糊查询顾客欠款列表
    public static String likeOweCustomer ="https://app.server.example:8090/manage/app/customer/findlikeOweCustomer";
    //顾客欠账
    public static String OweOrder ="https://app.server.example:8090/manage/app/order/findOweOrder";

    //供应商欠账
    public static String findOweOrderInfo ="https://app.server.example:8090/manage/app/supplier/findOweOrderInfo";
    //收账列表
    public static String Already ="https://app.server.example:8090/manage/app/already/findAlready";
    //供应商付账列表
    public static String findRepayments ="https://app.server.example:8090/manage/app/repayments/findRepayments";
    //收账方式保存
    public static String SaveAlreadyNew ="https://app.server.example:8090/manage/app/alreadyNew/saveAlready";
    //单个点击收账
    public static String SaveAlreadyNew2 ="https://app.server.example:8090/manage/app/alreadyNew/saveAlready2";
    //供应商付账保存
    public static String saveRepayments ="https://app.server.example:8090/manage/app/repayments/saveRepayments";
    //分析订单详情
    public static String OrderInfoById ="https://app.server.example:8090/manage/app/order/findOrderInfoById";
    //顾客退货详情表
    public static String findReturnOrderInfoId ="https://app.server.example:8090/manage/app/return/findReturnOrderInfoId";
    //供应商订单模糊查询详情表
    public static String findlikeSupplierOrderInfoId ="https://app.server.example:8090/manage/app/supplier/findlikeSupplierOrderInfoId";
    //供应商退货单模糊查询详情表
    public static String findRetrunSupplierOrderInfoId ="https://app.server.example:8090/manage/app/supplier/findRetrunSupplierOrderInfoId";
    //日记账查看详情列表
    public static String OrderInfo ="https://app.server.example:8090/manage/app/order/findOrderInfo";
    //日记账销售总金额
    public static String findOrderTotalMoney ="https://app.server.example:8090/manage/app/order/findOrderTotalMoney";
    //日记账退货列表
    public static String findReturnOrderInfo ="https://app.server.example:8090/manage/app/return/findReturnOrderInfo";
    //日记账退货总金额
    public static String findReturnTotalMoney ="https://app.server.example:8090/manage/app/return/findReturnTotalMoney";

    //日记账供应商订单详情
    public static String findSupplierOrderInfo ="https://app.server.example:8090/manage/app/supplier/findSupplierOrderInfo";
    //供应订单数量
    public static String findSuppliedTotalMoney ="https://app.server.example:8090/manage/app/supplier/findSuppliedTotalMoney";
    //日记账供应商退货单详情
    public static String findRetrunSupplierOrderInfo ="https://app.server.example:8090/manage/app/supplier/findRetrunSupplierOrderInfo";

    //供应商退货单总金额
    public static String findSuppliedReturnTotalMoney ="https://app.server.example:8090/manage/app/supplier/findSuppliedReturnTotalMoney";
    //模糊查询顾客日记账
    public static String likeOrderInfo ="https://app.server.example:8090/manage/app/order/findlikeOrderInfo";
    //模糊查询供应订单
    public static String findlikeSupplierOrderInfo ="https://app.server.example:8090/manage/app/supplier/findlikeSupplierOrderInfo";
    //销售排行
    public static String OrderRanking ="https://app.server.example:8090/manage/app/order/findOrderRanking";


    //月份报表列表
    public static String Agency ="https://app.server.example:8090/manage/app/agency/findAgency";
    //月份报表具体分析
    public static String MonthList ="https://app.server.example:8090/manage/app/agency/findMonthList";
    //删除屏幕的其他详细记录
    public static String deleteAgency ="https://app.server.example:8090/manage/app/agency/deleteAgency";
    //报表编辑
    public static String updateAgency ="https://app.server.example:8090/manage/app/agency/updateAgency";
    //报表添加
    public static String saveAgency ="https://app.server.example:8090/manage/app/agency/saveAgency";
    //修改后期在屏幕上可以编辑
    public static String editAgency ="https://app.server.example:8090/manage/app/agency/editAgency";
    //添加新的店铺列表信息
    public static String addStoreName ="https://app.server.example:8090/manage/app/store/saveOtherStore";
    //编辑店铺名称
    public static String editStoreDetail ="https://app.server.example:8090/manage/app/store/editStoreDetail";

    //短信营销
    public static String MassShort ="https://app.server.example:8090/manage/app/customer/MassShort";

    //短信营销余额查询
    public static String findShort ="https://app.server.example:8090/manage/app/user/findShort";
    //充值套餐列表
    public static String Recharge ="https://app.server.example:8090/manage/app/recharge/findRecharge";
    //客户列表查询
    public static String findCustomerList ="https://app.server.example:8090/manage/app/customer/findCustomerList";
    /**
     * The last segment, findCustomerList, is the same as in the field just above, but this one
     * sits under the offline module instead of customer. The two are separate server actions even
     * though their endings match, and mixing them up only shows in the data that comes back. Match
     * on the whole string, not the last segment, when looking for callers.
     */
    public static String findCustomerListLiXian ="https://app.server.example:8090/manage/app/offline/findCustomerList";
    //登瓶老板推荐码发送好友
    public static String findeSendS ="https://app.server.example:8090/manage/app/user/findeSendS";
    //忘记密码
    public static String ForgetPassowrd ="https://app.server.example:8090/manage/app/user/ForgetPassowrd";
    //修改密码
    public static String editPassowrd ="https://app.server.example:8090/manage/app/user/editPassowrd";


    //提交订单
    public static String SubmitOrder ="https://app.server.example:8090/manage/app/order/saveOrders";
    /**
     * A separate address from SubmitOrder just above it. This one uses the preorder module with
     * the action save, and the other uses order with saveOrders. Both are plain strings with
     * nothing linking them, so a change of server path for one has to be made here by hand and
     * does not carry over to the other.
     */
    public static String preorderSave ="https://app.server.example:8090/manage/app/preorder/save";
    //供应商开单提交
    public static String saveSupplierOrder ="https://app.server.example:8090/manage/app/supplier/saveSupplierOrder";
    //供应商编辑开单
    public static String updateSupplierOrderInfo ="https://app.server.example:8090/manage/app/supplier/updateSupplierOrderInfo";
    //提交退货订单
    public static String returnOrderInfos ="https://app.server.example:8090/manage/app/return/returnOrderInfos";

    //提交供应商退货订单
    public static String returnSupplierOrderInfo ="https://app.server.example:8090/manage/app/supplier/returnSupplierOrderInfo";

    //支付宝支付
    public static String pay ="https://app.server.example:8090/manage/app/pay/alipay";
    //微信支付
    public static String pay_weixin ="https://app.server.example:8090/manage/app/pay/wxPay_snatch";

    //顾客开单分析
    public static String findAnalysis ="https://app.server.example:8090/manage/app/order/findAnalysis";

    //供应采购分析
    public static String findPurchaseList ="https://app.server.example:8090/manage/app/customer/findPurchaseList";

    //马上收账分析
    public static String findShortLetter ="https://app.server.example:8090/manage/app/customer/findShortLetter";

    //保存二维码内容
    public static String saveQrCode ="https://app.server.example:8090/manage/app/user/saveQrCode";

    //根据订单编号号码来搜索商品列表
    public static String findOrderUserId ="https://app.server.example:8090/manage/app/order/findOrderUserIds";

    //扫码推荐新品
    public static String findBarCodeProduct ="https://app.server.example:8090/manage/app/product/findBarCodeProduct";
    //新品数量扫码判断
    public static String findNumber ="https://app.server.example:8090/manage/app/product/findNumberss";
    /**
     * 版本更新
     */
    public static String versionUpdate = "https://app.server.example:8090/manage/app/constraint";
    /**
     * 活动
     */
    public static String xkdActivity = "https://app.server.example:8090/manage/app/constraint/activity";
}
