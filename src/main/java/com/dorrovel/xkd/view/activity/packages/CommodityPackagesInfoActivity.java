/*
 * Shows a saved package for viewing. initView reads the CommodityPackagesBean ListBeanX passed as
 * the "parameter" extra and fills in the name, totals, remarks, photo and status icons. It also
 * turns each package item into a ProductNewBean list bean and collects them in productList, which
 * initData then gives to a ProductPackagesAddAdapter. The save button sends the same bean to
 * CommodityPackagesAddActivity, and the product row sends productList to FindProductActivity. Both
 * use request code 101, and onActivityResult handles their results.
 */
package com.dorrovel.xkd.view.activity.packages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.lookPicture.LookBigPictureDialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.fast.FindProductActivity;
import com.dorrovel.xkd.view.adapter.ProductPackagesAddAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.ListViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CommodityPackagesBean;
import com.minenor.baselibrary.bean.GalleryUploadImageInfo;
import com.minenor.baselibrary.bean.ProductNewBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 套餐详情
 *
 * */
public class CommodityPackagesInfoActivity extends BaseActivity {

    /**
     * Stays null until the first initProductAdapter call, which creates it. Later calls reuse it.
     */
    private ProductPackagesAddAdapter mAdapter;
    /**
     * Filled once in initView. The same list object backs the adapter and is put into the
     * FindProductActivity intent.
     */
    private ArrayList<ProductNewBean.DataBean.ListBean> productList = new ArrayList<>();
    @Bind(R.id.et_packages_add_name)
    TextView etPackagesAddName;
    @Bind(R.id.rv_packages_add_list)
    ListViewForScrollView rvPackagesAddList;
    @Bind(R.id.tv_packages_add_total_money)
    TextView tvPackagesAddTotalMoney;
    @Bind(R.id.et_packages_add_money)
    TextView etPackagesAddMoney;
    @Bind(R.id.et_packages_add_remarks)
    TextView etPackagesAddRemarks;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.btn_packages_add_save)
    TextView btn_packages_add_save;
    @Bind(R.id.iv_open)
    ImageView ivOpen;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.siv_taochan_detail_photo)
    ImageView ivPhoto;
    /**
     * Copied from listBeanX. Only the values 0 and 2 change the status icons.
     */
    private int isDelete;
    private CommodityPackagesBean.DataBean.ListBeanX listBeanX;
    private double totalPrice;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_commodity_packages_info;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The "parameter" extra is a precondition: listBeanX is dereferenced right below, so
        // starting this screen without it fails in initView.
        listBeanX = (CommodityPackagesBean.DataBean.ListBeanX) intent.getSerializableExtra("parameter");
        initToolBar("套餐详情", "");

        btn_packages_add_save.setBackgroundResource(R.drawable.shape_color_ffd500_radius);

        etPackagesAddName.setText(listBeanX.name);
        // Both amounts are passed through Utils.decimalFormat with the "0.00" pattern, and the
        // unit 元 is appended.
        tvPackagesAddTotalMoney.setText(Utils.decimalFormat("0.00", listBeanX.totalMoney)+"元");
        etPackagesAddMoney.setText(Utils.decimalFormat("0.00", listBeanX.money)+"元");
        etPackagesAddRemarks.setText(listBeanX.remarks);
        GlideLoadUtils.getInstance().glideLoad(this, listBeanX.packimg, ivPhoto, R.drawable.taocan_def_photo, true, 5);

        isDelete = listBeanX.isDelete;
        // For 0 the open icon is highlighted and the close icon plain. For 2 it is the reverse.
        // Any other value leaves the backgrounds from the layout.
        if (isDelete == 0) {
            ivOpen.setBackgroundResource(R.mipmap.iv_customer_open);
            ivClose.setBackgroundResource(R.mipmap.iv_customer_close_normal);
        } else if (isDelete == 2) {
            ivOpen.setBackgroundResource(R.mipmap.iv_customer_open_normal);
            ivClose.setBackgroundResource(R.mipmap.iv_customer_close);
        }

        // Each package item becomes one ProductNewBean list bean, appended to productList in the
        // same order as the items.
        for (CommodityPackagesBean.DataBean.ListBeanX.ListBean listbean : listBeanX.list) {
            ProductNewBean.DataBean.ListBean bean=new ProductNewBean.DataBean.ListBean();
            // A positive retailSale marks the item as retail (isLi 1) with retailSale as the
            // quantity. Otherwise wholeSale is the quantity, and isLi is 2 when isThreeSales is 1
            // and 0 when it is not. For example, retailSale 0, wholeSale 3 and isThreeSales 1 give
            // isLi 2 and select_num 3.
            if(listbean.retailSale>0){
                bean.isLi=1;
                bean.select_num=listbean.retailSale;
            }else {
                bean.isLi=listbean.isThreeSales==1?2:0;
                bean.select_num=listbean.wholeSale;
            }
            bean.isThreeSales = listbean.isThreeSales;
            bean.norms1 = listbean.norms1;
            bean.norms2 = listbean.norms2;
            bean.norms3 = listbean.norms3;
            bean.norms4 = listbean.norms4;
            bean.norms5 = listbean.norms5;
            bean.threePurchase = listbean.threePurchase;
            bean.productId = listbean.productId;
            // The numeric prices are stored as strings, and select_price_new starts out equal to
            // productPrice.
            bean.productPrice = String.valueOf(listbean.productPrice);
            bean.productName = listbean.productName;
            bean.purchasePrice = String.valueOf(listbean.purchasePrice);
            bean.select_price_new = String.valueOf(listbean.productPrice);
            productList.add(bean);

        }


        // Tapping the photo opens the full-size viewer only when packimg is non-empty, showing
        // that one image at index 0.
        ivPhoto.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(listBeanX.packimg)) {
                List<GalleryUploadImageInfo> images = new ArrayList<>();
                images.add(new GalleryUploadImageInfo(listBeanX.packimg, 0));
                LookBigPictureDialogUtils.showFirstLoginDialog(this, images, 0);
            }
        });

    }

    @Override
    protected void initData() {

        initProductAdapter();


    }

    private void initProductAdapter() {
        // The first call creates the adapter over productList and attaches it to the list. Any
        // later call refreshes the adapter through notifyData with the current productList
        // instead.
        if (mAdapter == null) {
            mAdapter = new ProductPackagesAddAdapter(this, productList, false);
            rvPackagesAddList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyData(productList);
        }
    }


    @OnClick({ R.id.btn_packages_add_save, R.id.ll_packages_add_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_packages_add_save:
                // Hands the whole package bean to the add screen for editing, under request code
                // 101.
                Utils.startToActivity(this, CommodityPackagesAddActivity.class, listBeanX, 101);
                break;
            case R.id.ll_packages_add_product:
                //选择商品
                Intent intent = new Intent(this, FindProductActivity.class);
                // Passes "2" as the "parameter" extra and the current productList as "data", under
                // the same request code 101 that onActivityResult checks.
                intent.putExtra("parameter", "2");
                intent.putExtra("data", productList);
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from either screen closes this one and passes RESULT_OK back to its
        // caller.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
