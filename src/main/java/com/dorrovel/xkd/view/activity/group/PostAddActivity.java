/*
 * Screen for composing a community post, either a topic or an article with a title, with up to
 * three pictures. Once the views are bound, initData fetches an upload token. Each picker result
 * is uploaded to Qiniu storage from a worker thread, and the remote URLs land in imagesUrl at the
 * same positions as the selections. photoList, selectList and imagesUrl are index-aligned, so any
 * removal must hit all three. Pressing save joins the uploaded URLs, validates the text fields and
 * posts everything as JSON, then notifies listeners through EventBus and closes.
 */
package com.dorrovel.xkd.view.activity.group;

import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.GridPictureAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.GridViewForScrollView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.dorrovel.xkd.view.widget.OnItemSubClick;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布话题/文章页
 */

public class PostAddActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.et_input_post)
    EditText etInputPost;
    @Bind(R.id.gv_add_post)
    GridViewForScrollView gvAddPost;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.tv_post_add_title)
    EditText title;

    /**
     * Grid contents: the chosen pictures, followed by one null placeholder cell that opens the
     * picker while fewer than three are shown.
     */
    private List<LocalMedia> photoList = new ArrayList<LocalMedia>();
    /**
     * Latest picker result; it is passed back to the picker as the preselection, so each new
     * result is the whole selection, not an addition to it.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    private GridPictureAdapter mAdapter;
    /**
     * Upload token; stays empty until getToken succeeds, and onActivityResult fetches it first in
     * that case.
     */
    private String token;
    private UploadManager uploadManager = new UploadManager();
    /**
     * Remote URLs of uploaded pictures, by selection position; null until that picture's upload
     * succeeds. Non-null entries are joined with commas on submit.
     */
    private List<String> imagesUrl = new ArrayList<>();
    /**
     * 1 for a topic, 2 for an article; only 2 requires and sends a title.
     */
    private int talkType;
    /**
     * Read by the upload cancellation signal; set on a failed upload or on destroy, and cleared
     * when a new selection arrives.
     */
    private boolean isCancelled;

    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The matcher searches the whole source sequence, and any match rejects the entire
            // insertion; returning null keeps the change as typed, per the InputFilter contract.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showToast(PostAddActivity.this, "不支持输入表情");
                return "";
            }
            return null;
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_post_add;
    }

    @Override
    protected void initView() {
        // Any value other than "topic", including a missing extra, makes this an article with a
        // visible title.
        String type = getIntent().getStringExtra("parameter");
        if (TextUtils.equals(type, "topic")) {
            talkType = 1;
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            talkType = 2;
        }

        // Integer.MAX_VALUE puts no practical cap on length; the emoji filter runs first.
        etInputPost.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        title.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(Integer.MAX_VALUE)});

        initToolBar(TextUtils.equals(type, "topic") ? "话题详情" : "文章详情", null);
    }

    @Override
    protected void initData() {
        // Start with only the placeholder cell; this must come before initAdapter, which hands
        // this same list to the adapter.
        photoList.add(null);
        initAdapter();
        // On success this calls upLoadFile, which with nothing selected yet only resets imagesUrl.
        getToken();
    }

    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new GridPictureAdapter(photoList, this);
            gvAddPost.setAdapter(mAdapter);
            gvAddPost.setOnItemClickListener(this);
            // Removes the tapped picture from all three aligned lists at once. If the grid then
            // holds fewer than three entries, any placeholder is taken out and one is put back at
            // the end: three pictures with index 1 removed leave two, and null is appended, giving
            // [a, c, null].
            mAdapter.setSubItemOnClickListener(new OnItemSubClick() {
                @Override
                public void itemSubOnClickListener(int position) {
                    photoList.remove(position);
                    selectList.remove(position);
                    imagesUrl.remove(position);
                    if (photoList.size() < 3) {
                        photoList.remove(null);
                        photoList.add(null);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.btn_add_post_save})
    public void onViewClicked() {
        addCommunity();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the placeholder cell reacts; tapping a picture does nothing here.
        if (photoList.get(i) == null) {
            DialogUtils.showPermissionDialog(this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                @Override
                public void callBack() {
                    // Request code 188 is matched in onActivityResult; maxSelectNum(3) matches the
                    // grid's three-cell limit.
                    PictureSelector.create(PostAddActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .compress(true)
                            .minimumCompressSize(200)
                            .compressQuality(100)
                            .maxSelectNum(3)
                            .isCamera(true)
                            .previewEggs(true)
                            .selectionMedia(selectList)
                            .forResult(188);
                }
            });
        }
    }

    private void getToken() {
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                // Errors are shown only when pictures are waiting, so a failure during the startup
                // fetch stays silent.
                if (response.code() == 200 && response.body().code == 0) {
                    token = response.body().data;
                    upLoadFile();
                } else if (selectList.size() > 0) {
                    ToastUtil.showToast(PostAddActivity.this, "上传失败");
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                if (selectList.size() > 0) {
                    ToastUtil.showToast(PostAddActivity.this, "网络异常");
                }
            }
        });
    }

    private void addCommunity() {
        Map<String, Object> map = new HashMap<>();
        // Joins the non-null URLs with commas and cuts the trailing one: [u1, null, u3] gives
        // "u1,u3". If every upload failed, no image key is sent.
        if (imagesUrl.size() > 0) {
            String imgUrl = "";
            for (String url : imagesUrl) {
                if (url != null) {
                    imgUrl += url + ",";
                }
            }
            if (imgUrl.length() > 0) {
                map.put("imges", imgUrl.substring(0, imgUrl.length() - 1));
            }
        }
        String content = etInputPost.getText().toString();
        String mTitle = title.getText().toString();
        // The map is filled before validation, but nothing is sent if validation returns early.
        map.put("userId", uId);
        map.put("talkType", talkType);
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }
        // Only articles need a title; for topics the hidden title box is ignored.
        if (talkType == 2) {
            if (TextUtils.isEmpty(mTitle)) {
                ToastUtil.showToast(this, "请输入文章标题");
                return;
            } else {
                map.put("title", mTitle);
            }
        }

        map.put("content", content);
        multipleStatusView.showLoading();

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).addCommunity(requestBody);
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.hideLoading();
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        // Listeners subscribed to the "postRefresh" tag are told to reload before
                        // this screen closes.
                        EventBus.getDefault().post("", "postRefresh");
                        finish();
                    } else {
                        ToastUtil.showToast(PostAddActivity.this, response.body().msg);
                    }
                } else {
                    ToastUtil.showToast(PostAddActivity.this, "error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                ToastUtil.showToast(PostAddActivity.this, "网络异常");
                multipleStatusView.hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the current selection and uploads untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    selectList = localMedia;
                    // Cleared so that an earlier failure's flag does not abort the new batch
                    // through the cancellation signal.
                    isCancelled = false;
                    // Without a token, getToken uploads after fetching it, and the grid is then
                    // rebuilt by the upload completion handling instead of here.
                    if (TextUtils.isEmpty(token)) {
                        getToken();
                    } else {
                        photoList.clear();
                        photoList.addAll(selectList);
                        if (photoList.size() < 3) {
                            photoList.add(null);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Old URLs are dropped because the whole selection is uploaded again.
                        imagesUrl.clear();
                        if (selectList.size() > 0) {
                            multipleStatusView.showLoading();
                            new MyThread(this).start();
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs upLoadFile off the main thread; the weak reference lets the activity be collected if it
     * goes away before the thread runs.
     */
    private static class MyThread extends Thread {
        WeakReference<PostAddActivity> mThreadActivityRef;

        public MyThread(PostAddActivity activity) {
            mThreadActivityRef = new WeakReference<PostAddActivity>(activity);
        }

        @Override
        public void run() {
            super.run();
            if (mThreadActivityRef == null) {
                return;
            }
            if (mThreadActivityRef.get() != null)
                mThreadActivityRef.get().upLoadFile();
        }
    }

    /**
     * Count of finished upload callbacks minus one, so after n callbacks it equals n - 1; reset at
     * the start of each batch.
     */
    int uploadIndex = -1;

    private void upLoadFile() {
        uploadIndex = -1;
        // Prefill one null per selection so each completion can set its own slot whatever order
        // the uploads finish in.
        imagesUrl.clear();
        for (int i = 0; i < selectList.size(); i++) {
            imagesUrl.add(null);
        }
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            final int position = i;
            String compressPath;
            compressPath = localMedia.getCompressPath();
            // Fallback when there is no compressed file: above API level P the copy from
            // getAndroidQToPath is used, otherwise the original path.
            if (TextUtils.isEmpty(compressPath)) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    compressPath = localMedia.getAndroidQToPath();
                } else {
                    compressPath = localMedia.getPath();
                }
            }
            final String finalPath = compressPath;
            // The storage key is a prefix from Utils, the current time in milliseconds and a name
            // derived from the path; the public URL is baseImageUrl plus that key.
            uploadManager.put(compressPath, Utils.getQiniuFilePath() + System.currentTimeMillis() + Utils.getFilePathName(compressPath), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, final ResponseInfo info, JSONObject response) {
                            // Counted on the callback's thread before switching to the UI thread,
                            // and failed uploads count too.
                            uploadIndex++;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (info.isOK()) {
                                        // Storing the used path means a later upload of this item
                                        // takes the compressed-path branch.
                                        selectList.get(position).setCompressPath(finalPath);
                                        imagesUrl.set(position, RetrofitUtils.baseImageUrl + key);
                                        // Only a successful callback that brings the count to size
                                        // - 1 refreshes the grid: with three pictures, the third
                                        // completion sets uploadIndex to 2 and redraws.
                                        if (uploadIndex == selectList.size() - 1) {
                                            photoList.clear();
                                            photoList.addAll(selectList);
                                            if (photoList.size() < 3) {
                                                photoList.add(null);
                                            }
                                            mAdapter.notifyDataSetChanged();
                                            multipleStatusView.hideLoading();
                                        }
                                    } else {
                                        // A grid of size 1 holds only the placeholder, meaning no
                                        // selected picture is shown yet, so every collected URL is
                                        // cleared.
                                        if (photoList.size() == 1) {
                                            Collections.fill(imagesUrl, null);
                                        }
                                        ToastUtil.showToast(PostAddActivity.this, "上传失败");
                                        multipleStatusView.hideLoading();
                                        // Raising the flag makes the cancellation signal stop the
                                        // batch's remaining uploads.
                                        isCancelled = true;
                                    }
                                }
                            });
                        }
                    }, new UploadOptions(null, null, false,
                    null, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return PostAddActivity.this.isCancelled;
                }
            }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Signals any uploads still in progress to cancel.
        isCancelled = true;
    }
}
