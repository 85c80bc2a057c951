/*
 * Drives the notepad through its screens against the stub server: the list screen, the add screen
 * that also edits and deletes, and the type popup on the list, which works both as a filter and as
 * the place to rename and delete types. Each test signs in an owner and opens the notepad from the
 * home grid. It then checks rows, the header label and toasts, and in one case the stored note
 * record. Notes are entered through add, which goes from the list to the add screen and hands
 * control back to the list through answer.
 */
package com.dorrovel.xkd.management;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.note.NotePadAddActivity;
import com.dorrovel.xkd.view.activity.note.NotePadListActivity;
import com.minenor.baselibrary.bean.NoteTypeListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The notepad. */
public class NoteTest extends ManagementBase {
    static final int LIST = R.id.rv_notepad_list;

    /**
     * Adds one note of the given type from the list screen. A first save with only the type filled
     * must be refused with the empty-content toast before the content is typed. The method returns
     * only once the add screen is finishing and answer has run with the list.
     */
    static void add(NotePadListActivity n, String type, String note) {
        click(n, R.id.tv_top_right_title);
        NotePadAddActivity a = next(n, NotePadAddActivity.class);
        type(a, R.id.et_note_add_type, type);
        click(a, R.id.btn_note_save);
        assertEquals("请填写内容", toast());
        type(a, R.id.et_note_add_title_content, note);
        click(a, R.id.btn_note_save);
        waitFor(a::isFinishing);
        answer(n, a);
    }

    @Test
    public void notesByTypeAddEditRenameAndDelete() {
        owner(false);
        NotePadListActivity n = grid("记事本", NotePadListActivity.class);
        add(n, "进货", "钾肥10袋");
        add(n, "收款", "张三欠款");
        // The list shows the newest note first, so row 0 holds the second note added.
        waitFor(() -> count(n, LIST) == 2);
        assertEquals("收款         张三欠款", text(row(n, LIST, 0), R.id.tv_notepad_list_type) + " " + text(row(n, LIST, 0), R.id.tv_notepad_list_content));

        // Popup row 0 is the first note's type. Picking it narrows the list to that type's single
        // note and puts the type's name in the header.
        click(n, R.id.ll_note_type);
        waitFor(() -> n.findViewById(R.id.rv_notepad_pop) != null && count(n, R.id.rv_notepad_pop) == 2);
        click(row(n, R.id.rv_notepad_pop, 0).findViewById(R.id.tv_popup_name));
        waitFor(() -> count(n, LIST) == 1);
        assertEquals("进货", text(n, R.id.tv_note_type));

        click(n, R.id.ll_note_type);
        waitFor(() -> n.findViewById(R.id.rv_notepad_pop) != null && count(n, R.id.rv_notepad_pop) == 2);
        // The first press of the edit button makes the popup names editable and the next press
        // saves them. An empty name is refused with a toast, after which the names can still be
        // edited and saved again.
        click(n, R.id.tv_notepad_edit);
        ((EditText) row(n, R.id.rv_notepad_pop, 0).findViewById(R.id.tv_popup_name)).setText("");
        click(n, R.id.tv_notepad_edit);
        assertEquals("名称不能为空", toast());
        ((EditText) row(n, R.id.rv_notepad_pop, 0).findViewById(R.id.tv_popup_name)).setText("进货单");
        click(n, R.id.tv_notepad_edit);
        // Advances the main looper by 500 ms so that tasks scheduled with a delay after the save
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> count(n, LIST) == 1 && "进货单".equals(text(row(n, LIST, 0), R.id.tv_notepad_list_type)));
        assertEquals("进货单", text(n, R.id.tv_note_type));
        // Each stored note carries its type name, so a rename has to reach existing notes as well
        // as the header and the popup.
        assertEquals("进货单", Db.t("note").all().get(0).get("typeName").getAsString());

        // With the filter still on, the list holds only the first note. Tapping row 0 opens it in
        // the same add screen, prefilled for editing.
        click(row(n, LIST, 0));
        NotePadAddActivity e = next(n, NotePadAddActivity.class);
        assertEquals("钾肥10袋", text(e, R.id.et_note_add_title_content));
        type(e, R.id.et_note_add_title_content, "钾肥12袋");
        click(e, R.id.btn_note_save);
        waitFor(e::isFinishing);
        answer(n, e);
        waitFor(() -> count(n, LIST) == 1 && text(row(n, LIST, 0), R.id.tv_notepad_list_content).endsWith("钾肥12袋"));

