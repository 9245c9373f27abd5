/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torlalor.util;

class EmptyHolder {
}
