/*
 * Drives the older to-do calendar: adding events through their validation steps, finishing one,
 * editing and deleting another, and narrowing the list to a tapped day. NewDAIBAN is built
 * straight from an intent, and the add, detail and edit screens are the ones it or the detail
 * started, taken through next. The stub server's agency table confirms the finished status and
 * what remains after deletion. tapDay works only for a day of the month the calendar shows.
 */
package com.dorrovel.xkd.management;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.daibanshixiangnew.NewDAIBAN;
import com.dorrovel.xkd.view.activity.Daibanshijiandetail;
import com.dorrovel.xkd.view.activity.Newaddshijian;
import com.dorrovel.xkd.view.activity.Xiugaishijian;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.Db;

import static org.junit.Assert.*;

/** The legacy to-do calendar, opened by the host's intent since no screen starts it. */
public class LegacyTodoTest extends ManagementBase {
    static final int LIST = R.id.swipe_target;

    /**
     * Opens the time picker and accepts its preset value with the positive button.
     */
    static void pickTime(Activity a) {
        click(a, R.id.tv_time);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Saving checks its refusals in order, time first and then the customer name, before a full
     * save finishes the form.
     */
    static void event(NewDAIBAN n, String what, String who) {
        click(n, R.id.tv_public_titlebar_right);
        Newaddshijian a = next(n, Newaddshijian.class);
        type(a, R.id.et_shijian, what);
        click(a, R.id.tv_wancheng);
        assertEquals("请选择时间", toast());
        pickTime(a);
        click(a, R.id.tv_wancheng);
        assertEquals("请输入客户名称", toast());
        type(a, R.id.et_name, who);
        click(a, R.id.tv_wancheng);
        waitFor(a::isFinishing);
    }

    @Test
    public void eventsAreAddedFinishedEditedAndDeleted() {
        owner(false);
        NewDAIBAN n = Robolectric.buildActivity(NewDAIBAN.class, new Intent(ctx(), NewDAIBAN.class)).setup().get();
        // An empty calendar shows a count of 0.
        waitFor(() -> "共0件".equals(text(n, R.id.tv_shijianshu)));
        event(n, "送货", "张三");
        event(n, "收款", "李四");
        waitFor(() -> count(n, LIST) == 2 && "共2件".equals(text(n, R.id.tv_shijianshu)));
        assertEquals("送货", text(row(n, LIST, 0), R.id.tv_shijian));
        // The second line ends with the customer name after a "|" separator.
        assertTrue(text(row(n, LIST, 0), R.id.tv_tame).endsWith("|  张三"));

        // A long press reveals the row's action panel, where the finish button sits.
        row(n, LIST, 0).findViewById(R.id.ll_changan).performLongClick();
        assertEquals(View.VISIBLE, row(n, LIST, 0).findViewById(R.id.ll_dakai).getVisibility());
        click(row(n, LIST, 0).findViewById(R.id.wancheng));
        TodoTest.confirm();
        waitFor(() -> "事件已完成".equals(toast()));
        assertEquals(View.VISIBLE, row(n, LIST, 0).findViewById(R.id.iv_wancheng).getVisibility());
        assertEquals("1", Db.t("agency").all().get(0).get("status").getAsString());

        click(row(n, LIST, 1).findViewById(R.id.ll_changan));
        Daibanshijiandetail d = next(n, Daibanshijiandetail.class);
        assertEquals("收款 李四", text(d, R.id.tv_neirong) + " " + text(d, R.id.tv_name));
        click(d, R.id.tv_xiugai);
        Xiugaishijian x = next(d, Xiugaishijian.class);
        assertEquals("收款", text(x, R.id.et_shijian));
        // The edit form wants a time again before it saves, with its own toast text.
        click(x, R.id.tv_wancheng);
        assertEquals("请选择事件时间", toast());
        pickTime(x);
        type(x, R.id.et_shijian, "收尾款");
        click(x, R.id.tv_wancheng);
        waitFor(x::isFinishing);
        // After the edit, the list settles at one row, the edited event.
        waitFor(() -> count(n, LIST) == 1 && "收尾款".equals(text(row(n, LIST, 0), R.id.tv_shijian)));

        // The detail screen is still open after the edit; deleting from it empties the list, while
        // the agency table keeps one row.
        click(d, R.id.tv_public_titlebar_right);
        TodoTest.confirm();
        waitFor(d::isFinishing);
        waitFor(() -> count(n, LIST) == 0 && "共0件".equals(text(n, R.id.tv_shijianshu)));
        assertEquals(1, Db.t("agency").all().size());
    }

    /** Taps this day of the shown (current) month on the calendar. */
    static void tapDay(NewDAIBAN n, Calendar day) {
        CalendarView v = n.findViewById(R.id.calendarView);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index in a seven-column grid starting on Sunday: if the month starts on a Tuesday
        // (DAY_OF_WEEK 3), day 10 gives 3 - 1 + 10 - 1 = 11.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Taps the centre of the cell: cell 11 gives x = 4.5·width/7 and y = 2.5·height/7, because
        // the row index is shifted down by one.
        float x = (cell % 7 + 0.5f) * v.getWidth() / 7, y = (cell / 7 + 1.5f) * v.getHeight() / 7;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point and time form a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTappedDayCountsItsOwnEvents() {
        owner(false);
        Calendar today = Calendar.getInstance(), later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Two events are saved straight to the server, one today and one two days later, both at
        // hour 9.
        post("agency/saveAgency", "uid=" + uid + "&agency=送货&month=" + f.format(today.getTime()) + "&hour=9&name=张三");
        post("agency/saveAgency", "uid=" + uid + "&agency=收款&month=" + f.format(later.getTime()) + "&hour=9&name=李四");
        NewDAIBAN n = Robolectric.buildActivity(NewDAIBAN.class, new Intent(ctx(), NewDAIBAN.class)).setup().get();
        waitFor(() -> count(n, LIST) == 2 && "共2件".equals(text(n, R.id.tv_shijianshu)));
        tapDay(n, today);
        // Tapping today leaves only today's event, and the count label follows the one shown.
        waitFor(() -> count(n, LIST) == 1);
        assertEquals("送货 共1件", text(row(n, LIST, 0), R.id.tv_shijian) + " " + text(n, R.id.tv_shijianshu));
    }
}
