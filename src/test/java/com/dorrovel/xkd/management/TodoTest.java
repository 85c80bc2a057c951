/*
 * Drives the to-do screens end to end and checks both what they show and what lands in the Db
 * agency table. The first test walks two items through add, customer pick, edit, finish, search
 * and delete. It reopens each screen from the list activity t, so the list count is the state
 * checked between steps. The other two tests seed items through the agency/saveAgency post with
 * dates relative to today and check how distant dates are labelled. The last one also checks that
 * details of an item deleted after the list loaded show a toast and start no dial or message
 * intent.
 */
package com.dorrovel.xkd.management;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.activity.todo.AddTodoActivity;
import com.dorrovel.xkd.view.activity.todo.TodoDetailsActivity;
import com.dorrovel.xkd.view.activity.todo.TodoListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** To-do items. */
public class TodoTest extends ManagementBase {
    /**
     * Resource id of the to-do list, used with row and count throughout; row 0 is the first item
     * shown.
     */
    static final int LIST = R.id.rv_todo_list;

    /**
     * Presses the positive button of the most recent dialog, which must be a MaterialDialog or the
     * cast fails; called straight after an action that asks for confirmation, such as finishing or
     * deleting an item.
     */
    static void confirm() {
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void addEditFinishSearchAndDeleteToDos() {
        owner(false);
        customer("张三", "13900000011");
        TodoListActivity t = grid("代办事项", TodoListActivity.class);
        // The list starts empty, so the later counts of 1 and 2 come only from items added in this
        // test.
        waitFor(() -> "0件".equals(text(t, R.id.tv_all_todo_num)));
        click(t, R.id.iv_todo_add);
        AddTodoActivity a = next(t, AddTodoActivity.class);
        click(a, R.id.tv_save);
        // Saving with no content is refused with a toast and the add screen stays open.
        assertEquals("请输入事件内容", toast());
        type(a, R.id.et_event_content, "回访张三");
        click(a, R.id.tv_event_name);
        ConciseCustomerActivity c = next(a, ConciseCustomerActivity.class);
        // Only the one customer made above is listed, hence the count of 1 before its row is
        // clicked.
        waitFor(() -> count(c, R.id.rv_concise_customer) == 1);
        click(row(c, R.id.rv_concise_customer, 0).findViewById(R.id.ll_customer_item));
        // Hands the chooser's result back to the add screen, which then shows the chosen name.
        answer(a, c);
        assertEquals("张三", text(a, R.id.tv_event_name));
        click(a, R.id.tv_save);
        waitFor(a::isFinishing);
        // The second item gets no customer, so a customer is optional; after it the list holds
        // two.
        click(t, R.id.iv_todo_add);
        AddTodoActivity b = next(t, AddTodoActivity.class);
        type(b, R.id.et_event_content, "进货化肥");
        click(b, R.id.tv_save);
        waitFor(() -> count(t, LIST) == 2);
        // The count label, row 0's content and its time label are joined into one string so a
        // single assert checks all three.
        assertEquals("2件 回访张三 明日", text(t, R.id.tv_all_todo_num) + " " + text(row(t, LIST, 0), R.id.tv_event_item_content)
                + " " + text(row(t, LIST, 0), R.id.tv_event_item_time));

        click(row(t, LIST, 0));
        TodoDetailsActivity d = next(t, TodoDetailsActivity.class);
        // The phone number comes from the linked customer, so waiting for it means the details
        // have fully loaded.
        waitFor(() -> "13900000011".equals(text(d, R.id.tv_event_phone)));
        // The date field reads 明日, two spaces, then the time 12:00.
        assertEquals("回访张三 张三 明日  12:00", text(d, R.id.et_event_content) + " " + text(d, R.id.tv_event_name) + " " + text(d, R.id.tv_event_date));
        click(d, R.id.tv_event_call);
        // The call button starts a dial intent with a tel: URI, which Robolectric records as the
        // next started activity instead of running it.
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000011", dial.getAction() + " " + dial.getData());
        click(d, R.id.tv_event_msg);
        Intent sms = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:13900000011", sms.getAction() + " " + sms.getData());
        click(d, R.id.tv_todo_edit);
        AddTodoActivity e = next(d, AddTodoActivity.class);
        assertEquals("回访张三", text(e, R.id.et_event_content));
        type(e, R.id.et_event_content, "回访张三送货");
        click(e, R.id.tv_save);
        // Saving the edit closes the details screen as well as the add screen.
        waitFor(d::isFinishing);
        // The stored row keeps the customer name next to the new text, so editing the content does
        // not drop the link.
        JsonObject first = Db.t("agency").all().get(0);
        assertEquals("回访张三送货 张三", first.get("agency").getAsString() + " " + first.get("name").getAsString());

        // The list refreshes after the edit; the edited item is still row 0.
        waitFor(() -> "回访张三送货".equals(text(row(t, LIST, 0), R.id.tv_event_item_content)));
        click(row(t, LIST, 1));
        TodoDetailsActivity f = next(t, TodoDetailsActivity.class);
        waitFor(() -> "进货化肥".equals(text(f, R.id.et_event_content)));
        click(f, R.id.tv_todo_finished);
        confirm();
        // Once finished, the second item drops out of the default list.
        waitFor(() -> count(t, LIST) == 1);
        // Tapping the count label shows finished items too, bringing the count back to 2.
        click(t, R.id.tv_all_todo_num);
        waitFor(() -> count(t, LIST) == 2);
        // The finished item is row 1 and shows the finished marker.
        assertEquals(View.VISIBLE, row(t, LIST, 1).findViewById(R.id.tv_event_item_finished).getVisibility());

        click(t, R.id.iv_top_right_title);
        Dialog s = ShadowDialog.getLatestDialog();
        ((EditText) s.findViewById(R.id.et_search)).setText("化肥");
        // The search results live in the dialog's own decor view, not in t.
        waitFor(() -> count(s.getWindow().getDecorView(), R.id.rv_list) == 1);
        click(row(s.getWindow().getDecorView(), R.id.rv_list, 0));
        TodoDetailsActivity g = next(t, TodoDetailsActivity.class);
        waitFor(() -> "进货化肥".equals(text(g, R.id.et_event_content)));
        // A finished item's details hide the finish section.
        assertEquals(View.GONE, g.findViewById(R.id.ll_todo_finished).getVisibility());
        // In details the top-right title deletes, after the confirmation.
        click(g, R.id.tv_top_right_title);
        confirm();
        waitFor(() -> count(t, LIST) == 1);
        // After the delete only one row is left in the agency table.
        assertEquals(1, Db.t("agency").all().size());
    }

    @Test
    public void toDosAYearAwayShowTheirTotalMonths() {
        owner(false);
        // The seeded dates are exactly one calendar year back and ahead, so the day gap is 365 or
        // 366 depending on whether a 29 February lies between.
        java.time.LocalDate today = java.time.LocalDate.now(), back = today.minusYears(1), ahead = today.plusYears(1);
        post("agency/saveAgency", "uid=" + uid + "&agency=年检&month=" + back + "&hour=09:00&fstatus=2");
        post("agency/saveAgency", "uid=" + uid + "&agency=续约&month=" + ahead + "&hour=09:00&fstatus=2");
        TodoListActivity t = grid("代办事项", TodoListActivity.class);
        // The earlier item is row 0 and the later one row 1.
        waitFor(() -> count(t, LIST) == 2);
        // 365 days is shown in months (12), 366 (a 29 February between) in years
        String want = (back.until(today, java.time.temporal.ChronoUnit.DAYS) == 365 ? "12月前" : "1年前") + " "
                + (today.until(ahead, java.time.temporal.ChronoUnit.DAYS) == 365 ? "12月后" : "1年后");
        assertEquals(want, text(row(t, LIST, 0), R.id.tv_event_item_time) + " " + text(row(t, LIST, 1), R.id.tv_event_item_time));
    }

    /**
     * 500 days is more than a year whatever the leap days, so both labels switch to years: 1年前 and
     * 1年后.
     */
    @Test
    public void farToDosShowYearsAndAGoneOneOpensWithoutCrashing() {
        owner(false);
        java.time.LocalDate today = java.time.LocalDate.now();
        post("agency/saveAgency", "uid=" + uid + "&agency=旧账&month=" + today.minusDays(500) + "&hour=09:00&fstatus=2");
        post("agency/saveAgency", "uid=" + uid + "&agency=续约&month=" + today.plusDays(500) + "&hour=09:00&fstatus=2");
        TodoListActivity t = grid("代办事项", TodoListActivity.class);
        waitFor(() -> count(t, LIST) == 2);
        assertEquals("1年前 1年后", text(row(t, LIST, 0), R.id.tv_event_item_time) + " " + text(row(t, LIST, 1), R.id.tv_event_item_time));

        // The list has already loaded and still shows the deleted item as row 1.
        post("agency/deleteAgency", "agency_id=" + Db.t("agency").one("agency", "续约").get("agency_id").getAsString()); // gone on another phone
        click(row(t, LIST, 1));
        TodoDetailsActivity d = next(t, TodoDetailsActivity.class);
        // Loading the deleted item ends in the 事项不存在 toast instead of a crash.
        waitFor(() -> "事项不存在".equals(toast()));
        click(d, R.id.tv_event_call);
        click(d, R.id.tv_event_msg);
        // With no item loaded, neither the call nor the message button starts an intent.
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}
