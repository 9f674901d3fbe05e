/*
 * Finds each view that AudioCoursePlayActivity's fields need and assigns it, then sets every one
 * back to null in unbind. The one-argument constructor searches the activity's decor view, so the
 * content view must already be set. The two-argument form searches any root passed in.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another class. A layout
 * change that drops or retypes one of these views therefore fails at bind time, with the quoted
 * field name in the message. unbind works once; a second call throws.
 */
package cn.gartebex.yoga.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.progress.RoundProgressBarWithProgress;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;

/**
 * Sets and clears the bound views of AudioCoursePlayActivity.
 */
public class AudioCoursePlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null afterwards is how a repeated unbind is
   * detected.
   */
  private AudioCoursePlayActivity target;

  public AudioCoursePlayActivity_ViewBinding(AudioCoursePlayActivity target) {
    // The decor view is the window's root, so every id in the content layout is reachable from it;
    // views not yet inflated into the window make the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AudioCoursePlayActivity_ViewBinding(AudioCoursePlayActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, and the message
    // names the field, e.g. "field 'tvStudyNum'".
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    target.ivIsDianzan = Utils.findRequiredViewAsType(source, R.id.iv_is_dianzan, "field 'ivIsDianzan'", CheckBox.class);
    target.tvDianzanCount = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_count, "field 'tvDianzanCount'", TextView.class);
    target.ivCir = Utils.findRequiredViewAsType(source, R.id.iv_cir, "field 'ivCir'", ImageView.class);
    target.tvSectionCount = Utils.findRequiredViewAsType(source, R.id.tv_section_count, "field 'tvSectionCount'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The class check means the layout must declare NewViewPager here, and
    // SimpleViewpagerIndicator for indicator, not a plain framework view.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
    target.cbBigPlay = Utils.findRequiredViewAsType(source, R.id.cb_big_play, "field 'cbBigPlay'", CheckBox.class);
    target.llDianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'llDianzan'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
    target.sbAudioSeek = Utils.findRequiredViewAsType(source, R.id.sb_audio_seek, "field 'sbAudioSeek'", AppCompatSeekBar.class);
    target.ivPre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    target.cbPlay = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'cbPlay'", CheckBox.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvCurPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_play_time, "field 'tvCurPlayTime'", TextView.class);
    target.tvAllAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_all_audio_time, "field 'tvAllAudioTime'", TextView.class);
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", RoundProgressBarWithProgress.class);
    target.tvInitPrice = Utils.findRequiredViewAsType(source, R.id.tv_init_price, "field 'tvInitPrice'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    // tvTitle is looked up by R.id.tv_title_str, an id that differs from the field name, so a
    // rename on either side has to be matched on the other.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_str, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field itself is
    // cleared.
    AudioCoursePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the views makes any later unbind hit the exception above.
    this.target = null;

    // Dropping each reference leaves the activity with no views held from its layout once
    // unbinding finishes.
    target.tvStudyNum = null;
    target.ivIsDianzan = null;
    target.tvDianzanCount = null;
    target.ivCir = null;
    target.tvSectionCount = null;
    target.tvLevel = null;
    target.viewpager = null;
    target.cbBigPlay = null;
    target.llDianzan = null;
    target.indicator = null;
    target.sbAudioSeek = null;
    target.ivPre = null;
    target.cbPlay = null;
    target.ivNext = null;
    target.tvCurPlayTime = null;
    target.tvAllAudioTime = null;
    target.headerWidget = null;
    target.progressView = null;
    target.tvInitPrice = null;
    target.tvNowPrice = null;
    target.tvTitle = null;
  }
}
