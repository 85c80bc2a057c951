/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation, and each method builds one request whose relative path is resolved against the
 * base URL of the Retrofit instance that creates it. No request is sent until the returned Call is
 * executed or enqueued, and a Call runs at most once, so a retry needs clone(). Arguments reach
 * the server in four ways: @Query and @QueryMap values in the URL, @Body RequestBody objects
 * passed through as built, form fields for the @FormUrlEncoded methods, and @Path values
 * substituted into the path. Several paths are declared more than once with different verbs or
 * parameters, and only the annotations decide which request goes out.
 */
package com.minenor.baselibrary.net;

import com.minenor.baselibrary.bean.AccountInfoBean;
import com.minenor.baselibrary.bean.AccountListBean;
import com.minenor.baselibrary.bean.AccountMoneyBean;
import com.minenor.baselibrary.bean.AccountTypeBean;
import com.minenor.baselibrary.bean.AdvanceBuyBean;
import com.minenor.baselibrary.bean.AdvanceSaleBean;
import com.minenor.baselibrary.bean.AlreadyOweBean;
import com.minenor.baselibrary.bean.BannerListBean;
import com.minenor.baselibrary.bean.BillRecordBean;
import com.minenor.baselibrary.bean.CheckStoreBean;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.CommodityPackagesBean;
import com.minenor.baselibrary.bean.CommunityDetailsBean;
import com.minenor.baselibrary.bean.CommunityListBean;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import com.minenor.baselibrary.bean.ContrastBean;
import com.minenor.baselibrary.bean.CustomerAddBean;
import com.minenor.baselibrary.bean.CustomerBean;
import com.minenor.baselibrary.bean.CustomerBuyMoney;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.DepositShipListBean;
import com.minenor.baselibrary.bean.IntegralDetailsBean;
import com.minenor.baselibrary.bean.IntegralListBean;
import com.minenor.baselibrary.bean.IntegralShopBean;
import com.minenor.baselibrary.bean.LoginCodeBean;
import com.minenor.baselibrary.bean.LoginResultBean;
import com.minenor.baselibrary.bean.NoteAllList;
import com.minenor.baselibrary.bean.NoteList;
import com.minenor.baselibrary.bean.NoteTypeListBean;
import com.minenor.baselibrary.bean.NoticeListBean;
import com.minenor.baselibrary.bean.OperatingAnalysisBean;
import com.minenor.baselibrary.bean.OrderDeliverDetailBean;
import com.minenor.baselibrary.bean.OrderDeliverDetailsBean;
import com.minenor.baselibrary.bean.OrderSerialBean;
import com.minenor.baselibrary.bean.OrderSuccessBean;
import com.minenor.baselibrary.bean.OweMoneyBean;
import com.minenor.baselibrary.bean.PhotoBillBean;
import com.minenor.baselibrary.bean.PreorderDetailsBean;
import com.minenor.baselibrary.bean.ProductByLabelBean;
import com.minenor.baselibrary.bean.ProductInStockBean;
import com.minenor.baselibrary.bean.ProductInfoBean;
import com.minenor.baselibrary.bean.ProductListBean;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.bean.ProductSaleBean;
import com.minenor.baselibrary.bean.PurchaseProductBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.bean.RePaymentRecordBean;
import com.minenor.baselibrary.bean.RecommendBean;
import com.minenor.baselibrary.bean.RemarkBeen;
import com.minenor.baselibrary.bean.RemarkBeenDetail;
import com.minenor.baselibrary.bean.SaleLabelBean;
import com.minenor.baselibrary.bean.SaleLabelSearchBean;
import com.minenor.baselibrary.bean.SaleRepaymentListBean;
import com.minenor.baselibrary.bean.SalesOrderBean;
import com.minenor.baselibrary.bean.SalesRankingBean;
import com.minenor.baselibrary.bean.SalesRecordsBean;
import com.minenor.baselibrary.bean.SalesReturnBean;
import com.minenor.baselibrary.bean.SearchProductBean;
import com.minenor.baselibrary.bean.ShopListBean;
import com.minenor.baselibrary.bean.StockTotalBean;
import com.minenor.baselibrary.bean.SupplierDetailsBean;
import com.minenor.baselibrary.bean.SupplierInfoBean;
import com.minenor.baselibrary.bean.SupplierListBean;
import com.minenor.baselibrary.bean.TackCustomerBean;
import com.minenor.baselibrary.bean.TackRecPaymentBean;
import com.minenor.baselibrary.bean.TackRepayOrderBean;
import com.minenor.baselibrary.bean.TodoDetailsBean;
import com.minenor.baselibrary.bean.TodoListBean;
import com.minenor.baselibrary.bean.UpdateCacheBean;
import com.minenor.baselibrary.bean.UploadImageBean;
import com.minenor.baselibrary.bean.UserBalanceBean;
import com.minenor.baselibrary.bean.UserBalanceDetailBean;
import com.minenor.baselibrary.bean.UserBalanceListBean;
import com.minenor.baselibrary.bean.UserIntegral;
import com.minenor.baselibrary.bean.UserIntegralDetailBean;
import com.minenor.baselibrary.bean.UserIntegrallistBean;
import com.minenor.baselibrary.bean.UserPermissionBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each method returns a Call typed with the bean its response is converted into. Many endpoints
 * share DefaultBean, CommBean or AccountTypeBean, so the return type alone does not tell two
 * responses apart; callers must read the bean's fields.
 */
