/*
 * Batch upload results: one call per finished item with its URL and index, and an all-done call
 * carrying a boolean flag.
 */
package com.torlalor.util;

public interface ImageResultListener
{
  public abstract void onItemDone(String paramString, int paramInt);

  public abstract void onAllDone(boolean paramBoolean);
}
