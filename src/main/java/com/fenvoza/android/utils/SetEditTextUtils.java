/*
 * Declares an empty utility class with no fields or methods.
 */
package com.fenvoza.android.utils;

public class SetEditTextUtils {
}
