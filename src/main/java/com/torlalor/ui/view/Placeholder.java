/*
 * Public class with no members and no behavior.
 */
package com.torlalor.ui.view;

public class Placeholder {

}