public interface ServerApi {

    @GET("mystore/getcode")
    Call<CommBean> getRegisterCode(@Query("phone") String phone);

    @POST("account/updateType")
    Call<AccountTypeBean> updateType(@Query("id")long id,@Query("type")int type,@Query("storeId")long storeId,@Query("detail")String detail);

    @GET("account/findCountMoney")
    Call<AccountMoneyBean> findCountMoney(@Query("storeId")long storeId);

    /**
     * Both values are primitives, so they are always present and rendered as decimal text; for
     * example accountTypeId 42 and sortNum 3 give accountTypeId=42&sortNum=3 on a GET with no
     * body.
     */
    @GET("account/updateSort")
    Call<AccountTypeBean> updateSort(@Query("accountTypeId")long accountTypeId,@Query("sortNum")int sortNum);

    @GET("account/exist")
    Call<AccountTypeBean> existType(@Query("accountTypeId")long accountTypeId,@Query("storeId")long storeId );

    @GET("account/findAccountType")
    Call<AccountTypeBean> findAccountType(@Query("type")int type,@Query("storeId")long storeId);

    @GET("account/delType")
    Call<AccountTypeBean> delType(@Query("accountTypeId")long accountTypeId);


    @POST("account/list")
    Call<AccountListBean> accountList(@QueryMap Map<String,Object> map);

    @POST("account/accountType")
    Call<AccountTypeBean> accountType(@Query("type")int type,@Query("storeId")long storeId,@Query("detail")String detail);

    @GET("account/findById")
    Call<AccountInfoBean> getAccountInfo(@Query("accountOrderId")int accountOrderId);

    /**
     * saveAccount is overloaded. This version POSTs the map as query parameters, and the next one
     * PUTs a prebuilt RequestBody to the same path. The argument type at the call site therefore
     * chooses both the verb and where the data travels.
     */
    @POST("account")
    Call<AccountInfoBean> saveAccount(@QueryMap Map<String, Object> map);

    @PUT("account")
    Call<AccountInfoBean> saveAccount(@Body RequestBody body);

    /**
     * The map is encoded the same way as in accountList, but here on a GET. selectCommByType below
     * sends its map on a POST with an empty body to a subpath.
     */
    @GET("community")
    Call<CommunityListBean> getCommunity(@QueryMap Map<String, Object> map);

    @POST("community/selectCommByType")
    Call<CommunityListBean> selectCommByType(@QueryMap Map<String, Object> map);


    /**
     * Takes no arguments, so the request URL is exactly the relative path. The same QiniuTokenBean
     * type is also the result of updateUserInfo.
     */
    @GET("community/getToken")
    Call<QiniuTokenBean> getToken();

    @GET("community/selectBannerList")
    Call<BannerListBean> selectBannerList();


    /**
     * addCommunity and editCommunity differ only in verb, POST versus PUT on one path. Retrofit
     * sends the RequestBody without changing it, so its content and media type are whatever the
     * caller built.
     */
    @POST("community")
    Call<DefaultBean> addCommunity(@Body RequestBody body);

    @PUT("community")
    Call<DefaultBean> editCommunity(@Body RequestBody body);

    /**
     * A POST whose data is only in the query map, so the body is empty; null map entries are
     * rejected, as in accountList.
     */
    @POST("community/deleteById")
    Call<DefaultBean> deleteById(@QueryMap Map<String,Object> map);

    /**
     * All four arguments are primitives and so always appear in the URL. For example
     * id=7&makerId=9&pageNumber=2&pageSize=20, with the paging values passed through unchanged.
     */
    @GET("community/detail")
    Call<CommunityDetailsBean> getCommunityDetails(@Query("id") long id,
                                                   @Query("makerId") long makerId,
                                                   @Query("pageNumber") int pageNumber,
                                                   @Query("pageSize") int pageSize);

