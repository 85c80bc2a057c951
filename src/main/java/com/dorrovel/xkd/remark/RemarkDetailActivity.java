/*
 * Serves both for adding a remark and for viewing, editing or deleting an existing one, chosen by
 * the isAdd extra. In add mode, initData only sets the heading and enables the input container. In
 * edit mode, it disables the container, fetches the remark by the "id" extra, then re-enables it
 * and reveals the delete button once the data arrives. save and delete share the loading view and
 * the inherited mCall. Both end with RESULT_OK on success so the calling list can reload.
 */
package com.dorrovel.xkd.remark;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.ChangeClickLinearLayout;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.RemarkBeenDetail;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemarkDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvDetail;
    private EditText etTitle;
    private EditText etContent;
    /**
     * Read once in initView; initData depends on it, so initView must run before initData.
     */
    private boolean isAdd;
    private TextView tvSave;
    /**
     * Set only in getRemarkDetail, so in add mode it stays null and both delete and the edit path
     * of save do nothing.
     */
    private String remarkId;
    private MultipleStatusView multipleStatusView;
    private ChangeClickLinearLayout changeClickLinearLayout;
    private ImageView ivBack;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_remadk_detail;
    }

    @Override
    protected void initView() {
        multipleStatusView =  findViewById(R.id.msv_remark_detail);
        changeClickLinearLayout =  findViewById(R.id.ccll_remark_detail);
        ivBack =  findViewById(R.id.tv_remark_detail_back);
        ivBack.setOnClickListener(v -> finish());
        tvTitle =  findViewById(R.id.tv_remark_detail_title);
        // Despite its name this view triggers delete; setData makes it visible once an existing
        // remark has loaded.
        tvDetail =  findViewById(R.id.tv_remark_detail_delete);
        tvDetail.setOnClickListener(v -> delete());
        etTitle =  findViewById(R.id.et_remark_detail_title);
        etContent =  findViewById(R.id.et_remark_detail_content);
        // A missing extra means add mode, which is how the list's add button starts this screen
        // with no extras.
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        tvSave =  findViewById(R.id.tv_remark_detail_save);
        tvSave.setOnClickListener(v -> save());
    }

    private void delete() {
        // With no loaded remark there is nothing to delete, so the tap is ignored without a
        // message.
        if (TextUtils.isEmpty(remarkId)) {
            return;
        }
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).deleteRemark(remarkId);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().code == 0) {
                        ToastUtil.showToast(RemarkDetailActivity.this, "删除成功");
                        // RESULT_OK makes the list screen reset to page 1 and reload, so the
                        // deleted row disappears.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(RemarkDetailActivity.this, "删除失败");
                    }
                } else {
                    ToastUtil.showToast(RemarkDetailActivity.this, "删除失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.showContent();
                ToastUtil.showToast(RemarkDetailActivity.this, "删除失败");
            }
        });
    }

    private void save() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Both fields are required after trimming. The title is checked first, so when both are
        // empty the user is prompted for the title.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, "请输入备注标题", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入备注", Toast.LENGTH_SHORT);
            return;
        }
        // Holds the fields for saveRemark: storeId and uId from the base activity, plus the
        // trimmed title and content.
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("userId", uId);
        map.put("title", title);
        map.put("remarks", content);
        // Only edit mode adds "id"; add mode never sends one. In edit mode without a loaded id,
        // the save is dropped with no message and no request.
        if (!isAdd) {
            if (!TextUtils.isEmpty(remarkId)) {
                map.put("id",remarkId);
            } else {
                return;
            }
        }
        // Loading covers the screen until a callback calls showContent.
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveRemark(map);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().code == 0) {
                        ToastUtil.showToast(RemarkDetailActivity.this, "保存成功");
                        // As with delete, RESULT_OK triggers a page-1 reload in the list screen.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(RemarkDetailActivity.this, "保存失败");
                    }
                } else {
                    ToastUtil.showToast(RemarkDetailActivity.this, "保存失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                multipleStatusView.showContent();
                ToastUtil.showToast(RemarkDetailActivity.this, "保存失败");
            }
        });
    }

    @Override
    protected void initData() {
        if (isAdd) {
            tvTitle.setText("添加备注");
            changeClickLinearLayout.setCanClick(true);
        } else {
            tvTitle.setText("备注详情");
            // Inputs stay disabled until the detail arrives, so the user cannot type into fields
            // that setData would then overwrite.
            changeClickLinearLayout.setCanClick(false);
            getRemarkDetail();
        }
    }

    private void getRemarkDetail() {
        multipleStatusView.showLoading();
        // The id extra is read here, not in initView, so remarkId is filled in only in edit mode.
        remarkId = getIntent().getStringExtra("id");
        // Without an id, no request is sent.
        if (TextUtils.isEmpty(remarkId)) {
            return;
        }
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getRemarkDetail(remarkId);
        mCall.enqueue(new Callback<RemarkBeenDetail>() {
            @Override
            public void onResponse(Call<RemarkBeenDetail> call, Response<RemarkBeenDetail> response) {
                multipleStatusView.showContent();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getCode() == 0) {
                        // Editing is enabled only on a successful load; after any failure the
                        // container stays disabled and only the back button is useful.
                        changeClickLinearLayout.setCanClick(true);
                        RemarkBeenDetail.RemarkBeenDataDetail data = response.body().getData();
                        setData(data);
                    } else {
                        ToastUtil.showToast(RemarkDetailActivity.this, "获取数据失败");
                    }
                } else {
                    ToastUtil.showToast(RemarkDetailActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<RemarkBeenDetail> call, Throwable t) {
                multipleStatusView.showContent();
                ToastUtil.showToast(RemarkDetailActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Fills both inputs from the loaded remark and reveals the delete action, which is only
     * meaningful for an existing record.
     */
    private void setData(RemarkBeenDetail.RemarkBeenDataDetail data) {
        tvDetail.setVisibility(View.VISIBLE);
        etTitle.setText(data.getTitle());
        etContent.setText(data.getRemarks());
    }
}
