/*
 * Fills MainActivity's annotated view fields from the inflated hierarchy after the base injector
 * has bound the base-class fields, and undoes that in reset. Each lookup uses findRequiredView,
 * which fails with the given description if the id is absent, and castView converts the view to
 * the field's type. Three of the views, btn_car1, btn_takecar and btn_havedgotorder, also get a
 * click listener that forwards to target.onClick, where MainActivity's own switch picks the
 * action. reset nulls the same five fields after the base reset and leaves the listeners attached
 * to the views.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

public class MainActivity$$ViewInjector<T extends MainActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.btn_car1, "field 'btn_car1' and method 'onClick'");
        target.btn_car1 = finder.castView(view, R.id.btn_car1, "field 'btn_car1'");
        // DebouncingOnClickListener ignores further clicks that are posted before the first one
        // has been handled, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_takecar, "field 'btn_takecar' and method 'onClick'");
        target.btn_takecar = finder.castView(view, R.id.btn_takecar, "field 'btn_takecar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // tv_car and tv_timer are only bound and get no listener.
        view = finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'");
        target.tv_car = finder.castView(view, R.id.tv_car, "field 'tv_car'");
        view = finder.findRequiredView(source, R.id.btn_havedgotorder, "field 'btn_havedgotorder' and method 'onClick'");
        target.btn_havedgotorder = finder.castView(view, R.id.btn_havedgotorder, "field 'btn_havedgotorder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'");
        target.tv_timer = finder.castView(view, R.id.tv_timer, "field 'tv_timer'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.btn_car1 = null;
        target.btn_takecar = null;
        target.tv_car = null;
        target.btn_havedgotorder = null;

        target.tv_timer = null;
    }
}
