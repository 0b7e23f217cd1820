/*
 * Connects a RunOrderAdapter.ViewHolder to the views of one inflated row and later releases them.
 * bind looks up thirty views by id in source through the Finder, casts each one to the type of its
 * matching holder field and stores it there. It then returns an InnerUnbinder holding the target.
 * Calling unbind on that object sets the same thirty fields back to null and drops its own
 * reference, so it can run only once. Each field name here must match a field declared in
 * ViewHolder, and each id must exist in the row layout.
 */
package com.syreza.staffLtd.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnoza.staffLtd.R;

/**
 * Generic over the holder type, so a subclass of ViewHolder can be bound with the same lookups;
 * only the fields declared in ViewHolder are touched.
 */
public class RunOrderAdapter$ViewHolder$$ViewBinder<T extends RunOrderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and createUnbinder is the hook a subclass can
    // override to return its own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView searches source for the id; the quoted text names the field, so a missing
    // view can be reported against the field it was meant for.
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    // castView returns the view typed to the field's declared type, here TextView, so the
    // assignment needs no explicit cast; the same lookup-then-cast pair repeats for every field
    // below, in the order ViewHolder declares them.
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
    view = finder.findRequiredView(source, R.id.ll_take_info, "field 'llTakeInfo'");
    target.llTakeInfo = finder.castView(view, R.id.ll_take_info, "field 'llTakeInfo'");
    view = finder.findRequiredView(source, R.id.ll_send_info, "field 'llSendInfo'");
    target.llSendInfo = finder.castView(view, R.id.ll_send_info, "field 'llSendInfo'");
    view = finder.findRequiredView(source, R.id.tv_take_name, "field 'tvTakeName'");
    target.tvTakeName = finder.castView(view, R.id.tv_take_name, "field 'tvTakeName'");
    view = finder.findRequiredView(source, R.id.tv_take_phone, "field 'tvTakePhone'");
    target.tvTakePhone = finder.castView(view, R.id.tv_take_phone, "field 'tvTakePhone'");
    view = finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'");
    target.tvTakeAddress = finder.castView(view, R.id.tv_take_address, "field 'tvTakeAddress'");
    view = finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall'");
    target.ivTakeCall = finder.castView(view, R.id.iv_take_call, "field 'ivTakeCall'");
    view = finder.findRequiredView(source, R.id.ll_take_address, "field 'llTakeAddress'");
    target.llTakeAddress = finder.castView(view, R.id.ll_take_address, "field 'llTakeAddress'");
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
    view = finder.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone'");
    target.tvSendPhone = finder.castView(view, R.id.tv_send_phone, "field 'tvSendPhone'");
    view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'");
    target.tvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall'");
    target.ivSendCall = finder.castView(view, R.id.iv_send_call, "field 'ivSendCall'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.ll_order_status, "field 'llOrderStatus'");
    target.llOrderStatus = finder.castView(view, R.id.ll_order_status, "field 'llOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_giveup, "field 'tvGiveup'");
    target.tvGiveup = finder.castView(view, R.id.tv_giveup, "field 'tvGiveup'");
    view = finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'");
    target.tvDayNum = finder.castView(view, R.id.tv_day_num, "field 'tvDayNum'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    // The countdown widget is required like the rest, so the adapter can call stop and start on it
    // for every row it binds.
    view = finder.findRequiredView(source, R.id.countdownview, "field 'countdownview'");
    target.countdownview = finder.castView(view, R.id.countdownview, "field 'countdownview'");
    view = finder.findRequiredView(source, R.id.tv_fright_type, "field 'tvFrightType'");
    target.tvFrightType = finder.castView(view, R.id.tv_fright_type, "field 'tvFrightType'");
    view = finder.findRequiredView(source, R.id.tv_song, "field 'tvSong'");
    target.tvSong = finder.castView(view, R.id.tv_song, "field 'tvSong'");
    view = finder.findRequiredView(source, R.id.tv_qu, "field 'tvQu'");
    target.tvQu = finder.castView(view, R.id.tv_qu, "field 'tvQu'");
    view = finder.findRequiredView(source, R.id.ll_wo_qu, "field 'llWoQu'");
    target.llWoQu = finder.castView(view, R.id.ll_wo_qu, "field 'llWoQu'");
    // The fields stay set until the caller runs unbind on this returned object.
    return unbinder;
  }

  /**
   * Passes the target straight through; overriding it lets a subclass return an unbinder that also
   * clears fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target between bind and unbind; it is static, so it keeps no reference to the
   * binder instance.
   */
  protected static class InnerUnbinder<T extends RunOrderAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null until the first unbind call; null marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws IllegalStateException instead of
      // touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled, so the holder is no longer reachable from this
      // unbinder and the guard above rejects repeat calls.
      target = null;
    }

    /**
     * Nulls the thirty fields in the same order bind set them; the holder object itself stays
     * usable, but its view references are gone.
     */
    protected void unbind(T target) {
      target.tvOrderType = null;
      target.tvSendTime = null;
      target.tvFright = null;
      target.tvDistanceOne = null;
      target.ivOrderTake = null;
      target.tvDistanceTwo = null;
      target.llTakeInfo = null;
      target.llSendInfo = null;
      target.tvTakeName = null;
      target.tvTakePhone = null;
      target.tvTakeAddress = null;
      target.ivTakeCall = null;
      target.llTakeAddress = null;
      target.tvSendName = null;
      target.tvSendPhone = null;
      target.tvSendAddress = null;
      target.ivSendCall = null;
      target.tvOne = null;
      target.tvTwo = null;
      target.llOrderStatus = null;
      target.tvOrderTime = null;
      target.tvTip = null;
      target.tvGiveup = null;
      target.tvDayNum = null;
      target.rlOrder = null;
      target.countdownview = null;
      target.tvFrightType = null;
      target.tvSong = null;
      target.tvQu = null;
      target.llWoQu = null;
    }
  }
}
