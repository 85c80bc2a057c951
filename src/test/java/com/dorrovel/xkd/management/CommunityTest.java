/*
 * Drives the community post screens: writing topic and article posts, liking, filtering,
 * commenting, collecting, reporting and deleting. It also pages through long lists of posts and
 * comments. PostListActivity is built straight from an intent, and every later screen is the one
 * the previous started, taken through next. Results are checked in the UI and in the stub server's
 * tables through Db.
 */
package com.dorrovel.xkd.management;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.group.PostAddActivity;
import com.dorrovel.xkd.view.activity.group.PostDetailsActivity;
import com.dorrovel.xkd.view.activity.group.PostListActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The community (生意经), opened by the host's intent since no screen starts it. */
public class CommunityTest extends ManagementBase {
    static final int LIST = R.id.rv_post_list;

    static View popup() {
        // The add and filter menus open as popup windows; the latest one's content view holds
        // their buttons.
        return shadowOf(ctx()).getLatestPopupWindow().getContentView();
    }

    /**
     * type is the id of the popup button choosing the post kind; a null title makes a topic, which
     * skips the picture and title steps.
     */
    static void post(PostListActivity l, int type, String title, String text) throws Exception {
        click(l, R.id.btn_add_post);
        click(popup().findViewById(type));
        PostAddActivity a = next(l, PostAddActivity.class);
        click(a, R.id.btn_add_post_save);
        // An empty save comes first so the empty-content toast is checked before any text is
        // typed.
        assertEquals("请输入内容", toast());
        type(a, R.id.et_input_post, text);
        if (title != null) {
            LocalMedia m = new LocalMedia();
            m.setCompressed(true);
            m.setCompressPath(File.createTempFile("post", ".jpg").getPath());
            // Feeds the form a picker result holding one compressed image backed by a new temp
            // file.
            shadowOf(a).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(m))));
            waitFor(() -> "上传失败".equals(toast())); // an empty file: the SDK refuses it, the app's own failure path; the text still posts
            GridView g = a.findViewById(R.id.gv_add_post);
            click(g.getAdapter().getView(0, null, g).findViewById(R.id.iv_picture_icon_del)); // the failed picture is taken off again
            assertNull(g.getAdapter().getItem(0));
            click(a, R.id.btn_add_post_save);
            // With the picture removed and content typed, an article is still refused until it has
            // a title.
            assertEquals("请输入文章标题", toast());
            type(a, R.id.tv_post_add_title, title);
        }
        click(a, R.id.btn_add_post_save);
        // The form finishes only once the save is accepted.
        waitFor(a::isFinishing);
    }

    static void confirm() {
        // Presses the positive button of the latest MaterialDialog; the report and delete steps
        // both use it.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void postLikeFilterCommentReportAndDelete() throws Exception {
        owner(false);
        PostListActivity l = Robolectric.buildActivity(PostListActivity.class, new Intent(ctx(), PostListActivity.class)).setup().get();
        post(l, R.id.btn_type_topic, null, "化肥涨价了吗");
        post(l, R.id.btn_type_article, "春耕备货", "提前备好种子");
        waitFor(() -> count(l, LIST) == 2);
        // Newest shows first, so row 0 is the article, whose title appears in the content field.
        assertEquals("春耕备货", text(row(l, LIST, 0), R.id.tv_post_item_content).trim());

        click(row(l, LIST, 1).findViewById(R.id.ll_post_like));
        waitFor(() -> "1".equals(text(row(l, LIST, 1), R.id.tv_post_like)));
        // Liking row 1, the topic, raises its like count to 1 and leaves its collect count at 0.
        assertEquals("点赞成功 0", toast() + " " + text(row(l, LIST, 1), R.id.tv_post_collect));
        click(l.findViewById(R.id.iv_post_filter));
        click(popup().findViewById(R.id.btn_filter_like));
        // After the like filter is chosen, the topic becomes row 0 and the filter title changes to
        // the like label.
        waitFor(() -> "化肥涨价了吗".equals(text(row(l, LIST, 0), R.id.tv_post_item_content).trim()));
        assertEquals("点赞", text(l, R.id.tv_post_filter_title));

        click(row(l, LIST, 0));
        PostDetailsActivity d = next(l, PostDetailsActivity.class);
        waitFor(() -> "化肥涨价了吗".equals(text(d, R.id.tv_post_item_content)));
        // An empty comment is refused; one saved comment gives one row in the detail list and a
        // message count of 1.
        click(d, R.id.tv_post_comment_save);
        assertEquals("请输入评论内容", toast());
        type(d, R.id.et_post_comment, "涨了一成");
        click(d, R.id.tv_post_comment_save);
        waitFor(() -> count(d, R.id.rv_post_details) == 1);
        assertEquals("评论成功 1", toast() + " " + text(d, R.id.tv_post_msg));
        click(d, R.id.ll_post_collect);
        waitFor(() -> "1".equals(text(d, R.id.tv_post_collect)));
        click(d, R.id.tv_header_report);
        confirm();
        waitFor(() -> "举报成功".equals(toast()));
        // The confirmed report leaves exactly one row in community_report.
        assertEquals(1, Db.t("community_report").all().size());
        // Deleting also goes through the confirm dialog and finishes the detail screen.
        click(d, R.id.tv_top_right_title);
        confirm();
        waitFor(d::isFinishing);
        waitFor(() -> count(l, LIST) == 0); // the list keeps its filter (type 1), whose only post is gone
    }

    @Test
    public void manyPostsWithATrailingCommaAfterTheirPictureAllShowAndAllTheirCommentsCount() {
        owner(false);
        // Sixteen posts are written straight to the server, each with a trailing comma after its
        // picture name; all must load.
        for (int i = 1; i <= 16; i++) post("community", "userId=" + uid + "&talkType=1&content=帖子" + i + "&imges=p" + i + ".jpg,");
        PostListActivity l = Robolectric.buildActivity(PostListActivity.class, new Intent(ctx(), PostListActivity.class)).setup().get();
        // The first page shows at least 15 posts before the end row is reached.
        waitFor(() -> count(l, LIST) >= 15);
        row(l, LIST, 14); // scrolled to the end (the laid-out list may have asked already): the next page comes
        waitFor(() -> count(l, LIST) == 16);
        // The 16th row's content is used to find that post's server id.
        String last = text(row(l, LIST, 15), R.id.tv_post_item_content).trim(), id = Db.t("community").one("content", last).get("id").getAsString();
        // Sixteen comments go on that post, so its comments also page and the message count must
        // reach 16.
        for (int i = 1; i <= 16; i++) post("community/comments", "communityId=" + id + "&userId=" + uid + "&content=评论" + i);
        click(row(l, LIST, 15));
        PostDetailsActivity d = next(l, PostDetailsActivity.class);
        waitFor(() -> last.equals(text(d, R.id.tv_post_item_content)) && count(d, R.id.rv_post_details) >= 15);
        row(d, R.id.rv_post_details, 14); // scrolled to the end: the second page of comments comes
        waitFor(() -> count(d, R.id.rv_post_details) == 16);
        assertEquals("16", text(d, R.id.tv_post_msg));
    }
}
