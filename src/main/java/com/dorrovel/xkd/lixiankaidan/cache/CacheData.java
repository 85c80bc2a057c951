/*
 * Downloads one store's customers and products into the local Custom and Goods tables, then
 * applies later changes to them. loadCustomData fetches one customer list, drops entries whose
 * status is "1" and stores the rest with no image. loadGoodsData pages through products 50 at a
 * time and then fetches each image as 200x200 bytes. Each save deletes the store's existing rows
 * before inserting, on its own background thread, and then bumps a shared counter; once both saves
 * have finished, the store is marked as not needing a cache and the last update time is recorded.
 * upDataCache sends that time back and applies the deletions and replacements it receives.
 */
package com.dorrovel.xkd.lixiankaidan.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.KeHuListBean;
import com.dorrovel.xkd.lixiankaidan.db.Custom;
import com.dorrovel.xkd.lixiankaidan.db.CustomDao;
import com.dorrovel.xkd.lixiankaidan.db.Goods;
import com.dorrovel.xkd.lixiankaidan.db.GoodsDao;
import com.dorrovel.xkd.lixiankaidan.util.TimeUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.minenor.baselibrary.bean.ProductNewBean;
import com.minenor.baselibrary.bean.UpdateCacheBean;
import com.minenor.baselibrary.net.ServerApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class CacheData {

    private CustomDao customDao;
    /**
     * Raw customer records from the server. Each loadCustomData response appends to this list, and
     * saveCustomData filters it in place before copying.
     */
    private ArrayList<KeHuListBean> allCustom;
    /**
     * 暂存客户集合
     */
    private List<Custom>  customs;
    /**商品分页查询*/
    private int GoodsPageIndex;
    /**
     * Page count from the latest product response; paging stops when GoodsPageIndex reaches it.
     */
    private int  GoodsPageTotal;
    private GoodsDao goodsDao;
    /**
     * Product records gathered across all pages before any are saved.
     */
    private List<ProductNewBean.DataBean.ListBean> allGoods;
    /**
     * Goods rows built one per product on the worker thread and inserted as one batch after the
     * last one.
     */
    private List<Goods>  goodsList;
    /**
     * 上下文实例
     */
    private Context   context;
    /**
     * 商家Id
     */
    private String did;
    private int customDisableNum;
    /**已完成缓存的次数，客户和商品都保存后为2*/
    private  int  finishedSaves;
    /**
     * Reads the DAOs from the app database helper and the store id from shared preferences once.
     * Every load and save uses this did, so a store id changed later is not seen by this instance.
     */
    public  CacheData(Context context){
        this.context = context;
        customDao = App.getAppDbHelper().getCustomDao();
        allCustom = new ArrayList<>();
        customs = new ArrayList<>();
        // Product paging starts at page 1; the first response replaces the total.
        GoodsPageIndex = 1 ;
        GoodsPageTotal = 1;
        goodsDao = App.getAppDbHelper().getGoodsDao();
        allGoods =  new ArrayList<>();
        goodsList = new ArrayList<>();
        customDisableNum = 0;
        finishedSaves = 0;
        did = SharedPreferencesUtil.Did(context);
    }
    /**
     * 加载客户信息
     */
    public  void loadCustomData(){
        if (context == null){
            return;
        }
        // Without a store id, no request is sent.
        if (TextUtils.isEmpty(did)) {
            return;
        }
        // Posts store_id. onError does nothing, so a failed request leaves the cache as it was and
        // finishedSaves is not incremented.
        OkHttpUtils.post().url(ApiManager.findCustomerListLiXian).addParams("store_id",did).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code "1" counts as success here; the records sit in object.data as a
                    // JSON array, and a parse error is swallowed.
                    if ("1".equals(object.getString("code"))){
                        onSuccess(object.getJSONObject("object").getJSONArray("data").toString());
                    }
                } catch (JSONException e) {
                }
            }
            public void onSuccess(String response) throws JSONException {
                JSONArray result = new JSONArray(response);
                    Type type = new TypeToken<ArrayList<KeHuListBean>>() {}.getType();
                    // The array is serialized again and parsed by Gson into KeHuListBean objects.
                    ArrayList<KeHuListBean> list =(ArrayList<KeHuListBean>)GsonUtils.fromJson(result.toString(),type);
                    // Appends rather than replaces, so calling again on the same instance adds the
                    // records a second time.
                    allCustom.addAll(list);
                saveCustomData();
            }
        });
    }

    /**
     * 保存客户信息
     */
    private void saveCustomData(){
        // An empty or missing list returns before any database write, so the customer side never
        // increments finishedSaves.
        if (allCustom == null || allCustom.size() <= 0){
            return;
        }
        for (Iterator<KeHuListBean> it = allCustom.iterator();it.hasNext();){
            // Customers whose status equals "1" are removed through the iterator before copying.
            // For three records with statuses 0, 1 and 0, two are kept.
            if (TextUtils.equals(it.next().getStatus(),"1")){
                it.remove();
            }
        }
        // The copy runs on its own single thread. Customer images are not downloaded, so null is
        // passed for every row.
        Executors.newSingleThreadExecutor().execute(() -> {
            for (int  i = 0  ; i < allCustom.size(); i++){
                if (context == null){
                    return;
                }
                downloadCustomComplete(null,i);
            }
        });
    }

    /**
     * 下载图片完成
     */
    private void  downloadCustomComplete(byte[] imgByte, int i){
        Custom  custom = new Custom();
        custom.setName(allCustom.get(i).getName());
        custom.setPhone(allCustom.get(i).getPhone());
        custom.setRemarks(allCustom.get(i).getRemarks());
        custom.setPrepayment(allCustom.get(i).getPrepayment());
        custom.setOwe(allCustom.get(i).getOwe());
        custom.setCustomer_id(allCustom.get(i).getCustomer_id());
        custom.setDid(did);
        custom.setImg(imgByte);
        customs.add(custom);
        // Only the call for the last index triggers the write. With 3 customers, the insert runs
        // after i = 2 and contains all three staged rows.
        if ((allCustom.size() - 1) == i){
            Executors.newSingleThreadExecutor().execute(() -> {
                // Existing rows for this store are deleted first, so the table matches the
                // downloaded list instead of growing.
                customDao.deleteAll(did);
                customDao.insert(customs);
                // The customer and product saves finish on different threads. The lock keeps each
                // increment and its check together, so only the save that brings the count to 2
                // records the update.
                synchronized (CacheData.this) {
                    finishedSaves++;
                    if (finishedSaves == 2){
                        SharedPreferencesUtil.setIsNeedCache(did,context,false);
                        // The current time in milliseconds, formatted with TIME_FORMAT5.
                        // upDataCache later sends this string as the point from which changes are
                        // requested.
                        String lastUpdate = TimeUtils.getString2DateFormat(System.currentTimeMillis() + "",TimeUtils.TIME_FORMAT5);
                        SharedPreferencesUtil.setLastUpdateTime(context,lastUpdate);
                    }
                }
            });
        }
    }

    /**
     * 加载商品信息
     */
    public void loadGoodsData(){
        if (context ==  null){
            return;
        }
        // Requests page GoodsPageIndex with 50 items per page; the first two arguments are passed
        // as 0.
        RetrofitUtils.getInstance().create(ServerApi.class).findNewProductLiXian(0,0,did,GoodsPageIndex,50).enqueue(new Callback<ProductNewBean>() {
            @Override
            public void onResponse(retrofit2.Call<ProductNewBean> call, Response<ProductNewBean> response) {
                if (response.isSuccessful()){
                    if (response.code() == 200){
                        // Success needs HTTP 200 and a body code of 0. Any other result, or
                        // onFailure, ends paging without saving anything.
                        if (response.body().code == 0){
                            int page = response.body().data.pages;
                            GoodsPageTotal = page;
                            List<ProductNewBean.DataBean.ListBean>  list = response.body().data.list;
                            allGoods.addAll(list);
                            // Each success appends its page and fetches the next one recursively.
                            // With pages = 3, pages 1, 2 and 3 are requested in turn, and then
                            // saveGoodsData runs once.
                            if (GoodsPageIndex < GoodsPageTotal){
                                GoodsPageIndex++;
                                loadGoodsData();
                            }else {
                                saveGoodsData();
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<ProductNewBean> call, Throwable t) {
            }
        });
    }

    /**
     * 下载保存商品图片
     */
    private void saveGoodsData(){
        // Glide's blocking get() waits for each image, so the loop runs on a worker thread and
        // never on the main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            byte[] imgByte = null;
            for (int i = 0; i < allGoods.size(); i++){
                if (context == null){
                    return;
                }
                try {
                    // Each image is loaded as bitmap bytes sized 200x200. A failed or interrupted
                    // load still stores the product, with a null image.
                    imgByte = Glide.with(context).load(allGoods.get(i).productImg).asBitmap().toBytes().into(200, 200).get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    imgByte = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    imgByte = null;
                }
                // Called for every index in order, so goodsList is staged in the same order as
                // allGoods.
                downloadGoodsComplete(imgByte,i);
            }
        });
    }

    /**
     * 下载图片完成
     */
    private void  downloadGoodsComplete(byte[] imgByte, int i){
        // Copies the product fields into a Goods row, turns kucun, likucun and the product id into
        // strings, and tags the row with this store's id.
        Goods goods = new Goods();
        goods.setDate(allGoods.get(i).date);
        goods.setNorms4(allGoods.get(i).norms4);
        goods.setType(allGoods.get(i).type);
        goods.setNorms5(allGoods.get(i).norms5);
        goods.setIsThreeSales(allGoods.get(i).isThreeSales);
        goods.setThreePurchase(allGoods.get(i).threePurchase);
        goods.setKucun(allGoods.get(i).kucun + "");
        goods.setNorms1(allGoods.get(i).norms1);
        goods.setProduct_id(allGoods.get(i).productId + "");
        goods.setProduct_name(allGoods.get(i).productName);
        goods.setProduct_price(allGoods.get(i).productPrice);
        goods.setStore_id(did);
        goods.setNumber(allGoods.get(i).number);
        goods.setPurchase_price(allGoods.get(i).purchasePrice);
        goods.setProduct_img(imgByte);
        goods.setLikucun(allGoods.get(i).likucun + "");
        goods.setNorms2(allGoods.get(i).norms2);
        goods.setNorms3(allGoods.get(i).norms3);
        goods.setNumbers(allGoods.get(i).numberTow);
        goodsList.add(goods);
        // As with customers, only the last index runs the delete and then the batch insert, on a
        // further thread.
        if ((allGoods.size() - 1) == i){
            Executors.newSingleThreadExecutor().execute(() -> {
                goodsDao.deleteAll(did);
                goodsDao.insert(goodsList);
                // Shares the counter with the customer save; whichever of the two finishes second
                // marks the cache as done.
                synchronized (CacheData.this) {
                    finishedSaves++;
                    if (finishedSaves == 2){
                        SharedPreferencesUtil.setIsNeedCache(did,context,false);
                        String lastUpdate = TimeUtils.getString2DateFormat(System.currentTimeMillis() + "",TimeUtils.TIME_FORMAT5);
                        SharedPreferencesUtil.setLastUpdateTime(context,lastUpdate);
                    }
                }
            });
        }
    }

    /**
     * 更新缓存
     */
    public  void upDataCache(){
        if (context == null ){
            return;
        }
        String lastUpdate = SharedPreferencesUtil.getLastUpdateTime(context);
        // The stored last update time is sent as the starting point. did is parsed with
        // Long.parseLong, which throws NumberFormatException for an empty or non-numeric id.
        RetrofitUtils.getInstance().create(ServerApi.class).getCacheInfo(Long.parseLong(did),lastUpdate).enqueue(new Callback<UpdateCacheBean>() {
            @Override
            public void onResponse(retrofit2.Call<UpdateCacheBean> call, Response<UpdateCacheBean> response) {
                // Only HTTP 200 with body code 0 is applied. Otherwise the stored time stays the
                // same, and the next call asks for changes from the same point.
                if (response.code() == 200){
                    if (response.body().getCode() == 0){
                        // The new update time is taken when the response arrives and stored only
                        // after the changes below are written on the background thread.
                        String lastUpdateTime = TimeUtils.getString2DateFormat(System.currentTimeMillis() + "",TimeUtils.TIME_FORMAT5);
                        UpdateCacheBean.NeedCacheBean data = response.body().getData();
                        List<UpdateCacheBean.DelProduct> delProducts = data.getDelProduct();
                        List<UpdateCacheBean.DelCustomer> delCustomers = data.getDelCustomer();
                        List<UpdateCacheBean.UpdateProduct> updateProducts = data.getUpdateProduct();
                        List<UpdateCacheBean.UpdateCustomer> updateCustomers = data.getUpdateCustomer();
                        // All four change sets are applied in order on one worker thread:
                        // deletions first, then replacements.
                        Executors.newSingleThreadExecutor().execute(() -> {
                            List<Goods> goodsList;
                            // Rows that carry only a product id are collected and passed to
                            // goodsDao.deleteAll in one call.
                            if (delProducts != null && delProducts.size() > 0){
                                goodsList = new ArrayList<>();
                                for (int  i = 0 ; i < delProducts.size() ; i++){
                                    Goods goods = new Goods();
                                    goods.setProduct_id(delProducts.get(i).getProductId() + "");
                                    goodsList.add(goods);
                                }
                                goodsDao.deleteAll(goodsList);
                            }
                            List<Custom>  customList;
                            // Customers to delete are handled the same way, with rows that carry
                            // only a customer id.
                            if (delCustomers != null && delCustomers.size() > 0){
                                customList = new ArrayList<>();
                                for (int  i  = 0 ; i < delCustomers.size() ; i++){
                                    Custom  custom = new Custom();
                                    custom.setCustomer_id(delCustomers.get(i).getCustomerId());
                                    customList.add(custom);
                                }
                                customDao.delete(customList);
                            }
                            // Each updated product is replaced. A row with just its id goes into
                            // the delete batch, and a full row with a freshly downloaded image
                            // goes into the insert batch; both batches run after the loop.
                            if (updateProducts != null && updateProducts.size() > 0){
                                List<Goods>  delUpdateProducts = new ArrayList<>();
                                List<Goods> addProducts =  new ArrayList<>();
                                for (int  i  =  0 ; i < updateProducts.size() ; i++){
                                    byte[] imgByte = null;
                                    if (context == null){
                                        // Returning here also skips the customer updates and the
                                        // time write below, so the next call asks again from the
                                        // old time.
                                        return;
                                    }
                                    try {
                                        imgByte = Glide.with(context).load(updateProducts.get(i).getProductImg()).asBitmap().toBytes().into(200, 200).get();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                        imgByte = null;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        imgByte = null;
                                    }
                                    Goods goods0 = new Goods();
                                    goods0.setProduct_id(updateProducts.get(i).getProductId() + "");
                                    delUpdateProducts.add(goods0);
                                    Goods goods = new Goods();
                                    goods.setDate(updateProducts.get(i).getDate());
                                    goods.setNorms4(updateProducts.get(i).getNorms4());
                                    goods.setType(updateProducts.get(i).getType());
                                    goods.setNorms5(updateProducts.get(i).getNorms5());
                                    goods.setIsThreeSales(updateProducts.get(i).getIsThreeSales());
                                    goods.setThreePurchase(updateProducts.get(i).getThreePurchase());
                                    goods.setKucun(updateProducts.get(i).getKucun() + "");
                                    goods.setNorms1(updateProducts.get(i).getNorms1());
                                    goods.setProduct_id(updateProducts.get(i).getProductId() + "");
                                    goods.setProduct_name(updateProducts.get(i).getProductName());
                                    goods.setProduct_price(updateProducts.get(i).getProductPrice());
                                    goods.setStore_id(did);
                                    goods.setNumber(updateProducts.get(i).getNumber());
                                    goods.setPurchase_price(updateProducts.get(i).getPurchasePrice());
                                    goods.setProduct_img(imgByte);
                                    goods.setLikucun(updateProducts.get(i).getLikucun() + "");
                                    goods.setNorms2(updateProducts.get(i).getNorms2());
                                    goods.setNorms3(updateProducts.get(i).getNorms3());
                                    goods.setNumbers(updateProducts.get(i).getNumberTow());
                                    addProducts.add(goods);
                                }
                                goodsDao.deleteAll(delUpdateProducts);
                                goodsDao.insert(addProducts);
                            }
                            // Updated customers are replaced the same way, delete then insert,
                            // with no image.
                            if (updateCustomers != null && updateCustomers.size() > 0){
                                List<Custom> addCustomers =  new ArrayList<>();
                                List<Custom>  delUpdateCustomer = new ArrayList<>();
                                for (int  i  =  0 ; i < updateCustomers.size() ; i++){
                                    Custom custom0 = new Custom();
                                    custom0.setCustomer_id(updateCustomers.get(i).getCustomerId());
                                    delUpdateCustomer.add(custom0);
                                    Custom  custom = new Custom();
                                    custom.setName(updateCustomers.get(i).getName());
                                    custom.setPhone(updateCustomers.get(i).getPhone());
                                    custom.setRemarks(updateCustomers.get(i).getRemarks());
                                    custom.setPrepayment(updateCustomers.get(i).getPrepayment());
                                    custom.setOwe(updateCustomers.get(i).getOwe());
                                    custom.setCustomer_id(updateCustomers.get(i).getCustomerId());
                                    custom.setDid(did);
                                    custom.setImg(null);
                                    addCustomers.add(custom);
                                }
                                customDao.delete(delUpdateCustomer);
                                customDao.insert(addCustomers);
                            }
                            SharedPreferencesUtil.setLastUpdateTime(context,lastUpdateTime);
                        });
                        // Logs how many entries each of the four change lists holds, counting a
                        // missing list as 0.
                        Log.i("xie","delProduct==" + (delProducts == null ? 0 : delProducts.size()) + "==delCustomer==" + (delCustomers == null ? 0 : delCustomers.size()) + "==updateProduct=="
                        + (updateProducts == null ? 0 : updateProducts.size()) + "==updateCustomer==" + (updateCustomers == null ? 0 : updateCustomers.size()));
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<UpdateCacheBean> call, Throwable t) {

            }
        });
    }
}
