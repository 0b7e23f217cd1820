/*
 * Connects ApplyTixianActivity to its layout. bind looks up each required view by id, casts it
 * into the matching field of the activity, and for the clickable views records the view in an
 * InnerUnbinder and sends its clicks to the activity's onClick. The returned unbinder is used
 * once, after bind, to detach those listeners and null every bound field.
 */
package com.jalnoza.staffLtd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnoza.staffLtd.R;

public class ApplyTixianActivity$$ViewBinder<T extends com.jalnoza.staffLtd.activity.ApplyTixianActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is bound;
    // unbind later needs those views to clear their listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the error raised when the id is absent from the layout.
    // The same view then serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener collapses rapid repeat taps, so a burst of taps reaches onClick
    // once. All clickable views share the activity's single onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler, such as the title and the amount and password fields, are only
    // assigned and are not recorded in the unbinder.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_bank, "field 'chooseBank' and method 'onClick'");
    target.chooseBank = finder.castView(view, R.id.choose_bank, "field 'chooseBank'");
    unbinder.chooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'");
    target.tixianMoney = finder.castView(view, R.id.tixian_money, "field 'tixianMoney'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onClick'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_tixian, "field 'confirmTixian' and method 'onClick'");
    target.confirmTixian = finder.castView(view, R.id.confirm_tixian, "field 'confirmTixian'");
    unbinder.confirmTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. A null target marks bindings
   * as already cleared.
   */
  protected static class InnerUnbinder<T extends com.jalnoza.staffLtd.activity.ApplyTixianActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleRightView;

    View chooseBankView;

    View forgetPwdView;

    View confirmTixianView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, because unbind(T) needs the target.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed from the views recorded at bind time, and then the fields are
      // nulled.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      chooseBankView.setOnClickListener(null);
      target.chooseBank = null;
      target.tixianMoney = null;
      target.password = null;
      forgetPwdView.setOnClickListener(null);
      target.forgetPwd = null;
      confirmTixianView.setOnClickListener(null);
      target.confirmTixian = null;
      target.money = null;
      target.tip = null;
    }
  }
}
