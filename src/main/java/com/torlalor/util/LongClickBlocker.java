/*
 * Long-click listener that reports every long press as handled, so no default long-press action
 * runs.
 */
package com.torlalor.util;

import android.view.View;

class LongClickBlocker
  implements View.OnLongClickListener
{
  final WebViewHelper owner;

  LongClickBlocker(WebViewHelper owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(View v)
  {
    return true;
  }
}