    /**
     * Comments are created with POST and edited with PUT on the same comments path, following the
     * addCommunity and editCommunity pair.
     */
    @POST("community/comments")
    Call<DefaultBean> addCommunityComment(@Body RequestBody body);

    @PUT("community/comments")
    Call<DefaultBean> editCommunityComment(@Body RequestBody body);

    @POST("community/report")
    Call<DefaultBean> postReport(@Body RequestBody body);

    /**
     * Same shape as getRegisterCode but under the myuser prefix instead of mystore; the two share
     * CommBean as their result.
     */
    @GET("myuser/getcode")
    Call<CommBean> getUserCode(@Query("phone")String phone);

    @FormUrlEncoded
    @POST("mystore/regAndLogin")
    Call<CommBean> register(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/login")
    Call<LoginResultBean> getLoginInfo(@Field("username") String username, @Field("password") String password,@Field("type")int type);

    /**
     * userId, content and phone all go into the query string even though this is a POST. The whole
     * content text therefore becomes part of the URL, percent-encoded, and the body is empty.
     */
    @POST("appusernew/feedback")
    Call<DefaultBean> feedback(@Query("userId")long userId,
                               @Query("content")String content,
                               @Query("phone") String phone);

    //分页查询库存
    @GET("newproduct/findKuCunList")
    Call<ProductInStockBean> findKuCunList(@QueryMap Map<String,Object> map);

    /**
     * productId and status are primitives, so both are always sent; the status value reaches the
     * server exactly as given.
     */
    @POST("newproduct/updateProduct")
    Call<DefaultBean> updateProduct(@Query("productId")long productId,
                                    @Query("status")int status);

    /**
     * Uses the productNew prefix, not the newproduct prefix of the surrounding product endpoints.
     * URL paths are case-sensitive, so the two prefixes address different routes.
     */
    @POST("productNew/saveProduct")
    Call<DefaultBean> saveProductNew(@Body RequestBody body);

    //推荐商品
    @GET("newproduct")
    Call<ProductNewBean> findNewProduct(@Query("findType") int findType,
                                        @Query("status") int status,
                                        @Query("storeId") String storeId,
                                        @Query("pageNumber") int pageNumber,
                                        @Query("pageSize") int pageSize);

    /**
     * storeId is a String here, while many endpoints take a long. A null storeId is omitted from
     * the query, but status and the paging ints are always sent.
     */
    @GET("newproduct/selectProductBySaleNum")
    Call<ProductNewBean> selectProductBySaleNum(@Query("status") int status,
                                                @Query("storeId") String storeId,
                                                @Query("pageNumber") int pageNumber,
                                                @Query("pageSize") int pageSize);

    //设置手账
    @GET("note/selecttype/{userId}")
    Call<NoteTypeListBean> getNoteTypeList(@Path("userId") long userId);

    /**
     * Notes are created by POSTing a caller-built body; the edits below use PUT on the detail and
     * type subpaths.
     */
    @POST("note")
    Call<DefaultBean> addNote(@Body RequestBody body);

    /**
     * startTime is sent as given. The interface does no date formatting, so the caller must
     * produce whatever text the server expects.
     */
    @GET("note/nopage")
    Call<NoteAllList> getNoteAllList(@Query("startTime") String startTime,
                                     @Query("userId") long userId);

    /**
     * Paged note query built from a map. The path is the same as addNote's, and only the verb
     * separates reading from creating.
     */
    @GET("note")
    Call<NoteList> getNoteList(@QueryMap Map<String,Object> map);

    @PUT("note/detail")
    Call<DefaultBean> editNote(@Body RequestBody body);

    @PUT("note/type")
    Call<DefaultBean> editNoteType(@Body RequestBody body);

    //充值列表
    @GET("integralshop/integralDetail")
    Call<IntegralDetailsBean> getIntegralDetail(@Query("userId") long userId,
                                                @Query("pageNumber") int pageNumber,
                                                @Query("pageSize") int pageSize);
    //积分商品套餐详情
    @POST("integralshop")
    Call<IntegralShopBean> getIntegralShop(@Body RequestBody body);
    //充值积分
    @POST("integralshop/integral")
    Call<IntegralShopBean> addIntegral(@Body RequestBody body);
    //yue购买
    @POST("integralshop/converProd")
    Call<IntegralShopBean> integralConverProd(@Body RequestBody body);

    //分页查询供应商
    @POST("supplier/findSupplier")
    Call<SupplierListBean> findSupplier(@QueryMap Map<String,Object> map);

    /**
     * Both values are primitives, so a status change always carries supplierId and status in the
     * URL of an otherwise empty POST.
     */
    @POST("supplier/updateSupplier")
    Call<DefaultBean> updateSupplier(@Query("supplierId") long supplierId,
                                     @Query("status")int status);

    /**
     * A POST with only query-map data; null entries are rejected as in the other map-based
     * methods.
     */
    @POST("supplier/findRelation")
    Call<PurchaseProductBean> findRelation(@QueryMap Map<String,Object> map);

    /**
     * The query keys mix snake_case (store_id, product_name) with uid and camel-case paging names.
     * The server sees only these literal keys, so they must be kept exactly as written.
     */
    @GET("myuser/selectProductLevel")
    Call<ProductListBean> findProduct(@Query("store_id") String store_id,
                                          @Query("pageNumber") int pageNumber,
                                          @Query("pageSize") int pageSize,
                                          @Query("uid") int uid,
                                          @Query("product_name") String product_name);

    /**
     * product_id is passed as a String, so a null value removes the parameter entirely instead of
     * sending an empty id.
     */
    @GET("product/findProductId")
    Call<ProductInfoBean> findProductId(@Query("product_id") String product_id);


    //销售统计

    @GET("myuser/selectSaleLevel")
    Call<ProductSaleBean> selectSaleLevel(@Query("uid")int uid);

    /**
     * The map is typed Map<String,String>, unlike the Object maps elsewhere. Both kinds are
     * rendered with toString(), so the Long 5 and the String "5" produce the same query value.
     */
    @GET("myproduct/findcontrast")
    Call<ContrastBean> findcontrast(@QueryMap Map<String,String> map);
    //销售排行
    @GET("myuser/findMyStoreUser")
    Call<SalesRankingBean> findMyStoreUser(@QueryMap Map<String,String> map);
    /**
     * findMyStoreUserDetail and findMyStoreUserReturnOrder take the same Object map shape and
     * differ only in path and result bean.
     */
    @GET("myuser/findMyStoreUserDetail")
    Call<SalesRecordsBean> findMyStoreUserDetail(@QueryMap Map<String,Object> map);
    @GET("myuser/findMyStoreUserReturnOrder")
    Call<SalesReturnBean> findMyStoreUserReturnOrder(@QueryMap Map<String,Object> map);

    //设置授权级别
    @GET("myuser/setlevel")
    Call<ProductListBean> setlevels(@QueryMap Map<String,Object> map);

    /**
     * Paging here uses the key pageNum, not pageNumber, and there is no page size parameter. Only
     * the page index and the name filter vary per call.
     */
    @POST("product/findlikeProduct")
    Call<SearchProductBean> findlikeProduct(@Query("store_id")String store_id,@Query("pageNum")int pageNum,@Query("product_name")String product_name);

    @GET("store/findstorList")
    Call<ShopListBean> getShopList(@Query("userId")String userId);

    /**
     * status is a String, so a caller passing null omits it from the request and sends only
     * store_id.
     */
    @GET("store/editStatus")
    Call<CommBean> editShopStatus(@Query("status")String status,@Query("store_id")String store_id);

    @GET("store/editcheckStore")
    Call<CheckStoreBean> editcheckStore(@Query("user_id")String user_id,@Query("store_id")String store_id);

    /**
     * Both identifiers are Strings sent as query parameters on a POST with an empty body.
     */
    @POST("storePermission/getUserPermission")
    Call<UserPermissionBean> getUserPermission(@Query("storeId")String storeId,@Query("userId")String userId);

    /**
     * permissionIds is a single String, so the caller must join several ids into one value before
     * the call. Retrofit sends it as one query parameter, not one per id.
     */
    @POST("storePermission/updatePermission")
    Call<UserPermissionBean> updatePermission(@Query("storeId")String storeId,
                                              @Query("userId")String userId,
                                              @Query("permissionIds")String permissionIds);

    //查询积分
    @GET("integral/findUserIntegral")
    Call<UserIntegral> findUserIntegral(@Query("user_id")String user_id);

    /**
     * Lookup by user_id alone; findIntegralDetail below then takes one entry's id as a String.
     */
    @GET("integral/findUserIntegrallist")
    Call<UserIntegrallistBean> findUserIntegrallist(@Query("user_id")String user_id);

    @GET("integral/findIntegralDetail")
    Call<UserIntegralDetailBean> findIntegralDetail(@Query("id")String id);
    /**
     * Sends both the entry id and the user id; either is dropped from the URL if null.
     */
    @GET("integral/rebackIntegral")
    Call<CommBean> rebackIntegral(@Query("id")String id,@Query("user_id")String user_id);

    /**
     * A Map<String,String> query on a GET, with the same null rules as accountList.
     */
    @GET("integral/undoIntegral")
    Call<CommBean> undoIntegral(@QueryMap Map<String,String> map);


    //查找积分后台设置信息
    @GET("integral/AppFindIntegralSetup")
    Call<IntegralListBean> findIntegralSetup(@Query("user_id")String user_id);

    /**
     * The setup is sent as a caller-built body on a POST, paired with the GET lookup just above.
     */
    @POST("integral/appSaveIntegralSetup")
    Call<CommBean>  saveIntegralSetup(@Body RequestBody body);

    //余额相关
    @GET("balance/saveUserbalance")
    Call<UserBalanceBean> saveUserbalance(@Query("preType")int preType,@Query("open_id")long open_id,@Query("user_id")long user_id,@Query("balance")double balance,@Query("deduction")double deduction,@Query("remark") String remark);

    /**
     * preType is an int and always sent. Any switching between record kinds happens on the server,
     * driven by that value.
     */
    @GET("balance/findUserbalance")
    Call<UserBalanceBean> findUserbalance(@Query("user_id")long user_id, @Query("preType") int preType);

    @GET("balance/findUserbalanceByUserId")
    Call<UserBalanceListBean> findUserbalanceByUserId(@Query("user_id")long user_id);


    /**
     * findBalanceDetail and returnBalance both address one record by its long id. returnBalance
     * also sends back_id.
     */
    @GET("balance/findBalanceDetail")
    Call<UserBalanceDetailBean> findBalanceDetail(@Query("id")long id);

    @GET("balance/returnBalance")
    Call<UserBalanceDetailBean> returnBalance(@Query("id")long id,@Query("back_id")long back_id);

    //返回库存查询新接口
    @POST("product/stockTotal")
    Call<StockTotalBean> getStockTotal(@Query("storeId")String storeId);

    //update store
    @POST("mystore/updateStore")
    Call<UploadImageBean> updateStore(@QueryMap Map<String,String> map);

    //查询账户余款
    @GET("supplierBalance/selectbalance")
    Call<SupplierInfoBean> selectbalance(@Query("supplierId")String supplierId,@Query("userId")String userId);

    //收款明细列表
    @GET("repayment/list")
    Call<TackRecPaymentBean> repaymentList(@QueryMap Map<String,Object> hashMap);

    /**
     * Reads the repayment path with GET. The repayment method further down POSTs to the same path,
     * so the verb decides which server action runs.
     */
    @GET("repayment")
    Call<TackRepayOrderBean> repaymentOrderList(@Query("id") long id,@Query("customerId") long customerId);

    //增加预付款
    @POST("supplierBalance")
    Call<AdvanceBuyBean> supplierBalance(@Body RequestBody body);

    //修改预付款
    @PUT("supplierBalance/updatebegin")
    Call<AdvanceBuyBean> supplierBalanceUpdate(@Body RequestBody body);

    //查询预付款列表
    @GET("supplierBalance")
    Call<AdvanceBuyBean> getSupplierBalance(@QueryMap Map<String,Object> hashMap);

    //查询预付款详情
    @GET("supplierBalance/{id}")
    Call<SupplierDetailsBean> getSupplierBalanceDetails(@Path("id") long id);
    //作废预付款
    @PUT("supplierBalance/{id}/{uid}")
    Call<SupplierDetailsBean> getSupplierBalanceCancle(@Path("id") long id,@Path("uid") long uid);

    //预定
    @POST("preorder/save")
    Call<DefaultBean> preorderSave(@Body RequestBody body);

    //修改预定
    @PUT("preorder")
    Call<DefaultBean> preorderEdit(@Body RequestBody body);

    //预定订单列表
    @GET("preorder")
    Call<AdvanceSaleBean> getPreorderList(@QueryMap Map<String,Object> hashMap);

    //获取预定详情
    @GET("preorder/{id}")
    Call<PreorderDetailsBean> getPreorderDetails(@Path("id") long id);

    //预定--作废
    @PUT("preorder/")
    Call<PreorderDetailsBean> getPreorderDetails(@Body RequestBody body);

    @POST("alreadyNew/findListById")
    Call<RePaymentRecordBean> findRePaymentRecord(@QueryMap Map<String,Object> map);

    /**
     * POSTs to the same repayment path that repaymentOrderList reads. The map entries become query
     * parameters, and the body is empty.
     */
    @POST("repayment")
    Call<DefaultBean> repayment(@QueryMap Map<String,Object> map);

    /**
     * A POST with only two primitive query values, so both ids are always present.
     */
    @POST("repayment/revokes")
    Call<DefaultBean> repaymentRevoke(@Query("id") long id,@Query("userId") long userId);


    /**
     * The delivery is created from a body. orderDeliverDetail and findByOrderInfoId then query by
     * order info id or by store and delivery number.
     */
    @POST("orderDeliver/add")
    Call<DefaultBean> addOrderDeliver(@Body RequestBody body);

    @POST("orderDeliver/orderDeliverDetail")
    Call<OrderDeliverDetailBean> orderDeliverDetail(@Query("orderInfoId") long orderInfoId);
    //保存订单
    @POST("order/saveOrders")
    Call<OrderSuccessBean> saveOrders(@QueryMap Map<String,Object> map);

    /**
     * deliverNo is a String, so a null value leaves only storeId in the query.
     */
    @POST("orderDeliver/findByOrderInfoId")
    Call<OrderDeliverDetailsBean> findByOrderInfoId(@Query("storeId") long storeId,
                                               @Query("deliverNo") String deliverNo);

    @POST("orderDeliver/findOrderDeliverList")
    Call<DepositShipListBean> findOrderDeliverList(@QueryMap Map<String,Object> map);

    /**
     * Sends storeId, userId and deliverNo on a POST with an empty body. It returns the same bean
     * type as findByOrderInfoId.
     */
    @POST("orderDeliver/revoke")
    Call<OrderDeliverDetailsBean> revokeOrder(@Query("storeId") long storeId,
                                               @Query("userId") long userId,
                                               @Query("deliverNo") String deliverNo);

    /**
     * A customer is created from a body. The two updateCustomer overloads below change an existing
     * one through query parameters instead.
     */
    @POST("newCustomer")
    Call<CustomerAddBean> saveCustomer(@Body RequestBody body);

    /**
     * Two overloads hit the same path. This one sends owe as a String, and the next sends status
     * as an int. Java picks the overload from the second argument's static type, so
     * updateCustomer(id, 1) sends status=1 and updateCustomer(id, "1") sends owe=1.
     */
    @POST("newCustomer/updateCustomer")
    Call<DefaultBean> updateCustomer(@Query("customerId") long customerId,
                               @Query("owe") String owe);

    @POST("newCustomer/updateCustomer")
    Call<DefaultBean> updateCustomer(@Query("customerId") long customerId,
                                     @Query("status") int status);

    //分页查询带业务员的客户列表
    @GET("customer/findCustomer")
    Call<CustomerBean> findLikeCustomer(@Query("store_id") String store_id,
                             @Query("pageNum") int pageNum,
                             @Query("pageSize") int pageSize,
                             @Query("name") String name,
                             @Query("phone") String phone,
                             @Query("status") String status);
    //分页查询客户列表
    @POST("customer/findCustomer")
    Call<ConciseCustomerBean> findCustomer(@QueryMap Map<String,Object> map);

    //第三方绑定关系
    @GET("invite/bingInviteUser")
    Call<CommBean> bingInviteUser(@Query("userId")String user_id,
                                  @Query("storeId")String store_id,
                                  @Query("storeName")String storeName,
                                  @Query("inviteCode")String inviteCode);
    //查询邀请关系 获取奖励
    @GET("invite/findMyInviteUser")
    Call<RecommendBean> findMyInviteUser(@Query("userId")String userId);

    //经营分析，销售额、回款额、利润额、订单数、客单价、日均订单、欠款情况
    @GET("order/selectAnalysis")
    Call<OperatingAnalysisBean> selectAnalysis(@Query("storeId")long storeId,
                                               @Query("dateType")int dateType,
                                               @Query("startTime")String startTime,
                                               @Query("endTime")String endTime);
    //经营分析中的欠款列表
    @POST("alreadyNew/findOweMoneyList")
    Call<OweMoneyBean> findOweMoneyList(@Query("storeId") long storeId,
                                        @Query("customerId") String customerId,
                                        @Query("pageNumber") int pageNumber,
                                        @Query("pageSize") int pageSize);

    //查询客户已付款
    @GET("order/findAlreadyByAlreadyId")
    Call<AlreadyOweBean> findAlreadyByAlreadyId(@Query("storeId")long storeId,
                                                @Query("alreadyId")long alreadyId);

    /**
     * Photo bills are created with a query-map POST, edited with a body PUT and listed with a map
     * GET, all on the photos path.
     */
    @POST("photos")
    Call<DefaultBean> commitPhotoBill(@QueryMap Map<String,Object> map);

    @PUT("photos")
    Call<DefaultBean> photosEdit(@Body RequestBody body);

    /**
     * Only the photosOrderId is sent, on an otherwise empty POST.
     */
    @POST("photos/revoke")
    Call<DefaultBean> photosRevoke(@Query("photosOrderId") long photosOrderId);

    @GET("photos")
    Call<PhotoBillBean> getPhotoBill(@QueryMap Map<String,Object> map);

    /**
     * Returns the generic DefaultBean, while getCustomerMoney with the same two arguments returns
     * CustomerBuyMoney. Each caller has to read its own bean.
     */
    @GET("photos/selectSaleMoney")
    Call<DefaultBean> selectSaleMoney(@Query("storeId")long storeId,
                                         @Query("type")int type);

    @GET("photos/selectCustomerMoney")
    Call<CustomerBuyMoney> getCustomerMoney(@Query("storeId")long storeId,
                                            @Query("type")int type);


    /**
     * A POST whose map travels in the URL; a null entry throws before the request is sent.
     */
    @POST("photos/findPhotoCustomer")
    Call<TackCustomerBean> findPhotoCustomer(@QueryMap Map<String, Object> hashMap);

    @POST("noticecall/add")
    Call<NoticeListBean> addNoticeCall(@Body RequestBody body);

    /**
     * The ids are Strings and the paging values are ints. A null customerId is omitted, while both
     * paging values are always sent.
     */
    @POST("noticecall/findList")
    Call<NoticeListBean> findNoticeList(@Query("storeId")String storeId,
                                        @Query("customerId")String customerId,
                                        @Query("pageNumber")int pageNumber,
                                        @Query("pageSize")int pageSize);

    /**
     * Both add and update send a caller-built body, and both return NoticeListBean.
     */
    @POST("noticecall/updateNotice")
    Call<NoticeListBean> updateNotice(@Body RequestBody body);

    /**
     * alreadyId is a String here, although findAlreadyByAlreadyId takes the same name as a long.
     */
    @POST("alreadyNew/revokeOweMoney")
    Call<AlreadyOweBean> revokeOweMoney(@Query("alreadyId") String alreadyId);

    /**
     * All three arguments are primitives, so every call carries storeId, pageNumber and pageSize.
     */
    @GET("order/findListAlready")
    Call<SaleRepaymentListBean> findListAlready(@Query("storeId") long storeId,
                                        @Query("pageNumber") int pageNumber,
                                        @Query("pageSize") int pageSize);

    /**
     * Sends only order_info_id, as a String, on an empty POST.
     */
    @POST("order/updateOrderInfo")
    Call<DefaultBean> updateOrderInfo(@Query("order_info_id") String order_info_id);

    /**
     * Returns UploadImageBean, the same type as updateStore and uploadimg.
     */
    @POST("mystore/selectResult")
    Call<UploadImageBean> selectResult(@Query("store_id") long store_id);

    @POST("mystore/uploadimg")
    @Multipart
    Call<UploadImageBean> uploadimg(@Part("img_code")String imgCode);


    //按时间戳查询离线缓存数据
    @GET("offline/pullUserData")
    Call<UpdateCacheBean> getCacheInfo(@Query("storeId")long storeId,
                                       @Query("updateTime")String updateTime);

    /**
     * Takes the same five arguments as findNewProduct but targets the offline path. The query keys
     * are identical, so callers can pass the same values to either.
     */
    @GET("offline/findProductList")
    Call<ProductNewBean> findNewProductLiXian(@Query("findType") int findType,
                                        @Query("status") int status,
                                        @Query("storeId") String storeId,
                                        @Query("pageNumber") int pageNumber,
                                        @Query("pageSize") int pageSize);

    /**
     * getLoginCode and getLoginByCode both POST a caller-built body and both return LoginCodeBean.
     */
    @POST("appusernew/code")
    Call<LoginCodeBean> getLoginCode(@Body RequestBody body);

    @POST("appusernew/login")
    Call<LoginCodeBean> getLoginByCode(@Body RequestBody body);

    /**
     * Like getUserCode, only the phone is sent; a null phone leaves the URL without it.
     */
    @GET("myuser/getStatusCode")
    Call<CommBean> getStatusCode(@Query("phone")String phone);

    /**
     * setStoreAuto and setStoreInStock both POST bodies, differing only in path (storenew/saveAuto
     * versus storenew).
     */
    @POST("storenew/saveAuto")
    Call<DefaultBean> setStoreAuto(@Body RequestBody body);

    @POST("storenew")
    Call<DefaultBean> setStoreInStock(@Body RequestBody body);

    @POST("appusernew/updateUserInfo")
    Call<QiniuTokenBean> updateUserInfo(@Body RequestBody body);

    @GET("order/selectOrderInfo")
    Call<SalesOrderBean> selectOrderInfo(@QueryMap Map<String, Object> map);

    /**
     * orderInfoId is a String here, while orderDeliverDetail takes an order info id as a long.
     */
    @GET("alreadyNew/selectAlreadyByOrderId")
    Call<BillRecordBean> selectAlreadyByOrderId(@Query("storeId") long storeId,
                                                @Query("orderInfoId") String orderInfoId);

    /**
     * 根据标签查询商品列表
     *
     * @param storeId
     * @param status
     * @param search
     */
    @GET("newproduct/selectProductByLabel")
    Call<ProductByLabelBean> selectProductByLabel(@Query("storeId") long storeId,
                                                  @Query("status") int status,
                                                  @Query("search") String search);

    /**
     * 获取待办列表
     *
     * @param type       待办类型
     * @param pageNumber 页码
     * @param pageSize   每页数量
     * @param userId     用户ID
     * @param search     关键字（客户姓名）
     */
    @GET("agency/findAgencyContent")
    Call<TodoListBean> findAgencyContent(@Query("type") int type,
                                         @Query("pageNumber") int pageNumber,
                                         @Query("pageSize") int pageSize,
                                         @Query("userId") long userId,
                                         @Query("search") String search);

    /**
     * 根据id查找该待办详情
     *
     * @param id     待办ID
     * @param userId 用户ID
     */
    @GET("agency/findAgencyById")
    Call<TodoDetailsBean> findAgencyById(@Query("agencyId") long id,
                                         @Query("userId") long userId);

    /**
     * Remarks are saved by POSTing query-map values. The list, detail and delete calls below take
     * either a map or a String id.
     */
    @POST("remark")
    Call<DefaultBean> saveRemark(@QueryMap Map<String, Object> map);

    @GET("remark/list")
    Call<RemarkBeen> getRemarkList(@QueryMap Map<String, Object> map);

    @GET("remark/findById")
    Call<RemarkBeenDetail> getRemarkDetail(@Query("id") String id);

    /**
     * Deletion is a POST carrying only the id in the query. A null id sends no id parameter.
     */
    @POST("remark/del")
    Call<DefaultBean> deleteRemark(@Query("id") String id);

    /**
     * addOrderLabel and updateOrderLabel both POST a body, on the base path and on the update
     * subpath.
     */
    @POST("orderlabel")
    Call<SaleLabelBean> addOrderLabel(@Body RequestBody body);

    @POST("orderlabel/update")
    Call<SaleLabelBean> updateOrderLabel(@Body RequestBody body);

    /**
     * Paged list keyed by store_id, and all three values are always sent.
     */
    @GET("orderlabel/list")
    Call<SaleLabelBean> getOrderLabel(@Query("store_id") long store_id,
                                      @Query("pageNumber") int pageNumber,
                                      @Query("pageSize") int pageSize);

    /**
     * label is a String, so a null label is left out and only store_id is sent.
     */
    @POST("orderlabel/findLabelByName")
    Call<SaleLabelSearchBean> findLabelByName(@Query("store_id")long store_id,
                                              @Query("label")String label);

    //订单流水明细
    @GET("orderserial")
    Call<OrderSerialBean> getOrderSerial(@QueryMap Map<String, Object> map);

    /**
     * Sends only userId, on a POST with an empty body.
     */
    @POST("appusernew/delUser")
    Call<DefaultBean> zhuXiaoZhangHao(@Query("userId")long userId);

    /**
     * name is the only nullable argument. A null name is omitted, while status, storeId and the
     * paging ints are always sent.
     */
    @GET("package")
    Call<CommodityPackagesBean> getPackageList(@Query("status") int status,
                                               @Query("storeId") long storeId,
                                               @Query("pageNumber") int pageNumber,
                                               @Query("pageSize") int pageSize,
                                               @Query("name") String name);

    /**
     * The package is created with POST and replaced with PUT on the same path, each taking a
     * caller-built body.
     */
    @POST("package")
    Call<CommodityPackagesBean> addProductPackage(@Body RequestBody body);

    @PUT("package")
    Call<CommodityPackagesBean> putProductPackage(@Body RequestBody body);

}
