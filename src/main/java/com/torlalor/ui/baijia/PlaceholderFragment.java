/*
 * Empty BaseFragment subclass that adds no views or behavior of its own.
 */
package com.torlalor.ui.baijia;

public class PlaceholderFragment extends BaseFragment {
}
