/*
 * Binds each note entry to a row: note text, type name and two preformatted time strings taken
 * straight from the item.
 */
package com.dorrovel.xkd.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.minenor.baselibrary.bean.NoteList;

public class NoteListAdapter extends BaseQuickAdapter<NoteList.DataBean.ListBean,BaseViewHolder> {
    public NoteListAdapter(int layoutResId ) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteList.DataBean.ListBean item) {

        TextView date = helper.getView(R.id.tv_notepad_list_date);
        TextView type = helper.getView(R.id.tv_notepad_list_type);
        TextView content = helper.getView(R.id.tv_notepad_list_content);
        TextView time = helper.getView(R.id.tv_notepad_list_time);
        // Eight leading spaces indent the first line of the note; the text itself is shown as is.
        content.setText("        "+item.note);
        type.setText(item.typeName);
        date.setText(item.viewTimeOne);
        time.setText(item.viewTimeTwo);
    }
}
