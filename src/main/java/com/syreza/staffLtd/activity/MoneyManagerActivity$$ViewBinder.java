/*
 * Connects MoneyManagerActivity's nine view fields to views found in a layout source, and sends
 * taps on four of them to the activity's onClick. For title_back, income_detail, tixian_detail and
 * apply_tixian, bind assigns the field, stores the view on the unbinder and attaches a debouncing
 * listener that forwards the view. The other five ids are only assigned. InnerUnbinder removes the
 * four listeners and nulls every field that bind assigned. bind must come first, and unbind can
 * run once.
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

public class MoneyManagerActivity$$ViewBinder<T extends MoneyManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can supply an InnerUnbinder subtype that clears
    // more.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If a required id is absent, findRequiredView throws with this description. The fields
    // assigned before it stay set, and no unbinder is returned.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is stored because unbind nulls the target field but still needs this view to remove
    // its listener.
    unbinder.titleBackView = view;
    // Each forwarder passes the tapped view on, and onClick chooses its action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleName and tixianMoney take no clicks, so only the fields are set.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tixianMoney = finder.castView(finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'"), R.id.tixian_money, "field 'tixianMoney'");
    view = finder.findRequiredView(source, R.id.income_detail, "field 'incomeDetail' and method 'onClick'");
    target.incomeDetail = finder.castView(view, R.id.income_detail, "field 'incomeDetail'");
    unbinder.incomeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tixian_detail, "field 'tixianDetail' and method 'onClick'");
    target.tixianDetail = finder.castView(view, R.id.tixian_detail, "field 'tixianDetail'");
    unbinder.tixianDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_tixian, "field 'applyTixian' and method 'onClick'");
    target.applyTixian = finder.castView(view, R.id.apply_tixian, "field 'applyTixian'");
    unbinder.applyTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three ids are display-only. Their fields are set, and nothing is kept on the
    // unbinder.
    target.balance = finder.castView(finder.findRequiredView(source, R.id.balance, "field 'balance'"), R.id.balance, "field 'balance'");
    target.tixianWaitMoney = finder.castView(finder.findRequiredView(source, R.id.tixian_wait_money, "field 'tixianWaitMoney'"), R.id.tixian_wait_money, "field 'tixianWaitMoney'");
    target.waitTixianLayout = finder.castView(finder.findRequiredView(source, R.id.wait_tixian_layout, "field 'waitTixianLayout'"), R.id.wait_tixian_layout, "field 'waitTixianLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and the four views whose listeners it must remove.
   */
  protected static class InnerUnbinder<T extends MoneyManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View incomeDetailView;

    View tixianDetailView;

    View applyTixianView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, and then each bound field is nulled.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.tixianMoney = null;
      incomeDetailView.setOnClickListener(null);
      target.incomeDetail = null;
      tixianDetailView.setOnClickListener(null);
      target.tixianDetail = null;
      applyTixianView.setOnClickListener(null);
      target.applyTixian = null;
      target.balance = null;
      target.tixianWaitMoney = null;
      target.waitTixianLayout = null;
    }
  }
}
