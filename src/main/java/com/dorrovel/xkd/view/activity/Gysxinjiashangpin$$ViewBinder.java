/*
 * Wires the views of Gysxinjiashangpin's layout into the activity's fields and later releases
 * them. bind looks up each id with ButterKnife's findRequiredView, which throws when the id is
 * absent. It then casts the view with castView to the field's declared type, so a missing or
 * mistyped view fails during bind with the field name in the message. unbind nulls the same 27
 * fields that bind sets, so both lists must change together when a field is added or removed.
 */
package com.dorrovel.xkd.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

/**
 * The type parameter lets this binder serve Gysxinjiashangpin or any subclass. It writes the
 * fields directly, so they must stay non-private in this package.
 */
public class Gysxinjiashangpin$$ViewBinder<T extends Gysxinjiashangpin> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view and then assigns it,
    // so a failure stops binding at that field and leaves the later fields unset.
    View view;
    // statusBar is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    // castView takes its target type from the field, here ImageView; the description string only
    // feeds the error message.
    target.ivPublicTitlebarLeft1 = finder.castView(view, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    target.llPublicTitlebarLeft = finder.castView(view, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    target.tvPublicTitlebarRight = finder.castView(view, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    target.llPublicTitlebarRight = finder.castView(view, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'");
    view = finder.findRequiredView(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    target.tvPublicTitlebarCenter = finder.castView(view, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'");
    target.multipleStatusView = finder.castView(view, R.id.multipleStatusView, "field 'multipleStatusView'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_guige1, "field 'etGuige1'");
    target.etGuige1 = finder.castView(view, R.id.et_guige1, "field 'etGuige1'");
    view = finder.findRequiredView(source, R.id.et_jiage, "field 'etJiage'");
    target.etJiage = finder.castView(view, R.id.et_jiage, "field 'etJiage'");
    view = finder.findRequiredView(source, R.id.et_jinhuojia, "field 'etJinhuojia'");
    target.etJinhuojia = finder.castView(view, R.id.et_jinhuojia, "field 'etJinhuojia'");
    view = finder.findRequiredView(source, R.id.et_qiye, "field 'etQiye'");
    target.etQiye = finder.castView(view, R.id.et_qiye, "field 'etQiye'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // tvGuige2 and tvGuige3 are EditText fields even though their ids carry a tv prefix. The cast
    // checks against the field type, so a plain TextView in the layout would make bind throw.
    view = finder.findRequiredView(source, R.id.tv_guige2, "field 'tvGuige2'");
    target.tvGuige2 = finder.castView(view, R.id.tv_guige2, "field 'tvGuige2'");
    view = finder.findRequiredView(source, R.id.ll_guige2, "field 'llGuige2'");
    target.llGuige2 = finder.castView(view, R.id.ll_guige2, "field 'llGuige2'");
    view = finder.findRequiredView(source, R.id.tv_guige3, "field 'tvGuige3'");
    target.tvGuige3 = finder.castView(view, R.id.tv_guige3, "field 'tvGuige3'");
    view = finder.findRequiredView(source, R.id.ll_guige3, "field 'llGuige3'");
    target.llGuige3 = finder.castView(view, R.id.ll_guige3, "field 'llGuige3'");
    // et_zhonglei is declared as a TextView in the activity, so either an EditText or a TextView
    // in the layout passes this cast.
    view = finder.findRequiredView(source, R.id.et_zhonglei, "field 'et_zhonglei'");
    target.et_zhonglei = finder.castView(view, R.id.et_zhonglei, "field 'et_zhonglei'");
    view = finder.findRequiredView(source, R.id.et_kucun, "field 'et_kucun'");
    target.et_kucun = finder.castView(view, R.id.et_kucun, "field 'et_kucun'");
    view = finder.findRequiredView(source, R.id.ll_qusaoma, "field 'll_qusaoma'");
    target.ll_qusaoma = finder.castView(view, R.id.ll_qusaoma, "field 'll_qusaoma'");
    view = finder.findRequiredView(source, R.id.et_tiaoxingma, "field 'et_tiaoxingma'");
    target.et_tiaoxingma = finder.castView(view, R.id.et_tiaoxingma, "field 'et_tiaoxingma'");
    view = finder.findRequiredView(source, R.id.et_djzhenghao, "field 'et_djzhenghao'");
    target.et_djzhenghao = finder.castView(view, R.id.et_djzhenghao, "field 'et_djzhenghao'");
    view = finder.findRequiredView(source, R.id.ll_zansiewm, "field 'll_zansiewm'");
    target.ll_zansiewm = finder.castView(view, R.id.ll_zansiewm, "field 'll_zansiewm'");
    view = finder.findRequiredView(source, R.id.tv_erweimaneirong, "field 'tv_erweimaneirong'");
    target.tv_erweimaneirong = finder.castView(view, R.id.tv_erweimaneirong, "field 'tv_erweimaneirong'");
    view = finder.findRequiredView(source, R.id.ll_shangpingzhonglei, "field 'll_shangpingzhonglei'");
    target.ll_shangpingzhonglei = finder.castView(view, R.id.ll_shangpingzhonglei, "field 'll_shangpingzhonglei'");
  }

  /**
   * Drops every view reference bind stored, so the activity holds no views after unbinding;
   * nothing else is reset here.
   */
  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.multipleStatusView = null;
    target.etName = null;
    target.etGuige1 = null;
    target.etJiage = null;
    target.etJinhuojia = null;
    target.etQiye = null;
    target.tvSubmit = null;
    target.ivImage = null;
    target.ivClear = null;
    target.tvGuige2 = null;
    target.llGuige2 = null;
    target.tvGuige3 = null;
    target.llGuige3 = null;
    target.et_zhonglei = null;
    target.et_kucun = null;
    target.ll_qusaoma = null;
    target.et_tiaoxingma = null;
    target.et_djzhenghao = null;
    target.ll_zansiewm = null;
    target.tv_erweimaneirong = null;
    target.ll_shangpingzhonglei = null;
  }
}
