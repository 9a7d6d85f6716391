/*
 * Binds the three TextView fields of an OfficialMessageAdpater holder to views inside an inflated
 * row, in ButterKnife's injector form: inject looks up each id as a required view and casts it
 * into its field, and reset sets the same fields back to null.
 */
package com.android.bbx.driver.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.bbxpc_official_driver.R;

public class OfficialMessageAdpater$ViewHolder$$ViewInjector<T extends OfficialMessageAdpater.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // A required lookup fails, quoting the field description, when the layout has no view with
    // that id.
    View view = finder.findRequiredView(source, R.id.officialmsgTitle, "field 'officialmsgTitle'");
    target.officialmsgTitle = finder.castView(view, R.id.officialmsgTitle, "field 'officialmsgTitle'");
    view = finder.findRequiredView(source, R.id.officialmsgContext, "field 'officialmsgContext'");
    target.officialmsgContext = finder.castView(view, R.id.officialmsgContext, "field 'officialmsgContext'");
    view = finder.findRequiredView(source, R.id.officialmsgunRead, "field 'officialmsgunRead'");
    target.officialmsgunRead = finder.castView(view, R.id.officialmsgunRead, "field 'officialmsgunRead'");
  }

  @Override
  public void reset(T target)
  {
    target.officialmsgTitle = null;
    target.officialmsgContext = null;
    target.officialmsgunRead = null;
  }
}
