/*
 * Empty placeholder class: it declares no fields or methods.
 */
package com.dorrovel.xkd;

public class DataBindingInfo {
}
