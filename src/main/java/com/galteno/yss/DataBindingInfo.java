/*
 * Declares an empty public class with no fields or methods.
 */
package com.galteno.yss;

public class DataBindingInfo {
}
