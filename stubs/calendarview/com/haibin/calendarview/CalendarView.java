// Stand-in for CalendarView's CalendarView (com.haibin.calendarview): a month grid; a tap selects a day, a swipe turns the month; scheme days are marked.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range and never calls this. CalendarView calls it when the user
         * picks a day outside its minimum and maximum range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String WEEK = "日一二三四五六";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private Calendar selected;
    private int year, month;
    private float downX;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        year = selected.getYear();
        month = selected.getMonth();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    /** The listener is told the current selection at once (isClick false). */
    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        listener = l;
        if (l != null) l.onCalendarSelect(selected, false);
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) schemes.putAll(map);
        invalidate();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToNext() {
        turn(1);
    }

    public void scrollToPre() {
        turn(-1);
    }

    /** Shows another month and selects its first day. */
    private void turn(int months) {
        int m = year * 12 + month - 1 + months;
        year = m / 12;
        month = m % 12 + 1;
        select(day(year, month, 1), false);
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        invalidate();
        if (listener != null) listener.onCalendarSelect(c, isClick);
    }

    private int offset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float rowHeight() {
        return getHeight() / 7f;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (7 * 44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightSpec) : h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f, h = rowHeight();
        paint.setTextSize(h / 3f);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK.substring(i, i + 1), w * (i + 0.5f), h * 0.6f, paint);
        int off = offset();
        for (int d = 1; d <= daysInMonth(); d++) {
            float cx = w * ((off + d - 1) % 7 + 0.5f), cy = h * ((off + d - 1) / 7 + 1.5f);
            Calendar c = day(year, month, d);
            boolean sel = c.equals(selected);
            if (sel) {
                paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
                canvas.drawCircle(cx, cy, Math.min(w, h) * 0.4f, paint);
            }
            paint.setColor(sel ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy + h / 8f, paint);
            Calendar s = schemes.get(c.toString());
            if (s != null) {
                paint.setColor(s.getSchemeColor());
                canvas.drawCircle(cx, cy + h * 0.35f, h / 16f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > getWidth() / 6f) {
                turn(dx < 0 ? 1 : -1);
            } else {
                int row = (int) (e.getY() / rowHeight()) - 1, col = (int) (e.getX() / (getWidth() / 7f));
                int d = row * 7 + col - offset() + 1;
                if (row >= 0 && d >= 1 && d <= daysInMonth()) select(day(year, month, d), true);
            }
        }
        return true;
    }
}