        click(row(n, LIST, 0));
        NotePadAddActivity d = next(n, NotePadAddActivity.class);
        // On an existing note the top-right title deletes it, after an AlertDialog confirmation.
        click(d, R.id.tv_top_right_title);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        assertEquals("删除成功", toast());
        answer(n, d);
        waitFor(() -> count(n, LIST) == 0);
    }

    @Test
    public void aSecondPageIsNotShownTwice() {
        owner(false);
        // Sixteen notes are created directly on the stub server. The first page shows at least 15
        // of them, and reaching its end brings the 16th.
        for (int i = 1; i <= 16; i++) post("note", "userId=" + uid + "&typeName=进货&note=第" + i + "笔");
        NotePadListActivity n = grid("记事本", NotePadListActivity.class);
        waitFor(() -> ((android.support.v7.widget.RecyclerView) n.findViewById(LIST)).getAdapter() != null && count(n, LIST) >= 15);
        row(n, LIST, 14); // scrolled to the end (the laid-out list may have asked already): the next page comes
        waitFor(() -> count(n, LIST) == 16);

        // Opening and then cancelling the type popup must not fetch the second page again: after
        // the 500 ms idle the count is still 16, not 17.
        click(n, R.id.ll_note_type);
        waitFor(() -> n.findViewById(R.id.rv_notepad_pop) != null && ((RecyclerView) n.findViewById(R.id.rv_notepad_pop)).getAdapter() != null);
        click(n, R.id.tv_notepad_cancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(16, count(n, LIST));

        // A new note reloads the list from its first page. 17 notes now exist, but only 15 rows
        // show, with the new note on top.
        add(n, "进货", "第17笔");
        waitFor(() -> count(n, LIST) == 15 && text(row(n, LIST, 0), R.id.tv_notepad_list_content).endsWith("第17笔"));
    }

    /**
     * Waits until the type popup exists, has its adapter set, and lists exactly rows types.
     */
    static void types(NotePadListActivity n, int rows) {
        waitFor(() -> n.findViewById(R.id.rv_notepad_pop) != null && ((RecyclerView) n.findViewById(R.id.rv_notepad_pop)).getAdapter() != null
                && count(n, R.id.rv_notepad_pop) == rows);
    }

    @Test
    public void aTypeFilterStaysWhenOtherTypesAreRenamedOrDeleted() {
        owner(false);
        // Creates one note for each of three distinct types, so the unfiltered list starts with 3
        // rows and the popup with 3 types.
        for (String type : new String[]{"进货", "收款", "杂项"}) post("note", "userId=" + uid + "&typeName=" + type + "&note=" + type + "一");
        NotePadListActivity n = grid("记事本", NotePadListActivity.class);
        waitFor(() -> ((RecyclerView) n.findViewById(LIST)).getAdapter() != null && count(n, LIST) == 3);
        click(n, R.id.ll_note_type);
        types(n, 3);
        click(row(n, R.id.rv_notepad_pop, 0).findViewById(R.id.tv_popup_name));
        waitFor(() -> count(n, LIST) == 1);

        click(n, R.id.ll_note_type);
        types(n, 3);
        // Renames the second type while the first type stays the active filter.
        click(n, R.id.tv_notepad_edit);
        ((EditText) row(n, R.id.rv_notepad_pop, 1).findViewById(R.id.tv_popup_name)).setText("收钱");
        click(n, R.id.tv_notepad_edit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Reads the popup adapter's item rather than the EditText, so the wait ends only once the
        // data behind the popup holds the new name.
        waitFor(() -> "收钱".equals(((NoteTypeListBean.DataBean) ((BaseQuickAdapter<?, ?>) ((RecyclerView) n.findViewById(R.id.rv_notepad_pop)).getAdapter()).getItem(1)).name));
        click(n, R.id.tv_notepad_edit);
        // A further press of edit shows each row's delete icon. Row 2 is the third type, and
        // deleting it leaves 2 types.
        click(row(n, R.id.rv_notepad_pop, 2).findViewById(R.id.iv_popup_del));
        types(n, 2);
        click(n, R.id.tv_notepad_cancel);

        // The filter must survive the rename and the delete of other types: the new note joins it,
        // giving 2 rows under the same header.
        add(n, "进货", "进货二");
        waitFor(() -> text(row(n, LIST, 0), R.id.tv_notepad_list_content).endsWith("进货二"));
        assertEquals("进货 2", text(n, R.id.tv_note_type) + " " + count(n, LIST));
    }
}
