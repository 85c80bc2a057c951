/*
 * An empty class: it declares no fields and no methods.
 */
package com.dorrovel.xkd.view.activity;

public class Xiugaikehuxinxi {
}
