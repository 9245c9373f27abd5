/*
 * Declares an empty public class with no fields or methods.
 */
package com.torlalor.ui.profile;

public class Placeholder {

}
