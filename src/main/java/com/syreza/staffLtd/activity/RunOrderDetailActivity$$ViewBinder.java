/*
 * Connects RunOrderDetailActivity's view fields to the views of its inflated layout, hooks the
 * back button to the activity's onClick, and returns an Unbinder that undoes both. bind looks up
 * each view by id as a required view, casts it to the field's type and stores it on the target.
 * The title_back view gets a debouncing click listener and is kept on the unbinder. InnerUnbinder
 * later nulls the same fields and removes that listener, so any field assigned in bind must also
 * be cleared in unbind.
 */
package com.syreza.staffLtd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.widget.GridViewForScrollView;

/**
 * Generic over T so a subclass of the activity can reuse these bindings; each field written here
 * must be at least package-visible on the activity, since it is assigned directly from this class.
 */
public class RunOrderDetailActivity$$ViewBinder<T extends RunOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Fills fields in a fixed order. findRequiredView throws an IllegalStateException carrying the
   * quoted description when the id is absent, and castView throws one when the view has another
   * type, so a layout missing any of these ids stops the bind rather than leaving a field null.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the click view can be stored on it while binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tv_fright, "field 'tvFright'");
    target.tvFright = finder.castView(view, R.id.tv_fright, "field 'tvFright'");
    view = finder.findRequiredView(source, R.id.tv_distance_one, "field 'tvDistanceOne'");
    target.tvDistanceOne = finder.castView(view, R.id.tv_distance_one, "field 'tvDistanceOne'");
    view = finder.findRequiredView(source, R.id.iv_order_take, "field 'ivOrderTake'");
    target.ivOrderTake = finder.castView(view, R.id.iv_order_take, "field 'ivOrderTake'");
    view = finder.findRequiredView(source, R.id.tv_distance_two, "field 'tvDistanceTwo'");
    target.tvDistanceTwo = finder.castView(view, R.id.tv_distance_two, "field 'tvDistanceTwo'");
    view = finder.findRequiredView(source, R.id.tv_take_name, "field 'tvTakeName'");
    target.tvTakeName = finder.castView(view, R.id.tv_take_name, "field 'tvTakeName'");
    view = finder.findRequiredView(source, R.id.tv_take_phone, "field 'tvTakePhone'");
    target.tvTakePhone = finder.castView(view, R.id.tv_take_phone, "field 'tvTakePhone'");
    view = finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'");
    target.tvTakeAddress = finder.castView(view, R.id.tv_take_address, "field 'tvTakeAddress'");
    view = finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall'");
    target.ivTakeCall = finder.castView(view, R.id.iv_take_call, "field 'ivTakeCall'");
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
    view = finder.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone'");
    target.tvSendPhone = finder.castView(view, R.id.tv_send_phone, "field 'tvSendPhone'");
    view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'");
    target.tvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall'");
    target.ivSendCall = finder.castView(view, R.id.iv_send_call, "field 'ivSendCall'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.pics, "field 'pics'");
    target.pics = finder.castView(view, R.id.pics, "field 'pics'");
    view = finder.findRequiredView(source, R.id.ll_take_address, "field 'llTakeAddress'");
    target.llTakeAddress = finder.castView(view, R.id.ll_take_address, "field 'llTakeAddress'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The ids TvstartAddrees and TvstopAddress are used exactly as spelled in the layout and
    // differ from the field names, so renaming either id means updating both calls in its pair.
    view = finder.findRequiredView(source, R.id.TvstartAddrees, "field 'mTvStartAddress'");
    target.mTvStartAddress = finder.castView(view, R.id.TvstartAddrees, "field 'mTvStartAddress'");
    view = finder.findRequiredView(source, R.id.TvstopAddress, "field 'mTvStopAddress'");
    target.mTvStopAddress = finder.castView(view, R.id.TvstopAddress, "field 'mTvStopAddress'");
    view = finder.findRequiredView(source, R.id.ll_wo_qu, "field 'llWoQu'");
    target.llWoQu = finder.castView(view, R.id.ll_wo_qu, "field 'llWoQu'");
    // Described as a method rather than a field because this view is not stored on the activity;
    // it only receives the click handler.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // Kept on the unbinder so unbind can detach the listener later; the activity holds no field
    // for this view.
    unbinder.titleBackView = view;
    // The debouncing listener filters rapid repeat taps before doClick runs, so one gesture does
    // not call onClick, and thus finish, several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a derived binder return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RunOrderDetailActivity> implements Unbinder {
    /**
     * Set to null after unbinding, which also serves as the already-unbound flag.
     */
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the double-unbind check and the clearing of target always run; a second call throws
     * instead of touching views that were already released.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every view field that bind assigned, dropping the activity's references to its views;
     * an override should call this so these stay cleared.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.titleRight = null;
      target.tvOrderType = null;
      target.tvSendTime = null;
      target.tvFright = null;
      target.tvDistanceOne = null;
      target.ivOrderTake = null;
      target.tvDistanceTwo = null;
      target.tvTakeName = null;
      target.tvTakePhone = null;
      target.tvTakeAddress = null;
      target.ivTakeCall = null;
      target.tvSendName = null;
      target.tvSendPhone = null;
      target.tvSendAddress = null;
      target.ivSendCall = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvNote = null;
      target.pics = null;
      target.llTakeAddress = null;
      target.progressWheel = null;
      target.tvOne = null;
      target.tvTwo = null;
      target.ll_bottom = null;
      target.mTvStartAddress = null;
      target.mTvStopAddress = null;
      target.llWoQu = null;

      // Removes the click listener, which captures target, so the view no longer refers back to
      // the activity.
      titleBackView.setOnClickListener(null);
    }
  }
}
